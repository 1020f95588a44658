/*
 * Stand-in backend (see StubServer.kt): the CSP book's records (rajcsp/v1) and the sums the
 * dashboard shows. Day entries (income, bank withdrawal, expense, holding), pending customers,
 * parties and their transactions, KO/SubKO mutual cash, cash/online transfers, the diary, and the
 * CSP customers. Counter withdrawals and deposits, which no screen of the app enters, follow from
 * the date alone (counterOn), so every day reads the same.
 *
 * Balance rules: bank withdrawal: bank -, cash of to_role +; income: cash +; expense: cash -;
 * holding: holding +; mutual from ko: KO cash -, SubKO cash + (and back); cash_to_online: cash -,
 * online + (and back); party give: its due +, receive: due -; pending add: balance +, pay: -.
 * A SubKO's mutual or transfer waits as "pending" for the KO; only confirmed rows count.
 */
package stubs

import java.time.LocalDate
import kotlin.random.Random

class Entry(
    val id: Int, val kind: String, val date: String, val amount: Double, val toRole: String,
    val source: String, val description: String, val details: String, val enteredBy: String, val createdAt: String
)

class Pending(val id: Int, val name: String, var koAmt: Double, var subkoAmt: Double, val createdAt: String, var deleted: Boolean = false) {
    val balance get() = koAmt + subkoAmt
}

class PendingMove(
    val id: Int, val customerId: Int, val name: String, val amount: Double, val type: String,
    val description: String, val enteredBy: String, val date: String, val createdAt: String
)

class CspParty(
    val id: Int, var name: String, var mobile: String, var aadhar: String, var address: String, var addedOn: String,
    var accounts: List<Map<String, String>>
)

class PartyTxn(
    val id: Int, val partyId: Int, val date: String, val time: String, val type: String, val amount: Double,
    val description: String, val enteredBy: String
)

class Mutual(val id: Int, val date: String, val fromRole: String, val amount: Double, val description: String, val enteredBy: String, var status: String)

class Transfer(val id: Int, val date: String, val direction: String, val amount: Double, val note: String, val enteredBy: String, var status: String)

class Diary(val id: Int, val date: String, val text: String, val createdAt: Long, val remindDate: String)

class CspCustomer(
    val id: Int, val ref: String, val name: String, val fatherName: String, val mobile: String, val account: String,
    val cif: String, val address: String, val aadhar: String, val pan: String, val total: Double, val initialDeposit: Double,
    val charge: Double, val entryType: String, val date: String, val enteredBy: String, var idDelivered: Int, var idDeliveredAt: String
)

class Counter(val type: String, val amount: Double, val by: String)

class CspCompany(val id: Int, var name: String, var manager: String, var mobile: String, var accountNo: String, var address: String)

class CompanyTxn(val id: Int, val companyId: Int, val module: String, val mode: String, val amount: Double, val note: String, val enteredBy: String, val date: String)

class CspBook(private val s: Store) {
    /** Balances as they stood before the first record below. */
    private val opening = mapOf("ko" to 45000.0, "subko" to 18000.0, "holding" to 12000.0, "bank" to 150000.0, "online" to 60000.0)

    val entries = mutableListOf<Entry>()
    val pending = mutableListOf<Pending>()
    val pendingMoves = mutableListOf<PendingMove>()
    val parties = mutableListOf<CspParty>()
    val partyTxns = mutableListOf<PartyTxn>()
    val mutuals = mutableListOf<Mutual>()
    val transfers = mutableListOf<Transfer>()
    val diary = mutableListOf<Diary>()
    val customers = mutableListOf<CspCustomer>()
    val companies = mutableListOf<CspCompany>()
    val companyTxns = mutableListOf<CompanyTxn>()
    /** Shared statement pages: key -> (company id, from, to). */
    val statementShares = mutableMapOf<String, Triple<Int, String, String>>()

    private fun day(back: Long): String = s.now().toLocalDate().minusDays(back).toString()

    init {
        val t = s.nowText()
        fun entry(kind: String, back: Long, amount: Double, by: String, toRole: String = "", source: String = "", desc: String = "", details: String = "") {
            entries += Entry(s.nextId(), kind, day(back), amount, toRole, source, desc, details, by, t)
        }
        entry("income", 3, 4200.0, "ko", source = "monthly_commission", desc = "पिछले महीने का कमीशन")
        entry("income", 1, 350.0, "subko", source = "kyc")
        entry("income", 0, 200.0, "subko", source = "aadhar_link")
        entry("expense", 2, 1500.0, "ko", desc = "room_rent", details = "दुकान का किराया")
        entry("expense", 0, 120.0, "subko", desc = "stationery", details = "रजिस्टर")
        entry("bank", 1, 20000.0, "ko", toRole = "ko", desc = "SBI से कैश")
        entry("bank", 0, 10000.0, "ko", toRole = "subko", desc = "एजेंट के लिए कैश")
        entry("holding", 2, 5000.0, "ko", desc = "तिजोरी")

        listOf("मोहन लाल" to (2000.0 to 0.0), "गीता देवी" to (0.0 to 1500.0), "राजू सैनी" to (3000.0 to 500.0)).forEachIndexed { i, (n, a) ->
            val p = Pending(s.nextId(), n, a.first, a.second, "${day(5L - i)} 11:30:00")
            pending += p
            pendingMoves += PendingMove(s.nextId(), p.id, n, p.balance, "receive", "उधार", if (a.first > 0) "ko" else "subko", day(5L - i), p.createdAt)
        }

        val pA = CspParty(s.nextId(), "शर्मा किराना", "9811111111", "", "मुख्य बाज़ार", day(40), listOf(mapOf("account_number" to "30211223344", "account_type" to "saving")))
        val pB = CspParty(s.nextId(), "गुप्ता ट्रेडर्स", "9822222222", "", "नई मंडी", day(30), emptyList())
        parties += pA; parties += pB
        partyTxns += PartyTxn(s.nextId(), pA.id, day(4), "10:15:00", "give", 8000.0, "उधार दिया", "ko")
        partyTxns += PartyTxn(s.nextId(), pA.id, day(1), "16:40:00", "receive", 3000.0, "वापसी", "subko")
        partyTxns += PartyTxn(s.nextId(), pB.id, day(2), "12:00:00", "receive", 2500.0, "एडवांस", "ko")

        addMutual(Mutual(s.nextId(), day(2), "ko", 5000.0, "दिन की शुरुआत", "ko", "confirmed"), s.ko)
        addMutual(Mutual(s.nextId(), day(0), "subko", 2000.0, "शाम का हिसाब", "subko", "pending"), s.subko)
        addTransfer(Transfer(s.nextId(), day(1), "cash_to_online", 15000.0, "बैलेंस भरा", "ko", "confirmed"), s.ko)
        addTransfer(Transfer(s.nextId(), day(0), "online_to_cash", 4000.0, "", "subko", "pending"), s.subko)

        val co = CspCompany(s.nextId(), "जय माता दी माइक्रोफ़ाइनेंस", "अजय सिंह", "9833333333", "50100234567", "कलेक्ट्रेट रोड")
        companies += co
        companies += CspCompany(s.nextId(), "ग्रामीण लोन सेवा", "कविता", "9844444444", "50100987654", "")
        companyTxns += CompanyTxn(s.nextId(), co.id, "collection", "cash", 12000.0, "केंद्र 4 की किस्त", "subko", day(3))
        companyTxns += CompanyTxn(s.nextId(), co.id, "collection", "online", 3000.0, "", "ko", day(2))
        companyTxns += CompanyTxn(s.nextId(), co.id, "banking", "cash", 10000.0, "बैंक में जमा", "ko", day(1))

        diary += Diary(s.nextId(), day(3), "ग्राहक रामनिवास का ATM कार्ड आएगा", s.now().toInstant().toEpochMilli(), day(1))
        diary += Diary(s.nextId(), day(0), "सोमवार को बैंक में कैश जमा", s.now().toInstant().toEpochMilli(), day(-3))

        val names = listOf("रामनिवास", "कमला", "सुनीता", "महेश", "प्रकाश", "लक्ष्मी", "विजय", "पूजा", "अर्जुन", "सीमा", "हरीश", "नीलम")
        val types = listOf("account", "pmjjby", "pmsby", "apy")
        names.forEachIndexed { i, n ->
            val back = (i * 3).toLong()
            customers += CspCustomer(
                s.nextId(), "REF%04d".format(1001 + i), n, "श्री ${names[(i + 5) % names.size]}", "97%08d".format(1234500 + i),
                "3900%07d".format(100 + i), "CIF%06d".format(500100 + i), "वार्ड ${i + 1}, गाँव", "4821 %04d %04d".format(3300 + i, 2100 + i),
                "", if (i % 4 == 0) 1000.0 else 0.0, if (i % 4 == 0) 1000.0 else 0.0, if (i % 4 == 0) 0.0 else 20.0,
                types[i % types.size], day(back), if (i % 2 == 0) "ko" else "subko", if (i < 7) 1 else 0, if (i < 7) day(back) else ""
            )
        }
    }

    /** Stores a mutual entry; a pending one (the SubKO's) asks the KO in the bell. */
    fun addMutual(m: Mutual, actor: User) {
        mutuals += m
        if (m.status == "pending") s.notify(setOf("ko", "admin"), "mutual_request", "🤝 आपसी लेन-देन — मंज़ूरी चाहिए",
            "${actor.name} ने ${rupees(m.amount)} आपसी लेन-देन दर्ज किया", actor, "mutual", m.id.toString(), m.amount, true, "pending")
    }

    /** Stores a cash/online transfer; a pending one (the SubKO's) asks the KO in the bell. */
    fun addTransfer(t: Transfer, actor: User) {
        transfers += t
        if (t.status == "pending") s.notify(setOf("ko", "admin"), "transfer_request", "🔄 कैश/ऑनलाइन ट्रांसफ़र — मंज़ूरी चाहिए",
            "${actor.name} ने ${rupees(t.amount)} ${if (t.direction == "cash_to_online") "कैश → ऑनलाइन" else "ऑनलाइन → कैश"} दर्ज किया",
            actor, "transfer", t.id.toString(), t.amount, true, "pending")
    }

    /** The day's counter withdrawals and deposits. None on holidays or later days. */
    fun counterOn(date: LocalDate): List<Counter> {
        if (date.isAfter(s.now().toLocalDate()) || s.holidayOn(date) != null) return emptyList()
        val r = Random(date.toEpochDay())
        fun by() = if (r.nextInt(3) == 0) "ko" else "subko"
        return List(r.nextInt(2, 8)) { Counter("withdraw", r.nextInt(5, 100) * 100.0, by()) } +
            List(r.nextInt(1, 5)) { Counter("deposit", r.nextInt(5, 100) * 100.0, by()) }
    }

    fun cashRole(u: User) = if (u.role == "subko") "subko" else "ko"

    /** Balances (ko, subko cash, holding, bank, online) at the end of [upTo] (yyyy-MM-dd), or now. */
    fun balances(upTo: String = "9999"): Map<String, Double> {
        val b = opening.toMutableMap()
        fun add(k: String, v: Double) { b[k] = (b[k] ?: 0.0) + v }
        for (e in entries.filter { it.date <= upTo }) when (e.kind) {
            "income" -> add(e.toRole.ifBlank { if (e.enteredBy == "subko") "subko" else "ko" }, e.amount)
            "expense" -> add(if (e.enteredBy == "subko") "subko" else "ko", -e.amount)
            "holding" -> add("holding", e.amount)
            "bank" -> { add("bank", -e.amount); add(e.toRole.ifBlank { "ko" }, e.amount) }
        }
        for (m in mutuals.filter { it.status == "confirmed" && it.date <= upTo }) {
            val to = if (m.fromRole == "ko") "subko" else "ko"
            add(m.fromRole, -m.amount); add(to, m.amount)
        }
        for (t in transfers.filter { it.status == "confirmed" && it.date <= upTo }) {
            val cash = if (t.enteredBy == "subko") "subko" else "ko"
            val sign = if (t.direction == "cash_to_online") 1 else -1
            add(cash, -sign * t.amount); add("online", sign * t.amount)
        }
        return b
    }

    /** A company's balance up to and including [upTo] (all when null): collection +, banking -. */
    fun companyBalance(id: Int, upTo: CompanyTxn? = null): Double = companyTxns.filter { it.companyId == id }
        .let { l -> if (upTo == null) l else l.filter { it.date < upTo.date || (it.date == upTo.date && it.id <= upTo.id) } }
        .sumOf { if (it.module == "collection") it.amount else -it.amount }

    /** A party's net: > 0 = it owes us ("लेना है"), < 0 = we owe it. */
    fun partyNet(id: Int): Double = partyTxns.filter { it.partyId == id }.sumOf { if (it.type == "give") it.amount else -it.amount }

    /** from..to (yyyy-MM-dd) for today|yesterday|week|last7|month|custom. */
    fun range(range: String, from: String, to: String): Pair<String, String> {
        val today = s.now().toLocalDate()
        return when (range) {
            "yesterday" -> today.minusDays(1).toString() to today.minusDays(1).toString()
            "week", "last7" -> today.minusDays(6).toString() to today.toString()
            "month" -> today.withDayOfMonth(1).toString() to today.toString()
            "custom" -> from.ifBlank { today.toString() } to to.ifBlank { today.toString() }
            else -> today.toString() to today.toString()
        }
    }
}
