/*
 * Stand-in backend (see StubServer.kt): the in-memory records behind every route, seeded here.
 * Users and sessions, device tokens, notifications, the SubKO working-hours gate with its timed
 * grant, and the holiday list. Each module's own records sit in their own class (CspBook, ...).
 */
package stubs

import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class User(
    val id: Int,
    val username: String,
    var password: String,
    var name: String,
    var email: String,
    var mobile: String,
    val role: String,
    val canSave: Boolean,
    val canDelete: Boolean,
    val canViewReports: Boolean,
    /** Module grants that rajinv/v1/me reports; null = not set (the app then goes by the role). */
    var cspAccess: Boolean?,
    var shopAccess: Boolean?,
    var address: String = "",
    val since: String = "2024-04-01",
    var disabled: Boolean = false,
    var emailVerified: Boolean = true
)

/** A mail the real site would send (a code, a reset link); kept here and printed, never sent. */
class Mail(val to: String, val subject: String, val body: String)

class Session(val token: String, val userId: Int, val expires: Instant)

class DeviceToken(val token: String, val userId: Int, val platform: String, val at: String)

class Note(
    val id: Int, val userId: Int, val type: String, val title: String, val body: String,
    val amount: Double, val actorName: String, val actorRole: String, val refType: String, val refId: String,
    val needsAction: Boolean, var actionStatus: String, var isRead: Boolean, val createdAt: String
)

/** "₹1500" or "₹99.5" for notification texts. */
fun rupees(v: Double): String = "₹" + if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()

class Holiday(val date: String, val title: String, val type: String)

class GateState(val open: Boolean, val inHours: Boolean, val holiday: String, val reason: String, val message: String, val now: String)

class Store(val server: StubServer) {
    private val random = SecureRandom()
    private var lastId = 100
    fun nextId(): Int = ++lastId

    fun now(): ZonedDateTime = ZonedDateTime.now(server.clock).withZoneSameInstant(IST)
    fun today(): String = now().toLocalDate().toString()
    fun nowText(): String = now().format(DATETIME)

    // ── Users and sessions ──
    val users = mutableListOf(
        User(1, "admin", "admin123", "Admin", "admin@shop.example", "9000000001", "admin", true, true, true, true, true),
        User(2, "ko", "ko123", "रमेश कुमार", "ko@shop.example", "9000000002", "ko", true, true, true, true, false),
        User(3, "subko", "subko123", "सुरेश मीणा", "subko@shop.example", "9000000003", "subko", true, false, false, true, false),
        User(4, "shop", "shop123", "दीपक शर्मा", "shop@shop.example", "9000000004", "salesman", true, false, false, false, true),
        User(5, "customer", "customer123", "अनिता वर्मा", "customer@shop.example", "9000000005", "customer", false, false, false, false, false,
            address = "स्टेशन रोड, जयपुर")
    )
    val sessions = mutableMapOf<String, Session>()

    /** The CSP book's operator and agent, whose names login reports as ko_name / subko_name. */
    val ko: User get() = users.first { it.role == "ko" }
    val subko: User get() = users.first { it.role == "subko" }

    fun findLogin(login: String): User? = users.firstOrNull {
        it.username.equals(login.trim(), true) || it.email.equals(login.trim(), true) || it.mobile == login.trim()
    }

    fun userForToken(token: String?): User? {
        val s = sessions[token ?: return null] ?: return null
        if (!s.expires.isAfter(now().toInstant())) { sessions.remove(token); return null }
        return users.firstOrNull { it.id == s.userId && !it.disabled }
    }

    fun newSession(u: User): Session {
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val s = Session(bytes.joinToString("") { "%02x".format(it) }, u.id, now().plusDays(30).toInstant())
        sessions[s.token] = s
        return s
    }

    // ── Mail (see Mail), e-mail change codes and password-reset links ──
    val outbox = mutableListOf<Mail>()
    /** user id -> (new e-mail, code, valid until). */
    val emailCodes = mutableMapOf<Int, Triple<String, String, Instant>>()
    /** reset key -> user id. */
    val resetKeys = mutableMapOf<String, Int>()

    fun mail(to: String, subject: String, body: String) {
        outbox += Mail(to, subject, body)
        println("[mail] to $to: $subject\n$body")
    }

    fun randomDigits(n: Int): String = (1..n).joinToString("") { random.nextInt(10).toString() }

    // ── Push device tokens (kept only; nothing is sent anywhere) ──
    val deviceTokens = mutableMapOf<String, DeviceToken>()

    // ── Notifications (one row per recipient) ──
    val notes = mutableListOf<Note>()

    /** Adds a notification for every user whose role is in [roles]; returns the rows. */
    fun notify(
        roles: Set<String>, type: String, title: String, body: String, actor: User,
        refType: String, refId: String, amount: Double = 0.0, needsAction: Boolean = false, status: String = ""
    ): List<Note> = users.filter { it.role in roles }.map {
        Note(nextId(), it.id, type, title, body, amount, actor.name, actor.role, refType, refId, needsAction, status, false, nowText())
            .also { n -> notes += n }
    }

    /** Sets the action status of every notification about one record (for all recipients). */
    fun settleNotes(refType: String, refId: String, status: String) =
        notes.filter { it.refType == refType && it.refId == refId && it.actionStatus == "pending" }.forEach { it.actionStatus = status }

    // ── Holidays and the SubKO working-hours gate ──
    val holidays = sortedMapOf<String, Holiday>().apply {
        val y = now().year
        for (year in y - 1..y + 1) {
            listOf(
                Holiday("$year-01-26", "गणतंत्र दिवस", "national"),
                Holiday("$year-08-15", "स्वतंत्रता दिवस", "national"),
                Holiday("$year-10-02", "गांधी जयंती", "national")
            ).forEach { put(it.date, it) }
        }
    }

    /** Until when the KO has opened the book for the SubKO outside hours (null = no grant). */
    var subkoGrantUntil: Instant? = null

    fun grantSecondsLeft(): Long =
        subkoGrantUntil?.let { maxOf(0L, it.epochSecond - now().toEpochSecond()) } ?: 0L

    /** A stored holiday, else the weekly off (Sunday, 2nd and 4th Saturday), else null. */
    fun holidayOn(d: LocalDate): Holiday? = holidays[d.toString()] ?: when {
        d.dayOfWeek == DayOfWeek.SUNDAY -> Holiday(d.toString(), "रविवार", "sunday")
        d.dayOfWeek == DayOfWeek.SATURDAY && d.dayOfMonth in 8..14 -> Holiday(d.toString(), "Second Saturday", "bank")
        d.dayOfWeek == DayOfWeek.SATURDAY && d.dayOfMonth in 22..28 -> Holiday(d.toString(), "Fourth Saturday", "bank")
        else -> null
    }

    /** The gate as [u] sees it: only a subko is held to the hours; a timed grant opens it. */
    fun gate(u: User): GateState {
        val now = now()
        val holiday = holidayOn(now.toLocalDate())?.title.orEmpty()
        val t = now.toLocalTime()
        val inHours = !t.isBefore(OPEN) && t.isBefore(CLOSE)
        val workTime = inHours && holiday.isEmpty()
        val open = u.role != "subko" || workTime || grantSecondsLeft() > 0
        val reason = when {
            open -> ""
            holiday.isNotEmpty() -> "holiday"
            else -> "after_hours"
        }
        val message = when (reason) {
            "holiday" -> "आज छुट्टी है ($holiday) — CSP का काम बंद है। संचालक (KO) से परमिशन माँगें।"
            "after_hours" -> "CSP का कार्य-समय सुबह 9:00 से शाम 7:00 तक है — अभी काम बंद है। संचालक (KO) से परमिशन माँगें।"
            else -> "CSP खुला है"
        }
        return GateState(open, workTime, holiday, reason, message, now.format(DATETIME))
    }

    /** The CSP book (rajcsp/v1 records). */
    val csp = CspBook(this)

    /** The shop (rajinv/v1 records). */
    val shop = ShopBook(this)

    /** The LIC consultant's book (lic/v1 records, LicRoutes.kt). */
    val lic = LicBook(this)

    /** The rail-ticket service (rp/v1 records, RailRoutes.kt) and the scanner's uploads (ScanRoutes.kt). */
    val rail = RailBook(this)
    val scans = ScanBook()

    companion object {
        val OPEN: LocalTime = LocalTime.of(9, 0)
        val CLOSE: LocalTime = LocalTime.of(19, 0)
        val DATETIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)
        val CLOCK12: DateTimeFormatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)
    }
}
