/*
 * Stand-in backend (see StubServer.kt): the records of the shop's rail-ticket service (rp/v1/app,
 * RailRoutes.kt). Ticket orders that customers send (a key each, which every later call must show),
 * their state as the shop works on them, the tickets' PDFs and dues, and each rail party's
 * passbook (the customer's ledger with the shop) with a revision that changes on every entry.
 * The shop works on orders in its own web panel, which the app doesn't hold: here that is
 * book / quote / fail / deposit below.
 */
package stubs

import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.max

class RailOrder(
    val id: Int, var key: String, var mobile: String, var journeyDate: String, var from: String, var to: String,
    var cls: String, var pax: List<String>, var note: String, var userId: Int?, val createdAt: Long
) {
    /** "" received, quote (the shop offers something else), booking, booked, failed, cancelled, done (withdrawn). */
    var st = ""
    var msg = ""
    var pnr = ""
    var fare = 0.0
    var paid = 0.0
    /** A request waiting for the shop: cancel or edit. */
    var request = ""
    val due get() = max(fare - paid, 0.0)
}

class PassEntry(val at: LocalDateTime, val kind: String, val label: String, val amount: Double) {
    /** Deposits, discounts and what the agent owes count for the customer; charges and refunds (paid out) against. */
    val signed get() = if (kind == "charge" || kind == "refund") -amount else amount
}

class RailAccount(val code: String, val party: String, val mobile: String, val city: String, val email: String) {
    val rows = mutableListOf<PassEntry>()
    val balance get() = rows.sumOf { it.signed }
}

class RailBook(private val s: Store) {
    val orders = mutableListOf<RailOrder>()
    val accounts = mutableListOf<RailAccount>()
    /** The passbook revision: changes with every passbook entry. */
    var rev = 1
        private set
    private val secret = s.randomDigits(12)

    val stations = listOf(
        "JP" to "Jaipur", "NDLS" to "New Delhi", "DLI" to "Old Delhi", "AII" to "Ajmer", "BCT" to "Mumbai Central",
        "ADI" to "Ahmedabad", "JU" to "Jodhpur", "UDZ" to "Udaipur City", "KOTA" to "Kota", "AGC" to "Agra Cantt",
        "LKO" to "Lucknow", "HWH" to "Howrah", "BSB" to "Varanasi", "SBC" to "Bengaluru", "MAS" to "Chennai Central"
    )

    init {
        val now = s.now()
        fun date(days: Long) = now.plusDays(days).toLocalDate().toString()
        fun order(mobile: String, user: Int?, days: Long, from: String, to: String, cls: String, pax: List<String>) =
            RailOrder(s.nextId(), newKey(), mobile, date(days), from, to, cls, pax, "", user, now.minusDays(2).toInstant().toEpochMilli())
                .also { orders += it }
        order("9000000005", 5, 10, "Jaipur (JP)", "New Delhi (NDLS)", "3A", listOf("अनिता वर्मा, 34, F")).apply {
            st = "booked"; pnr = "8412345670"; fare = 1450.0; paid = 1450.0 }
        order("9000000005", 5, 18, "Ajmer (AII)", "Mumbai Central (BCT)", "SL", listOf("अनिता वर्मा, 34, F", "राकेश वर्मा, 38, M")).apply {
            st = "booked"; pnr = "2256781234"; fare = 2100.0; paid = 1000.0 }
        order("9000000005", 5, 25, "Jaipur (JP)", "Udaipur City (UDZ)", "2S", listOf("राकेश वर्मा, 38, M"))

        val anita = RailAccount("RP-101", "अनिता वर्मा", "9000000005", "जयपुर", "customer@shop.example")
        val firm = RailAccount("RP-102", "वर्मा ट्रेडर्स", "9000000005", "जयपुर", "customer@shop.example")
        val own = RailAccount("RP-001", "Admin", "9000000001", "जयपुर", "admin@shop.example")
        accounts += listOf(anita, firm, own)
        fun at(days: Long, h: Int) = now.minusDays(days).toLocalDateTime().withHour(h).withMinute(15)
        anita.rows += listOf(
            PassEntry(at(30, 11), "deposit", "नकद जमा", 5000.0),
            PassEntry(at(2, 12), "charge", "टिकट JP → NDLS (3A)", 1450.0),
            PassEntry(at(2, 12), "discount", "छूट", 50.0),
            PassEntry(at(2, 13), "charge", "टिकट AII → BCT (SL)", 2100.0),
            PassEntry(at(1, 10), "agent_owe", "एजेंट से बाकी", 100.0)
        )
        firm.rows += listOf(
            PassEntry(at(40, 16), "deposit", "UPI जमा", 2000.0),
            PassEntry(at(20, 9), "charge", "टिकट JU → NDLS (CC)", 780.0),
            PassEntry(at(10, 9), "refund", "रद्द टिकट की वापसी", 200.0)
        )
        own.rows += PassEntry(at(5, 10), "deposit", "नकद जमा", 1000.0)
    }

    fun newKey(): String = s.randomDigits(10)

    fun order(id: Int) = orders.firstOrNull { it.id == id }

    /** A user's passbooks, by e-mail: a user with one is a rail party. */
    fun books(u: User) = accounts.filter { it.email.equals(u.email, true) }

    /** The order an app call names: its id and the key it holds, else 403. */
    fun owned(r: Req): RailOrder {
        val o = order(r.int("id"))
        if (o == null || o.key != r.str("key") || o.st == "done") halt(403, "rp_bad_key", "ऑर्डर नहीं मिला — पेज ताज़ा करें")
        return o
    }

    /** The shop booked it: PNR and fare; the fare is charged to the party whose mobile it is, paid is what came in. */
    fun book(id: Int, pnr: String, fare: Double, paid: Double) {
        val o = order(id) ?: return
        o.st = "booked"; o.pnr = pnr; o.fare = fare; o.paid = paid; o.msg = ""
        accounts.firstOrNull { it.mobile == o.mobile }?.let { entry(it, "charge", "टिकट ${code(o.from)} → ${code(o.to)} (${o.cls})", fare) }
    }

    /** The shop offers something other than what was asked (e.g. only waiting list). */
    fun quote(id: Int, msg: String) { order(id)?.apply { st = "quote"; this.msg = msg } }

    fun deposit(code: String, amount: Double, label: String = "नकद जमा") =
        entry(accounts.first { it.code == code }, "deposit", label, amount)

    fun entry(a: RailAccount, kind: String, label: String, amount: Double) {
        a.rows += PassEntry(s.now().toLocalDateTime(), kind, label, amount)
        rev++
    }

    private fun code(station: String) = station.substringAfterLast("(", station).removeSuffix(")")

    /** What the app may ask for now, by state. */
    fun actions(o: RailOrder): List<String> = when (o.st) {
        "" -> listOf("edit", "delete")
        "quote" -> listOf("decline", "delete")
        "booked" -> if (o.request.isEmpty()) listOf("reschedule", "request_edit", "cancel") else emptyList()
        "failed" -> listOf("reschedule", "delete")
        else -> emptyList()
    }

    fun sig(o: RailOrder, exp: Long): String =
        MessageDigest.getInstance("SHA-256").digest("$secret|${o.id}|${o.key}|$exp".toByteArray())
            .take(8).joinToString("") { "%02x".format(it) }

    fun json(o: RailOrder) = mapOf(
        "id" to o.id, "key" to o.key, "mobile" to o.mobile, "journey_date" to o.journeyDate, "from" to o.from, "to" to o.to,
        "ticket_class" to o.cls, "pax" to o.pax, "note" to o.note, "created_at" to o.createdAt
    )

    /** One passbook: rows newest first, each with its running balance. */
    fun passbook(a: RailAccount): Map<String, Any?> {
        var bal = 0.0
        val rows = a.rows.sortedBy { it.at }.mapIndexed { i, e ->
            bal += e.signed
            mapOf("n" to i + 1, "kind" to e.kind, "label" to e.label, "date" to e.at.format(DATE), "time" to e.at.format(Store.CLOCK12),
                "iso" to e.at.toLocalDate().toString(), "amount" to e.amount, "balance" to bal)
        }.reversed()
        fun sum(vararg k: String) = a.rows.filter { it.kind in k }.sumOf { it.amount }
        return mapOf("party" to a.party, "code" to a.code, "mobile" to a.mobile, "city" to a.city, "balance" to a.balance,
            "totals" to mapOf("deposit" to sum("deposit", "agent_owe"), "charge" to sum("charge"), "discount" to sum("discount"), "refund" to sum("refund")),
            "first" to (a.rows.minOfOrNull { it.at }?.toLocalDate()?.toString() ?: s.today()), "today" to s.today(), "rows" to rows)
    }

    companion object {
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)
    }
}
