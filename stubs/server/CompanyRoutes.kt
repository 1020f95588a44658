/*
 * Stand-in backend (see StubServer.kt): the CSP book's companies (rajcsp/v1): the company list,
 * collection and banking entries (collection raises a company's balance, banking lowers it), the
 * statement, and its shared public page (stmt/{key}, plain HTML, no login) sent over WhatsApp.
 */
package stubs

import java.util.UUID

/**
 * Serves the CSP book's company routes, all working on the shared store.csp lists: the company
 * list and add-or-edit, collection and banking entries filtered by module and day (blank day means
 * today, "all" means every day), deletion by id, a dated statement, and a shared statement page.
 * The share POST stores a random 16-character key with the company and range in statementShares.
 * The open stmt/{key} GET reads that key back, so it finds nothing until a share has been made.
 */
private const val CSP = StubServer.CSP

private fun r2(v: Double) = Math.round(v * 100) / 100.0

private fun CspBook.companyJson(c: CspCompany): Map<String, Any> {
    val mine = companyTxns.filter { it.companyId == c.id }
    return mapOf("id" to c.id.toString(), "name" to c.name, "manager" to c.manager, "account_no" to c.accountNo, "mobile" to c.mobile,
        "total_collection" to mine.filter { it.module == "collection" }.sumOf { it.amount },
        "total_banking" to mine.filter { it.module == "banking" }.sumOf { it.amount },
        "balance" to r2(companyBalance(c.id)))
}

private fun Req.company(id: String): CspCompany =
    store.csp.companies.firstOrNull { it.id.toString() == id } ?: halt(404, "rest_not_found", "कंपनी नहीं मिली")

/** The statement of one company over [from]..[to] (blank = from its first entry / up to today). */
private fun CspBook.statement(c: CspCompany, from: String, to: String): Map<String, Any> {
    val all = companyTxns.filter { it.companyId == c.id }.sortedWith(compareBy<CompanyTxn> { it.date }.thenBy { it.id })
    val inRange = all.filter { (from.isBlank() || it.date >= from) && (to.isBlank() || it.date <= to) }
    // Entries before a non-blank from start the running balance, collection as plus and banking as
    // minus. For example, an opening of 1000, then a collection of 500 and a banking of 200 in
    // range, gives row balances of 1500 and 1300 and a closing of 1300.
    val opening = all.filter { from.isNotBlank() && it.date < from }.sumOf { if (it.module == "collection") it.amount else -it.amount }
    var bal = opening
    val rows = inRange.map { t ->
        val credit = if (t.module == "collection") t.amount else 0.0
        val debit = if (t.module == "banking") t.amount else 0.0
        bal += credit - debit
        mapOf("id" to t.id.toString(), "date" to t.date, "module" to t.module, "mode" to t.mode, "credit" to credit, "debit" to debit,
            "amount" to t.amount, "balance" to r2(bal), "note" to t.note, "entered_by" to t.enteredBy)
    }
    val coll = inRange.filter { it.module == "collection" }
    return mapOf(
        "ok" to true,
        "company" to mapOf("id" to c.id.toString(), "name" to c.name, "manager" to c.manager, "account_no" to c.accountNo, "mobile" to c.mobile, "address" to c.address),
        "from" to from, "to" to to, "opening" to r2(opening), "rows" to rows,
        "total_collection" to coll.sumOf { it.amount }, "total_banking" to inRange.filter { it.module == "banking" }.sumOf { it.amount },
        "collection_cash" to coll.filter { it.mode == "cash" }.sumOf { it.amount }, "collection_online" to coll.filter { it.mode == "online" }.sumOf { it.amount },
        "closing" to r2(bal), "balance_now" to r2(companyBalance(c.id)), "count" to rows.size
    )
}

fun Routes.companyRoutes() {
    get("${CSP}companies") { r ->
        val b = r.store.csp
        json(mapOf("ok" to true, "count" to b.companies.size, "companies" to b.companies.map { b.companyJson(it) }))
    }

    /** With an id: edit that company; without: add one. */
    post("${CSP}companies") { r ->
        if (!r.me.canSave) halt(403, "rest_forbidden", "आपको एंट्री सेव करने की अनुमति नहीं है")
        val b = r.store.csp
        val name = r.need("name", "कंपनी का नाम भरें")
        val old = if (r.has("id")) r.company(r.str("id")) else null
        val c = old ?: CspCompany(r.store.nextId(), name, "", "", "", "").also { b.companies += it }
        c.name = name; c.manager = r.str("manager"); c.mobile = r.str("mobile"); c.accountNo = r.str("account_no")
        // The app's edit form doesn't show the address: a save without one keeps the stored one.
        if (r.has("address")) c.address = r.str("address")
        json(mapOf("ok" to true, "company" to b.companyJson(c), "created" to (old == null)))
    }

    get("${CSP}company-txns") { r ->
        val b = r.store.csp
        val module = r.need("module").takeIf { it == "collection" || it == "banking" } ?: halt(400, "rest_invalid_param", "module: collection या banking")
        val date = r.str("date").ifBlank { r.store.today() }
        val rows = b.companyTxns.filter { it.module == module && (date == "all" || it.date == date) }
            .sortedWith(compareByDescending<CompanyTxn> { it.date }.thenByDescending { it.id })
        json(mapOf("ok" to true, "module" to module, "date" to date, "running_balance" to r2(b.companies.sumOf { b.companyBalance(it.id) }),
            "rows" to rows.map { t ->
                mapOf("id" to t.id.toString(), "company_id" to t.companyId.toString(),
                    "company_name" to (b.companies.firstOrNull { it.id == t.companyId }?.name ?: ""), "module" to t.module, "mode" to t.mode,
                    "amount" to t.amount, "entered_by" to t.enteredBy, "note" to t.note, "running_balance" to r2(b.companyBalance(t.companyId, t)), "date" to t.date)
            }))
    }

    post("${CSP}company-txns") { r ->
        if (!r.me.canSave) halt(403, "rest_forbidden", "आपको एंट्री सेव करने की अनुमति नहीं है")
        val c = r.company(r.need("company_id", "कंपनी चुनें"))
        val module = r.str("module").takeIf { it == "collection" || it == "banking" } ?: halt(400, "rest_invalid_param", "module: collection या banking")
        val mode = r.str("mode").ifBlank { "cash" }.takeIf { it == "cash" || it == "online" } ?: halt(400, "rest_invalid_param", "mode: cash या online")
        val amount = r.num("amount").takeIf { it > 0 } ?: halt(400, "rest_invalid_param", "सही रकम भरें")
        val t = CompanyTxn(r.store.nextId(), c.id, module, mode, amount, r.str("note"), r.me.role, r.store.today())
        r.store.csp.companyTxns += t
        json(mapOf("ok" to true, "id" to t.id.toString(), "is_pending" to false, "status" to "confirmed"))
    }

    delete("${CSP}company-txns/{id}") { r ->
        if (!r.me.canDelete) halt(403, "rest_forbidden", "आपको हटाने की अनुमति नहीं है")
        val list = r.store.csp.companyTxns
        list.remove(list.firstOrNull { it.id.toString() == r.param("id") } ?: halt(404, "rest_not_found", "एंट्री नहीं मिली"))
        json(mapOf("ok" to true, "deleted" to r.param("id")))
    }

    get("${CSP}company-statement") { r ->
        json(r.store.csp.statement(r.company(r.need("company_id", "कंपनी चुनें")), r.str("from"), r.str("to")))
    }

    /** Makes a public page of the statement and the WhatsApp text that carries its link. */
    post("${CSP}company-statement/share") { r ->
        val c = r.company(r.need("company_id", "कंपनी चुनें"))
        val key = UUID.randomUUID().toString().replace("-", "").take(16)
        r.store.csp.statementShares[key] = Triple(c.id, r.str("from"), r.str("to"))
        val url = "${r.store.server.url}stmt/$key"
        val st = r.store.csp.statement(c, r.str("from"), r.str("to"))
        json(mapOf("ok" to true, "url" to url, "from" to r.str("from"), "to" to r.str("to"), "mobile" to c.mobile,
            "message" to "नमस्ते ${c.manager.ifBlank { c.name }} जी,\n${c.name} का स्टेटमेंट (शेष ${rupees(st["closing"] as Double)}):\n$url"))
    }

    get("stmt/{key}", open = true) { r ->
        val (id, from, to) = r.store.csp.statementShares[r.param("key")] ?: halt(404, "rest_not_found", "लिंक नहीं मिला")
        val c = r.company(id.toString())
        @Suppress("UNCHECKED_CAST")
        val rows = r.store.csp.statement(c, from, to)["rows"] as List<Map<String, Any>>
        fun esc(v: Any?) = v.toString().replace("&", "&amp;").replace("<", "&lt;")
        val html = buildString {
            append("<!doctype html><html><head><meta charset=\"utf-8\"><title>${esc(c.name)}</title></head><body>")
            append("<h2>${esc(c.name)}</h2><p>${from.ifBlank { "शुरू से" }} – ${to.ifBlank { "आज तक" }}</p><table border=\"1\" cellpadding=\"4\">")
            append("<tr><th>तारीख़</th><th>विवरण</th><th>जमा</th><th>निकासी</th><th>शेष</th></tr>")
            rows.forEach { append("<tr><td>${it["date"]}</td><td>${it["module"]} ${esc(it["note"])}</td><td>${it["credit"]}</td><td>${it["debit"]}</td><td>${it["balance"]}</td></tr>") }
            append("</table></body></html>")
        }
        Reply(200, html.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }
}
