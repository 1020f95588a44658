/*
 * Stand-in backend (see StubServer.kt): the CSP book's routes under wp-json/rajcsp/v1 that the
 * dashboard and its tiles use: dashboard, weekly and slab performance, day entries, pending
 * customers, parties, mutual cash, cash/online transfers, diary and CSP customers. Records and
 * balance rules are in CspBook.kt. Saving needs can_save, deleting can_delete.
 */
package stubs

import java.time.LocalDate

private const val CSP = StubServer.CSP

private fun money(v: Double) = Math.round(v * 100) / 100.0

private fun Req.canSave() { if (!me.canSave) halt(403, "rest_forbidden", "आपको एंट्री सेव करने की अनुमति नहीं है") }
private fun Req.canDelete() { if (!me.canDelete) halt(403, "rest_forbidden", "आपको हटाने की अनुमति नहीं है") }
private fun Req.amount(): Double = num("amount").takeIf { it > 0 } ?: halt(400, "rest_invalid_param", "सही रकम भरें")
private fun Req.dateOr(today: String): String =
    str("date").trim().ifBlank { today }.also { runCatching { LocalDate.parse(it) }.getOrElse { halt(400, "rest_invalid_param", "तारीख़ सही नहीं है") } }
private fun saved(id: Int, status: String) = json(mapOf("ok" to true, "id" to id.toString(), "is_pending" to (status == "pending"), "status" to status))
private fun <T> MutableList<T>.need(pred: (T) -> Boolean, what: String): T = firstOrNull(pred) ?: halt(404, "rest_not_found", "$what नहीं मिला")

private fun entryJson(e: Entry) = mapOf(
    "id" to e.id.toString(), "date" to e.date, "amount" to e.amount, "to_role" to e.toRole, "source" to e.source,
    "description" to e.description, "details" to e.details, "entered_by" to e.enteredBy
)
private fun pendingJson(p: Pending) = mapOf(
    "id" to p.id.toString(), "name" to p.name, "balance" to money(p.balance), "ko_amt" to money(p.koAmt),
    "subko_amt" to money(p.subkoAmt), "created_at" to p.createdAt
)
private fun CspBook.partyJson(p: CspParty): Map<String, Any> {
    val net = money(partyNet(p.id))
    return mapOf("id" to p.id.toString(), "name" to p.name, "mobile" to p.mobile, "advance" to maxOf(0.0, -net),
        "due" to maxOf(0.0, net), "net" to net, "added_on" to p.addedOn)
}
private fun mutualJson(m: Mutual) = mapOf(
    "id" to m.id.toString(), "date" to m.date, "from_role" to m.fromRole, "amount" to m.amount,
    "description" to m.description, "entered_by" to m.enteredBy, "status" to m.status
)
private fun transferJson(t: Transfer) = mapOf(
    "id" to t.id.toString(), "txn_date" to t.date, "direction" to t.direction, "amount" to t.amount,
    "note" to t.note, "entered_by" to t.enteredBy, "status" to t.status
)
private fun diaryJson(d: Diary) = mapOf("id" to d.id.toString(), "date" to d.date, "text" to d.text, "createdAt" to d.createdAt, "remindDate" to d.remindDate)
private fun customerJson(c: CspCustomer, detail: Boolean): Map<String, Any> = mapOf(
    "id" to c.id.toString(), "ref_number" to c.ref, "name" to c.name, "mobile" to c.mobile, "account_number" to c.account,
    "cif_number" to c.cif, "total_amount" to c.total, "entry_type" to c.entryType, "date" to c.date,
    "entered_by" to c.enteredBy, "id_delivered" to c.idDelivered, "photo" to ""
) + if (!detail) emptyMap() else mapOf(
    "father_name" to c.fatherName, "address" to c.address, "aadhar" to c.aadhar, "pan_number" to c.pan,
    "initial_deposit" to c.initialDeposit, "charge" to c.charge, "id_delivered_at" to c.idDeliveredAt
)

/** Scheme slabs: enrolments of this month needed for slab 1..4. "account" enrolments count for jdy. */
private val SLABS = linkedMapOf(
    "pmjjby" to ("PMJJBY" to listOf(2, 4, 6, 8)), "pmsby" to ("PMSBY" to listOf(2, 4, 6, 8)),
    "apy" to ("APY" to listOf(1, 2, 3, 4)), "jdy" to ("जन-धन (JDY)" to listOf(3, 6, 9, 12))
)

/** Enrolments of [month] (yyyy-MM) by scheme key. */
fun CspBook.schemeCounts(month: String): Map<String, Int> = SLABS.keys.associateWith { key ->
    customers.count { it.date.startsWith(month) && (if (it.entryType == "account") "jdy" else it.entryType) == key }
}

/** The month's scheme slabs: each scheme's value, target and slab, the overall slab and progress. */
fun CspBook.slab(month: String): Map<String, Any> {
    val counts = schemeCounts(month)
    val schemes = SLABS.map { (key, v) ->
        val (name, th) = v
        val value = counts.getValue(key)
        val own = th.indexOfLast { value >= it }
        val target = th.getOrElse(own + 1) { th.last() }
        mapOf("key" to key, "name" to name, "value" to value, "target" to target, "needed" to maxOf(0, target - value),
            "percent" to minOf(100, value * 100 / target), "own_index" to own, "thresholds" to th)
    }
    val overall = schemes.minOf { it["own_index"] as Int }
    val next = overall + 1
    val percent = if (next > 3) 100 else SLABS.values.zip(schemes).map { (v, sc) ->
        minOf(100, (sc["value"] as Int) * 100 / v.second[next])
    }.average().toInt()
    return mapOf("schemes" to schemes, "overall_index" to overall,
        "overall_label" to if (overall >= 0) "स्लैब ${overall + 1}" else "",
        "overall_percent" to percent, "next_slab_label" to if (next <= 3) "स्लैब ${next + 1}" else "")
}

/** A role's cash today against yesterday's close: "pending" while a mutual (it moves both roles'
 *  cash) or the role's own transfer waits for the KO, else ok (no change), plus or minus. */
fun CspBook.cashDiff(role: String, now: Map<String, Double>, today: String): Map<String, Any> {
    if (mutuals.any { it.status == "pending" } ||
        transfers.any { it.status == "pending" && it.enteredBy == role }) return mapOf("state" to "pending", "text" to "लंबित", "value" to 0.0)
    val v = money(now.getValue(role) - balances(LocalDate.parse(today).minusDays(1).toString()).getValue(role))
    return mapOf("state" to if (v > 0) "plus" else if (v < 0) "minus" else "ok",
        "text" to if (v > 0) "+${rupees(v)}" else if (v < 0) "−${rupees(-v)}" else "₹0 ✓", "value" to v)
}

fun Routes.cspRoutes() {
    get("${CSP}dashboard") { r ->
        val b = r.store.csp
        val bal = b.balances()
        val today = r.store.today()
        val todays = b.entries.filter { it.date == today }
        val counter = b.counterOn(r.store.now().toLocalDate())
        val nets = b.parties.map { b.partyNet(it.id) }
        val active = b.pending.filter { !it.deleted && it.balance > 0 }
        json(mapOf(
            "ok" to true, "as_of" to r.store.nowText(),
            "balances" to mapOf(
                "main_balance" to money(bal.getValue("ko")), "assistant_balance" to money(bal.getValue("subko")),
                "holding_balance" to money(bal.getValue("holding")), "bank_balance" to money(bal.getValue("bank")),
                "online_balance" to money(bal.getValue("online"))
            ),
            "pending_customer" to mapOf("count" to active.size, "total" to money(active.sumOf { it.balance })),
            "party" to mapOf(
                "total_advance" to money(nets.filter { it < 0 }.sumOf { -it }), "total_due" to money(nets.filter { it > 0 }.sum()),
                "net" to money(nets.sum()), "count" to nets.size, "bakaya_count" to nets.count { it > 0 }
            ),
            "today" to mapOf(
                "withdraw" to counter.filter { it.type == "withdraw" }.sumOf { it.amount },
                "deposit" to counter.filter { it.type == "deposit" }.sumOf { it.amount },
                "income" to todays.filter { it.kind == "income" }.sumOf { it.amount },
                "expense" to todays.filter { it.kind == "expense" }.sumOf { it.amount },
                "holding_tx" to todays.filter { it.kind == "holding" }.sumOf { it.amount },
                "bank_withdraw" to todays.filter { it.kind == "bank" }.sumOf { it.amount }
            ),
            "customers_total" to b.customers.size,
            "pending_customers" to b.customers.count { it.idDelivered == 0 },
            "diff" to listOf("ko", "subko").associateWith { b.cashDiff(it, bal, today) }
        ))
    }

    /** This month's four weeks (days 1-7, 8-14, 15-21, 22-end) of counter transactions. */
    get("${CSP}weekly-performance") { r ->
        val today = r.store.now().toLocalDate()
        val weeks = (0..3).map { w ->
            val days = (w * 7 + 1..if (w == 3) today.lengthOfMonth() else w * 7 + 7).flatMap { r.store.csp.counterOn(today.withDayOfMonth(it)) }
            mapOf("withdrawal_count" to days.count { it.type == "withdraw" }, "deposit_count" to days.count { it.type == "deposit" })
        }
        json(mapOf("ok" to true, "weeks" to weeks,
            "total_withdrawal_count" to weeks.sumOf { it.getValue("withdrawal_count") },
            "total_deposit_count" to weeks.sumOf { it.getValue("deposit_count") }))
    }

    get("${CSP}slab-performance") { r -> json(mapOf("ok" to true) + r.store.csp.slab(r.store.today().take(7))) }

    // ── Day entries: income, bank (withdrawal to a role's cash), expense, holding ──
    for (kind in listOf("income", "bank", "expense", "holding")) {
        get("$CSP$kind") { r ->
            val date = r.str("date").ifBlank { r.store.today() }
            val rows = r.store.csp.entries.filter { it.kind == kind && (date == "all" || it.date == date) }
                .sortedWith(compareByDescending<Entry> { it.date }.thenByDescending { it.id })
            json(mapOf("ok" to true, "date" to date, "total" to money(rows.sumOf { it.amount }), "rows" to rows.map(::entryJson)))
        }
        post("$CSP$kind") { r ->
            r.canSave()
            val b = r.store.csp
            val toRole = if (kind == "bank") r.str("to_role").ifBlank { b.cashRole(r.me) } else ""
            if (kind == "bank" && toRole !in setOf("ko", "subko")) halt(400, "rest_invalid_param", "किसके कैश में — ko या subko चुनें")
            val e = Entry(r.store.nextId(), kind, r.dateOr(r.store.today()), r.amount(), toRole,
                if (kind == "income") r.str("source").ifBlank { "other" } else "",
                r.str("description").trim(), r.str("details").trim(), r.me.role, r.store.nowText())
            b.entries += e
            saved(e.id, "confirmed")
        }
        delete("$CSP$kind/{id}") { r ->
            r.canDelete()
            val e = r.store.csp.entries.need({ it.kind == kind && it.id.toString() == r.param("id") }, "एंट्री")
            r.store.csp.entries.remove(e)
            json(mapOf("ok" to true, "deleted" to e.id.toString()))
        }
    }

    // ── Pending customers ──
    fun activePending(r: Req, q: String) = r.store.csp.pending
        .filter { !it.deleted && it.balance > 0 && (q.isBlank() || it.name.contains(q.trim(), true)) }
        .sortedByDescending { it.createdAt }

    get("${CSP}pending") { r ->
        val rows = activePending(r, "")
        json(mapOf("ok" to true, "count" to rows.size, "total_balance" to money(rows.sumOf { it.balance }), "active" to rows.map(::pendingJson)))
    }
    get("${CSP}pending/search") { r -> json(mapOf("ok" to true, "active" to activePending(r, r.str("q")).map(::pendingJson))) }
    get("${CSP}pending/history") { r ->
        val date = r.str("date")
        val rows = r.store.csp.pendingMoves.filter { date.isBlank() || date == "all" || it.date == date }.sortedByDescending { it.id }
        json(mapOf("ok" to true, "history" to rows.map {
            mapOf("id" to it.id.toString(), "customer_id" to it.customerId.toString(), "name" to it.name, "amount" to it.amount,
                "type" to it.type, "description" to it.description, "entered_by" to it.enteredBy, "entry_date" to it.date, "created_at" to it.createdAt)
        }))
    }
    post("${CSP}pending") { r ->
        r.canSave()
        val b = r.store.csp
        val name = r.need("name", "ग्राहक का नाम भरें")
        val amount = r.amount()
        val sub = b.cashRole(r.me) == "subko"
        val p = Pending(r.store.nextId(), name, if (sub) 0.0 else amount, if (sub) amount else 0.0, r.store.nowText())
        b.pending += p
        b.pendingMoves += PendingMove(r.store.nextId(), p.id, name, amount, "receive", r.str("description"), r.me.role, r.dateOr(r.store.today()), r.store.nowText())
        json(mapOf("ok" to true, "customer_id" to p.id.toString()))
    }
    post("${CSP}pending/{id}/pay") { r ->
        r.canSave()
        val b = r.store.csp
        val p = b.pending.need({ !it.deleted && it.id.toString() == r.param("id") }, "ग्राहक")
        val amount = if (r.str("pay_mode") == "full") p.balance else r.amount()
        if (amount <= 0 || amount > p.balance + 0.001) halt(400, "rest_invalid_param", "रकम बकाया (${money(p.balance)}) से ज़्यादा नहीं हो सकती")
        // The payer's own side is settled first, then the other.
        var left = amount
        if (b.cashRole(r.me) == "subko") { val x = minOf(left, p.subkoAmt); p.subkoAmt -= x; left -= x; p.koAmt -= left }
        else { val x = minOf(left, p.koAmt); p.koAmt -= x; left -= x; p.subkoAmt -= left }
        b.pendingMoves += PendingMove(r.store.nextId(), p.id, p.name, amount, "pay", r.str("description"), r.me.role, r.dateOr(r.store.today()), r.store.nowText())
        json(mapOf("ok" to true, "customer_id" to p.id.toString(), "balance" to money(p.balance)))
    }
    delete("${CSP}pending/{id}") { r ->
        r.canDelete()
        r.store.csp.pending.need({ !it.deleted && it.id.toString() == r.param("id") }, "ग्राहक").deleted = true
        json(mapOf("ok" to true, "deleted" to r.param("id")))
    }

    // ── Parties and their transactions ──
    get("${CSP}parties") { r ->
        val b = r.store.csp
        val q = r.str("q").trim()
        val rows = b.parties.filter { q.isBlank() || it.name.contains(q, true) || it.mobile.contains(q) }
            .filter { r.str("bakaya") != "1" || b.partyNet(it.id) > 0 }.map { b.partyJson(it) }
        json(mapOf("ok" to true, "count" to rows.size, "parties" to rows))
    }
    get("${CSP}parties/{id}") { r ->
        val b = r.store.csp
        val p = b.parties.need({ it.id.toString() == r.param("id") }, "पार्टी")
        val history = b.partyTxns.filter { it.partyId == p.id }.sortedWith(compareByDescending<PartyTxn> { it.date }.thenByDescending { it.id }).map {
            mapOf("id" to it.id.toString(), "date" to it.date, "type" to it.type, "amount" to it.amount, "description" to it.description, "entered_by" to it.enteredBy)
        }
        json(mapOf("ok" to true, "party" to b.partyJson(p) + mapOf("aadhar" to p.aadhar, "address" to p.address, "accounts" to p.accounts, "history" to history)))
    }
    post("${CSP}parties") { r ->
        r.canSave()
        val b = r.store.csp
        val name = r.need("name", "पार्टी का नाम भरें")
        val accounts = r.body.getAsJsonArray("accounts")?.mapNotNull { a ->
            a.takeIf { it.isJsonObject }?.asJsonObject?.let { mapOf("account_number" to it.text("account_number"), "account_type" to it.text("account_type")) }
        } ?: emptyList()
        val old = b.parties.firstOrNull { it.id.toString() == r.str("id") }
        val p = old?.apply {
            this.name = name; mobile = r.str("mobile"); aadhar = r.str("aadhar"); address = r.str("address")
            if (r.has("added_on")) addedOn = r.str("added_on")
            this.accounts = accounts
        } ?: CspParty(r.store.nextId(), name, r.str("mobile"), r.str("aadhar"), r.str("address"), r.str("added_on").ifBlank { r.store.today() }, accounts)
            .also { b.parties += it }
        json(mapOf("ok" to true, "id" to p.id.toString()))
    }
    get("${CSP}party-txns") { r ->
        val b = r.store.csp
        val range = r.str("range").ifBlank { "today" }
        val (from, to) = b.range(range, r.str("from"), r.str("to"))
        val q = r.str("q").trim()
        val rows = b.partyTxns.filter { it.date in from..to }.mapNotNull { t ->
            val p = b.parties.firstOrNull { it.id == t.partyId } ?: return@mapNotNull null
            if (q.isNotBlank() && !p.name.contains(q, true) && !p.mobile.contains(q)) return@mapNotNull null
            t to p
        }.sortedWith(compareByDescending<Pair<PartyTxn, CspParty>> { it.first.date }.thenByDescending { it.first.time })
        val got = rows.filter { it.first.type == "receive" }.sumOf { it.first.amount }
        val paid = rows.filter { it.first.type != "receive" }.sumOf { it.first.amount }
        json(mapOf("ok" to true, "range" to range, "from" to from, "to" to to,
            "summary" to mapOf("count" to rows.size, "total_received" to got, "total_paid" to paid, "net" to money(got - paid)),
            "rows" to rows.map { (t, p) ->
                mapOf("id" to t.id.toString(), "date" to t.date, "time" to t.time, "party_id" to p.id.toString(), "party_name" to p.name,
                    "mobile" to p.mobile, "type" to t.type, "amount" to t.amount, "description" to t.description,
                    "entered_by" to t.enteredBy, "party_net" to money(b.partyNet(p.id)))
            }))
    }
    post("${CSP}party-txn") { r ->
        r.canSave()
        val b = r.store.csp
        val p = b.parties.need({ it.id.toString() == r.str("party_id") }, "पार्टी")
        val type = r.str("type").takeIf { it == "receive" || it == "give" } ?: halt(400, "rest_invalid_param", "लिया या दिया चुनें")
        val t = PartyTxn(r.store.nextId(), p.id, r.dateOr(r.store.today()), r.store.now().toLocalTime().withNano(0).toString(),
            type, r.amount(), r.str("description"), r.me.role)
        b.partyTxns += t
        saved(t.id, "confirmed")
    }
    delete("${CSP}party-txn/{id}") { r ->
        r.canDelete()
        r.store.csp.partyTxns.remove(r.store.csp.partyTxns.need({ it.id.toString() == r.param("id") }, "एंट्री"))
        json(mapOf("ok" to true, "deleted" to r.param("id")))
    }

    // ── KO/SubKO mutual cash and cash/online transfers: a SubKO's entry waits for the KO ──
    get("${CSP}mutual") { r ->
        val b = r.store.csp
        val range = r.str("range").ifBlank { "today" }
        val (from, to) = b.range(range, r.str("from"), r.str("to"))
        val sorted = b.mutuals.sortedWith(compareByDescending<Mutual> { it.date }.thenByDescending { it.id })
        json(mapOf("ok" to true, "range" to range, "from" to from, "to" to to,
            "confirmed" to sorted.filter { it.status == "confirmed" && it.date in from..to }.map(::mutualJson),
            "pending" to sorted.filter { it.status == "pending" }.map(::mutualJson)))
    }
    get("${CSP}mutual/pending") { r ->
        val rows = r.store.csp.mutuals.filter { it.status == "pending" }.sortedByDescending { it.id }
        json(mapOf("ok" to true, "count" to rows.size, "rows" to rows.map(::mutualJson)))
    }
    post("${CSP}mutual") { r ->
        r.canSave()
        val sub = r.me.role == "subko"
        val from = if (sub) "subko" else r.str("from").ifBlank { "ko" }
        if (from !in setOf("ko", "subko")) halt(400, "rest_invalid_param", "from: ko या subko")
        val m = Mutual(r.store.nextId(), r.dateOr(r.store.today()), from, r.amount(), r.str("description"), r.me.role, if (sub) "pending" else "confirmed")
        r.store.csp.addMutual(m, r.me)
        saved(m.id, m.status)
    }
    post("${CSP}mutual/{id}/confirm") { r ->
        val m = r.store.csp.mutuals.need({ it.id.toString() == r.param("id") }, "एंट्री")
        m.status = r.settle("mutual", m.id, m.status, m.enteredBy, m.amount)
        saved(m.id, m.status)
    }
    delete("${CSP}mutual/{id}") { r ->
        r.canDelete()
        r.store.csp.mutuals.remove(r.store.csp.mutuals.need({ it.id.toString() == r.param("id") }, "एंट्री"))
        r.store.settleNotes("mutual", r.param("id"), "cancelled")
        json(mapOf("ok" to true, "deleted" to r.param("id")))
    }

    get("${CSP}company-transfers") { r ->
        val date = r.str("date").ifBlank { r.store.today() }
        val rows = r.store.csp.transfers.filter { it.status in setOf("pending", "confirmed") && (date == "all" || it.date == date) }
            .sortedWith(compareByDescending<Transfer> { it.date }.thenByDescending { it.id })
        json(mapOf("ok" to true, "date" to date, "online_balance" to money(r.store.csp.balances().getValue("online")), "rows" to rows.map(::transferJson)))
    }
    get("${CSP}company-transfers/pending") { r ->
        val rows = r.store.csp.transfers.filter { it.status == "pending" }.sortedByDescending { it.id }
        json(mapOf("ok" to true, "date" to "pending", "online_balance" to money(r.store.csp.balances().getValue("online")), "rows" to rows.map(::transferJson)))
    }
    get("${CSP}company-online-balance") { r -> json(mapOf("ok" to true, "online_balance" to money(r.store.csp.balances().getValue("online")))) }
    post("${CSP}company-transfers") { r ->
        r.canSave()
        val dir = r.str("direction").takeIf { it == "cash_to_online" || it == "online_to_cash" } ?: halt(400, "rest_invalid_param", "दिशा चुनें")
        val sub = r.me.role == "subko"
        val t = Transfer(r.store.nextId(), r.store.today(), dir, r.amount(), r.str("note"), r.me.role, if (sub) "pending" else "confirmed")
        r.store.csp.addTransfer(t, r.me)
        saved(t.id, t.status)
    }
    post("${CSP}company-transfers/{id}/approve") { r ->
        val t = r.store.csp.transfers.need({ it.id.toString() == r.param("id") }, "ट्रांसफ़र")
        t.status = r.settle("transfer", t.id, t.status, t.enteredBy, t.amount)
        saved(t.id, t.status)
    }
    delete("${CSP}company-transfers/{id}") { r ->
        r.canDelete()
        r.store.csp.transfers.remove(r.store.csp.transfers.need({ it.id.toString() == r.param("id") }, "ट्रांसफ़र"))
        r.store.settleNotes("transfer", r.param("id"), "cancelled")
        json(mapOf("ok" to true, "deleted" to r.param("id")))
    }

    // ── Diary ──
    get("${CSP}diary") { r ->
        val today = r.store.today()
        val rows = r.store.csp.diary.sortedByDescending { it.id }
        json(mapOf("ok" to true, "entries" to rows.map(::diaryJson), "overdue" to rows.count { it.remindDate.isNotBlank() && it.remindDate <= today }))
    }
    post("${CSP}diary") { r ->
        val text = r.need("text", "नोट लिखें")
        val remind = r.str("remind_date").trim()
        if (remind.isNotEmpty()) runCatching { LocalDate.parse(remind) }.getOrElse { halt(400, "rest_invalid_param", "याद दिलाने की तारीख़ सही नहीं है") }
        val d = Diary(r.store.nextId(), r.store.today(), text, r.store.now().toInstant().toEpochMilli(), remind)
        r.store.csp.diary += d
        json(mapOf("ok" to true, "entry" to diaryJson(d)))
    }
    delete("${CSP}diary/{id}") { r ->
        r.store.csp.diary.remove(r.store.csp.diary.need({ it.id.toString() == r.param("id") }, "नोट"))
        json(mapOf("ok" to true, "deleted" to r.param("id")))
    }

    // ── CSP customers (seeded: no screen of the app enters them) ──
    get("${CSP}customers") { r ->
        val q = r.str("q").trim()
        val today = r.store.today()
        val rows = r.store.csp.customers.filter {
            when (r.str("filter")) {
                "issued_passbook" -> it.idDelivered == 1
                "pending_passbook" -> it.idDelivered == 0
                "today" -> it.date == today
                else -> true
            } && (q.isBlank() || listOf(it.name, it.mobile, it.account, it.ref, it.cif).any { f -> f.contains(q, true) })
        }.sortedWith(compareByDescending<CspCustomer> { it.date }.thenByDescending { it.id })
        val per = r.int("per_page").takeIf { it > 0 } ?: 10
        val page = r.int("page").takeIf { it > 0 } ?: 1
        val pageRows = rows.drop((page - 1) * per).take(per)
        json(mapOf("ok" to true, "count" to pageRows.size, "total" to rows.size, "page" to page, "per_page" to per,
            "total_pages" to (rows.size + per - 1) / per, "customers" to pageRows.map { customerJson(it, false) }))
    }
    get("${CSP}customers/{id}") { r ->
        val c = r.store.csp.customers.need({ it.id.toString() == r.param("id") }, "ग्राहक")
        json(mapOf("ok" to true, "customer" to customerJson(c, true)))
    }
}

/**
 * accept / reject (KO or admin) or cancel (the SubKO who entered it) a pending row; settles the
 * KO's notifications and tells the SubKO. Returns the new status.
 */
private fun Req.settle(refType: String, id: Int, status: String, enteredBy: String, amount: Double): String {
    val action = str("action")
    if (status != "pending") halt(409, "rest_already_done", "यह एंट्री पहले ही निपट चुकी है")
    val next = when (action) {
        "accept", "reject" -> { needRole("ko", "admin", message = "सिर्फ़ संचालक (KO) मंज़ूरी दे सकता है"); if (action == "accept") "confirmed" else "rejected" }
        "cancel" -> { if (me.role != enteredBy) halt(403, "rest_forbidden", "सिर्फ़ दर्ज करने वाला कैंसिल कर सकता है"); "cancelled" }
        else -> halt(400, "rest_invalid_param", "action: accept, reject या cancel")
    }
    store.settleNotes(refType, id.toString(), if (next == "confirmed") "accepted" else next)
    if (action != "cancel") {
        val what = if (refType == "mutual") "आपसी लेन-देन" else "ट्रांसफ़र"
        store.notify(setOf(enteredBy), "${refType}_$next", if (next == "confirmed") "✅ $what स्वीकृत" else "❌ $what अस्वीकृत",
            "${rupees(amount)} का $what ${me.name} ने ${if (next == "confirmed") "स्वीकार" else "अस्वीकार"} किया", me, refType, id.toString(), amount)
    }
    return next
}
