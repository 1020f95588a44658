/*
 * Stand-in backend (see StubServer.kt): the SubKO working-hours gate (09:00-19:00 IST, not on a
 * holiday, Sunday or 2nd/4th Saturday), the SubKO's request for time, the KO's timed grant
 * (subko-access) and the holiday list.
 */
package stubs

private const val CSP = StubServer.CSP

private fun Store.accessJson(): Map<String, Any> {
    val g = gate(subko)
    val left = grantSecondsLeft()
    return mapOf(
        "subko_name" to subko.name, "timed" to (left > 0), "remaining" to left,
        "until" to if (left > 0) subkoGrantUntil!!.atZone(IST).format(Store.CLOCK12) else "",
        "disabled" to subko.disabled, "open" to g.inHours, "holiday" to g.holiday
    )
}

fun Routes.gateRoutes() {
    get("${CSP}gate") { r ->
        val g = r.store.gate(r.me)
        json(mapOf("open" to g.open, "reason" to g.reason, "holiday" to g.holiday, "message" to g.message, "now" to g.now))
    }

    /** The SubKO asks the KO for time: one pending request at a time, shown in the KO's bell. */
    post("${CSP}gate/request") { r ->
        val s = r.store
        r.needRole("subko", message = "यह अनुरोध सिर्फ़ SubKO भेज सकता है")
        when {
            s.gate(r.me).open -> json(mapOf("success" to true, "open" to true, "message" to "CSP अभी खुला है — काम कर सकते हैं"))
            s.notes.any { it.type == "subko_access_request" && it.actionStatus == "pending" } ->
                json(mapOf("success" to true, "open" to false, "message" to "अनुरोध पहले ही भेजा जा चुका है — संचालक (KO) की मंज़ूरी का इंतज़ार करें"))
            else -> {
                s.notify(setOf("ko", "admin"), "subko_access_request", "⏰ SubKO ने समय माँगा",
                    "${r.me.name} ने कार्य-समय के बाहर CSP में काम करने की परमिशन माँगी है", r.me,
                    "subko_access", r.me.id.toString(), status = "pending")
                json(mapOf("success" to true, "open" to false, "message" to "अनुरोध संचालक (KO) को भेज दिया गया"))
            }
        }
    }

    get("${CSP}subko-access") { r ->
        r.needRole("ko", "admin", message = "यह सिर्फ़ संचालक (KO) या Admin के लिए है")
        json(r.store.accessJson())
    }

    /** {seconds}: opens the book for the SubKO that long from now; 0 takes the grant back. */
    post("${CSP}subko-access") { r ->
        r.needRole("ko", "admin", message = "यह सिर्फ़ संचालक (KO) या Admin के लिए है")
        val s = r.store
        val seconds = r.num("seconds").toLong()
        if (seconds < 0) halt(400, "rest_invalid_param", "समय सही नहीं है")
        if (seconds == 0L) {
            s.subkoGrantUntil = null
        } else {
            s.subkoGrantUntil = s.now().toInstant().plusSeconds(seconds)
            s.settleNotes("subko_access", s.subko.id.toString(), "accepted")
            val until = s.subkoGrantUntil!!.atZone(IST).format(Store.CLOCK12)
            s.notify(setOf("subko"), "subko_access_granted", "🔓 CSP परमिशन मिली",
                "${r.me.name} ने $until बजे तक CSP में काम करने की परमिशन दी है", r.me, "subko_access", s.subko.id.toString())
        }
        json(s.accessJson())
    }

    get("${CSP}holidays") { r ->
        val year = r.int("year").takeIf { it > 0 } ?: r.store.now().year
        val rows = r.store.holidays.values.filter { it.date.startsWith("$year-") }
        json(mapOf("year" to year, "holidays" to rows.map { mapOf("date" to it.date, "title" to it.title, "type" to it.type) }))
    }
}
