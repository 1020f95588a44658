/*
 * Stand-in backend (see StubServer.kt): the CSP book's reports (rajcsp/v1), all summed from the
 * records in CspBook: reports?type=summary, analytics, report/full (a period) and report/day (the
 * page saved each night at 23:59, so days before today have one).
 */
package stubs

import java.time.LocalDate
import java.time.YearMonth

private const val CSP = StubServer.CSP

private fun r2(v: Double) = Math.round(v * 100) / 100.0

private val MONTHS = listOf("जनवरी", "फ़रवरी", "मार्च", "अप्रैल", "मई", "जून", "जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर")

private fun monthLabel(ym: YearMonth) = "${MONTHS[ym.monthValue - 1]} ${ym.year}"

/** The period's dates: month (month=yyyy-MM, default this one), today, week, year, or from..to. */
private fun Req.period(): Triple<String, String, String> {
    val today = store.now().toLocalDate()
    return when (val p = str("period").ifBlank { if (has("from")) "custom" else "month" }) {
        "today" -> Triple(today.toString(), today.toString(), "आज")
        "week" -> Triple(today.minusDays(6).toString(), today.toString(), "पिछले 7 दिन")
        "year" -> Triple(today.withDayOfYear(1).toString(), today.toString(), "${today.year}")
        "month" -> {
            val ym = runCatching { YearMonth.parse(str("month")) }.getOrElse { YearMonth.from(today) }
            Triple(ym.atDay(1).toString(), minOf(ym.atEndOfMonth(), today).toString(), monthLabel(ym))
        }
        else -> {
            val from = str("from").ifBlank { today.toString() }; val to = str("to").ifBlank { today.toString() }
            if (runCatching { LocalDate.parse(from); LocalDate.parse(to) }.isFailure) halt(400, "rest_invalid_param", "तारीख़ सही नहीं है ($p)")
            Triple(from, to, "$from – $to")
        }
    }
}

private fun CspBook.counters(from: String, to: String): List<Pair<String, Counter>> {
    val out = mutableListOf<Pair<String, Counter>>()
    var d = LocalDate.parse(from)
    val end = LocalDate.parse(to)
    while (!d.isAfter(end)) { counterOn(d).forEach { out += d.toString() to it }; d = d.plusDays(1) }
    return out
}

private fun CspBook.sumEntries(kind: String, from: String, to: String) = entries.filter { it.kind == kind && it.date in from..to }.sumOf { it.amount }

private fun CspBook.summary(from: String, to: String) = mapOf(
    "income" to sumEntries("income", from, to), "expense" to sumEntries("expense", from, to),
    "party_received" to partyTxns.filter { it.type == "receive" && it.date in from..to }.sumOf { it.amount },
    "party_given" to partyTxns.filter { it.type == "give" && it.date in from..to }.sumOf { it.amount },
    "company_collection" to companyTxns.filter { it.module == "collection" && it.date in from..to }.sumOf { it.amount },
    "company_banking" to companyTxns.filter { it.module == "banking" && it.date in from..to }.sumOf { it.amount },
    "holding" to sumEntries("holding", from, to), "bank_withdrawal" to sumEntries("bank", from, to),
    "mutual" to mutuals.filter { it.status == "confirmed" && it.date in from..to }.sumOf { it.amount }
)

private fun CspBook.fullReport(from: String, to: String): Map<String, Any> {
    val cnt = counters(from, to)
    fun sum(type: String, by: String? = null) = cnt.filter { it.second.type == type && (by == null || it.second.by == by) }.sumOf { it.second.amount }
    val dep = sum("deposit"); val wd = sum("withdraw")
    val days = cnt.groupBy { it.first }.map { (d, l) ->
        mapOf("date" to d, "deposit" to l.filter { it.second.type == "deposit" }.sumOf { it.second.amount },
            "withdrawal" to l.filter { it.second.type == "withdraw" }.sumOf { it.second.amount }, "count" to l.size)
    }

    val txns = partyTxns.filter { it.date in from..to }
    val partyRows = parties.map { p ->
        val mine = txns.filter { it.partyId == p.id }
        mapOf("id" to p.id.toString(), "name" to p.name, "mobile" to p.mobile,
            "received" to mine.filter { it.type == "receive" }.sumOf { it.amount }, "given" to mine.filter { it.type == "give" }.sumOf { it.amount },
            "count" to mine.size, "net" to r2(partyNet(p.id)))
    }
    val lena = partyRows.filter { (it["net"] as Double) > 0 }; val dena = partyRows.filter { (it["net"] as Double) < 0 }
    val got = txns.filter { it.type == "receive" }; val gave = txns.filter { it.type == "give" }

    val active = pending.filter { !it.deleted && it.balance > 0 }
    val moves = pendingMoves.filter { it.date in from..to }
    val added = moves.filter { it.type == "receive" }; val paid = moves.filter { it.type != "receive" }

    val opened = customers.filter { it.date in from..to }
    val income = sumEntries("income", from, to); val charge = opened.sumOf { it.charge }; val expense = sumEntries("expense", from, to)

    val month = to.take(7)
    val counts = schemeCounts(month)
    val slab = slab(month)
    @Suppress("UNCHECKED_CAST") val schemes = slab["schemes"] as List<Map<String, Any>>
    val history = (5 downTo 0).map { YearMonth.parse(month).minusMonths(it.toLong()) }.map { ym ->
        mapOf("month" to ym.toString(), "label" to monthLabel(ym)) + schemeCounts(ym.toString())
    }

    val coTx = companyTxns.filter { it.date in from..to }
    val coRows = companies.map { c ->
        val mine = coTx.filter { it.companyId == c.id }
        mapOf("id" to c.id.toString(), "name" to c.name, "collection" to mine.filter { it.module == "collection" }.sumOf { it.amount },
            "banking" to mine.filter { it.module == "banking" }.sumOf { it.amount }, "balance" to r2(companyBalance(c.id)))
    }
    val bal = balances(to)

    return mapOf(
        "cash" to mapOf(
            "ko_deposit" to sum("deposit", "ko"), "ko_withdrawal" to sum("withdraw", "ko"),
            "subko_deposit" to sum("deposit", "subko"), "subko_withdrawal" to sum("withdraw", "subko"),
            "deposit" to dep, "withdrawal" to wd, "net" to dep - wd, "txn_count" to cnt.size,
            "deposit_count" to cnt.count { it.second.type == "deposit" }, "withdrawal_count" to cnt.count { it.second.type == "withdraw" },
            "days" to days.size
        ),
        "days" to days,
        "party" to mapOf(
            "received" to got.sumOf { it.amount }, "given" to gave.sumOf { it.amount }, "txn_count" to txns.size,
            "party_count" to txns.map { it.partyId }.distinct().size,
            "received_count" to got.size, "received_parties" to got.map { it.partyId }.distinct().size,
            "given_count" to gave.size, "given_parties" to gave.map { it.partyId }.distinct().size,
            "total_lena" to lena.sumOf { it["net"] as Double }, "lena_count" to lena.size,
            "total_dena" to dena.sumOf { -(it["net"] as Double) }, "dena_count" to dena.size,
            "list" to partyRows.filter { (it["count"] as Int) > 0 }, "lena" to lena, "dena" to dena
        ),
        "pending" to mapOf(
            "count" to active.size, "total" to r2(active.sumOf { it.balance }),
            "added" to added.sumOf { it.amount }, "added_count" to added.size, "paid" to paid.sumOf { it.amount }, "paid_count" to paid.size,
            "added_customers" to added.map { it.customerId }.distinct().size, "paid_customers" to paid.map { it.customerId }.distinct().size,
            "list" to active.map { mapOf("id" to it.id.toString(), "name" to it.name, "balance" to r2(it.balance), "since" to it.createdAt.take(10)) },
            "history" to moves.sortedByDescending { it.id }.map {
                mapOf("name" to it.name, "amount" to it.amount, "type" to it.type, "description" to it.description, "by" to it.enteredBy, "date" to it.date)
            }
        ),
        "earning" to mapOf("income" to income, "charge" to charge, "total_income" to income + charge, "expense" to expense,
            "profit" to r2(income + charge - expense), "accounts" to opened.size),
        "others" to summary(from, to).filterKeys { it in setOf("company_collection", "company_banking", "holding", "bank_withdrawal", "mutual") },
        "social" to mapOf(
            "month" to month, "month_label" to monthLabel(YearMonth.parse(month)), "source" to "customers", "uploaded_at" to "",
            "total_value" to counts.values.sum(), "total_target" to schemes.sumOf { it["target"] as Int },
            "total_percent" to minOf(100, counts.values.sum() * 100 / maxOf(1, schemes.sumOf { it["target"] as Int })),
            "incentive" to "", "next_incentive" to "", "history" to history
        ) + counts + slab,
        "company" to mapOf(
            "collection" to coTx.filter { it.module == "collection" }.sumOf { it.amount }, "banking" to coTx.filter { it.module == "banking" }.sumOf { it.amount },
            "collection_count" to coTx.count { it.module == "collection" }, "banking_count" to coTx.count { it.module == "banking" },
            "active" to coTx.map { it.companyId }.distinct().size,
            "to_send" to r2(coRows.map { it["balance"] as Double }.filter { it > 0 }.sum()), "to_send_count" to coRows.count { (it["balance"] as Double) > 0 },
            "extra_sent" to r2(coRows.map { it["balance"] as Double }.filter { it < 0 }.sumOf { -it }), "extra_count" to coRows.count { (it["balance"] as Double) < 0 },
            "rows" to coRows
        ),
        "balances" to mapOf("ko" to bal.getValue("ko"), "subko" to bal.getValue("subko"), "hold" to bal.getValue("holding"),
            "bank" to bal.getValue("bank"), "online" to bal.getValue("online"), "total" to r2(bal.values.sum()))
    )
}

fun Routes.reportRoutes() {
    get("${CSP}reports") { r ->
        val today = r.store.today()
        val from = r.str("from").ifBlank { today }; val to = r.str("to").ifBlank { today }
        json(mapOf("ok" to true, "type" to r.str("type").ifBlank { "summary" }, "from" to from, "to" to to, "summary" to r.store.csp.summary(from, to)))
    }

    /** filter: today | week | month | year | all. */
    get("${CSP}analytics") { r ->
        val b = r.store.csp
        val today = r.store.now().toLocalDate()
        val filter = r.str("filter").ifBlank { "month" }
        val from = when (filter) {
            "today" -> today; "week" -> today.minusDays(6); "year" -> today.withDayOfYear(1); "all" -> LocalDate.of(2000, 1, 1)
            else -> today.withDayOfMonth(1)
        }.toString()
        val to = today.toString()
        val opened = b.customers.filter { it.date in from..to }
        val income = b.sumEntries("income", from, to) + opened.sumOf { it.charge }; val expense = b.sumEntries("expense", from, to)
        json(mapOf("ok" to true, "filter" to filter,
            "pmjjby" to opened.count { it.entryType == "pmjjby" }, "pmsby" to opened.count { it.entryType == "pmsby" },
            "apy" to opened.count { it.entryType == "apy" }, "accounts" to opened.count { it.entryType == "account" },
            "bank_txn" to b.counters(maxOf(from, today.minusYears(1).toString()), to).size,
            "income" to income, "expense" to expense, "profit" to r2(income - expense)))
    }

    get("${CSP}report/full") { r ->
        if (!r.me.canViewReports) halt(403, "rest_forbidden", "आपको रिपोर्ट देखने की अनुमति नहीं है")
        val (from, to, label) = r.period()
        json(mapOf("ok" to true, "period" to r.str("period").ifBlank { "month" }, "from" to from, "to" to to, "label" to label) +
            r.store.csp.fullReport(from, to))
    }

    /** The day's page, saved at 23:59 of that day: from the book's first day up to yesterday. */
    get("${CSP}report/day") { r ->
        if (!r.me.canViewReports) halt(403, "rest_forbidden", "आपको रिपोर्ट देखने की अनुमति नहीं है")
        val b = r.store.csp
        val today = r.store.now().toLocalDate()
        val date = runCatching { LocalDate.parse(r.need("date")) }.getOrElse { halt(400, "rest_invalid_param", "तारीख़ सही नहीं है") }
        val first = today.minusDays(FIRST_DAY_BACK)
        val exists = !date.isBefore(first) && date.isBefore(today)
        val d = date.toString()
        val label = "${date.dayOfMonth} ${MONTHS[date.monthValue - 1]} ${date.year}"
        val dates = generateSequence(today.minusDays(1)) { it.minusDays(1) }.takeWhile { !it.isBefore(first) }.map { it.toString() }.toList()
        val rep = if (exists) b.fullReport(d, d) else emptyMap()
        @Suppress("UNCHECKED_CAST") val bal = rep["balances"] as Map<String, Double>? ?: emptyMap()
        val html = if (!exists) "" else buildString {
            @Suppress("UNCHECKED_CAST") val cash = rep["cash"] as Map<String, Any>
            @Suppress("UNCHECKED_CAST") val earn = rep["earning"] as Map<String, Any>
            append("<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>$label</title></head><body>")
            append("<div style=\"background:#1552b8;color:#fff;padding:12px\"><b>दैनिक रिपोर्ट — $label</b> <!--CAL--></div><table border=\"1\" cellpadding=\"6\">")
            listOf("जमा" to cash["deposit"], "निकासी" to cash["withdrawal"], "लेन-देन" to cash["txn_count"], "आय" to earn["income"],
                "खर्च" to earn["expense"], "मुनाफ़ा" to earn["profit"], "कुल शेष" to bal["total"])
                .forEach { (k, v) -> append("<tr><td>$k</td><td>$v</td></tr>") }
            append("</table></body></html>")
        }
        json(mapOf("ok" to true, "date" to d, "date_label" to label, "exists" to exists, "html" to html,
            "grand" to (bal["total"] ?: 0.0), "saved_at" to if (exists) "$d 23:59:00" else "", "dates" to dates, "first_date" to first.toString()))
    }
}

private const val FIRST_DAY_BACK = 30L
