/*
 * Stand-in backend (see StubServer.kt): the rail-ticket service (rp/v1/app). tickets answers the
 * caller's rail-party membership (ticket_access: "ok" for a user with a rail account under the
 * user's e-mail, "no" for any other signed-in user, "guest" without a login) with the booked
 * tickets of the orders sent.
 * The rest of the service works on RailBook (Store.rail): status, my, by-mobile, order-detail, the
 * change requests, the signed ticket PDF and dues QR downloads, the passbook and its revision, and
 * admin-ajax's station search and booking form.
 */
package stubs

import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import javax.imageio.ImageIO

fun Routes.railRoutes() {
    /** {"orders":[{id,key,mobile,journey_date}…]}: the booked tickets of the orders sent, each with a signed PDF link. */
    post("wp-json/rp/v1/app/tickets", open = true) { r ->
        val u = r.user
        val access = when {
            u == null -> "guest"
            r.store.rail.books(u).isNotEmpty() -> "ok"
            else -> "no"
        }
        val rail = r.store.rail
        val exp = r.store.now().plusMinutes(30).toEpochSecond()
        val tickets = r.refs().mapNotNull { (id, key) -> rail.order(id)?.takeIf { it.key == key && it.st == "booked" } }.map {
            mapOf("id" to it.id, "pnr" to it.pnr,
                "pdf" to "${r.store.server.url}${RP}ticket/${it.id}?key=${it.key}&exp=$exp&sig=${rail.sig(it, exp)}")
        }
        json(mapOf("success" to true, "ticket_access" to access, "tickets" to tickets))
    }

    /** The live state of each order sent (only with its right key): label, shop's note, PNR, dues and QR, allowed actions. */
    post("${RP}status", open = true) { r ->
        val rail = r.store.rail
        val list = r.refs().mapNotNull { (id, key) -> rail.order(id)?.takeIf { it.key == key } }.map { o ->
            mapOf("id" to o.id, "st" to o.st, "msg" to o.msg, "pnr" to o.pnr, "due" to if (o.st == "booked") o.due else 0.0,
                "label" to when (o.request) { "cancel" -> "🚫 रद्द की रिक्वेस्ट भेजी"; "edit" -> "✏️ सुधार की रिक्वेस्ट भेजी"; else -> "" },
                "qr" to if (o.st == "booked" && o.due > 0) "${r.store.server.url}${RP}qr/${o.id}?key=${o.key}" else "",
                "actions" to rail.actions(o))
        }
        json(mapOf("success" to true, "orders" to list))
    }

    /** The signed-in customer's orders (theirs, or sent with their mobile). */
    post("${RP}my") { r ->
        val me = r.me
        json(mapOf("success" to true, "orders" to r.store.rail.orders
            .filter { it.st != "done" && (it.userId == me.id || it.mobile == me.mobile) }.map { r.store.rail.json(it) }))
    }

    post("${RP}by-mobile", open = true) { r ->
        val m = r.str("mobile").filter { it.isDigit() }.takeLast(10)
        if (m.length != 10) halt(400, "rp_bad_mobile", "10 अंकों का सही मोबाइल नंबर भरें")
        json(mapOf("success" to true, "orders" to r.store.rail.orders.filter { it.mobile == m && it.st != "done" }.map { r.store.rail.json(it) }))
    }

    post("${RP}order-detail", open = true) { r -> json(mapOf("success" to true, "order" to r.store.rail.json(r.store.rail.owned(r)))) }

    /** A new date and/or class: the order gets a new key and waits to be booked again. */
    post("${RP}reschedule", open = true) { r ->
        val o = r.store.rail.owned(r)
        if (o.st != "booked" && o.st != "failed") halt(409, "rp_state", "इस ऑर्डर की तारीख अभी नहीं बदल सकते")
        val nd = r.str("new_journey_date"); val cls = r.str("new_ticket_class")
        if (nd.isEmpty() && cls.isEmpty()) halt(400, "rp_nothing", "कोई बदलाव नहीं चुना")
        if (nd.isNotEmpty() && (!nd.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) || nd < r.store.today())) halt(400, "rp_bad_date", "सही तारीख चुनें")
        if (nd.isNotEmpty()) o.journeyDate = nd
        if (cls.isNotEmpty()) o.cls = cls
        o.key = r.store.rail.newKey(); o.st = ""; o.pnr = ""; o.request = ""; o.msg = "तारीख / क्लास बदलने की रिक्वेस्ट"
        json(mapOf("success" to true, "key" to o.key, "journey_date" to o.journeyDate))
    }

    fun request(path: String, allowed: Set<String>, refused: String, change: (RailOrder) -> Unit) =
        post("$RP$path", open = true) { r ->
            val o = r.store.rail.owned(r)
            if (o.st !in allowed || (o.st == "booked" && o.request.isNotEmpty())) halt(409, "rp_state", refused)
            change(o)
            json(mapOf("success" to true, "st" to o.st))
        }
    request("cancel-request", setOf("booked"), "इस टिकट को अभी रद्द नहीं कर सकते") { it.request = "cancel" }
    request("request-edit", setOf("booked"), "इस टिकट में अभी सुधार नहीं हो सकता") { it.request = "edit" }
    request("request-delete", setOf("", "quote", "failed"), "बुक हुआ टिकट हटाया नहीं जा सकता — रद्द की रिक्वेस्ट भेजें") { it.st = "done" }
    request("decline", setOf("quote"), "मना करने को कुछ नहीं है") { it.st = "cancelled"; it.msg = "आपने मना कर दिया" }

    /** The ticket PDF behind a signed link: 403 once the link expired, 402 while dues are unpaid. */
    get("${RP}ticket/{id}", open = true) { r ->
        val o = r.store.rail.order(r.param("id").toIntOrNull() ?: 0)?.takeIf { it.key == r.str("key") && it.st == "booked" }
            ?: halt(404, "rp_no_ticket", "टिकट नहीं मिला")
        val exp = r.str("exp").toLongOrNull() ?: 0L
        if (r.str("sig") != r.store.rail.sig(o, exp) || exp < r.store.now().toEpochSecond()) halt(403, "rp_link_expired", "Link पुराना हो गया")
        if (o.due > 0) halt(402, "rp_dues", "बकाया ₹${o.due.toLong()} — भुगतान के बाद टिकट मिलेगा")
        Reply(200, ticketPdf(o), "application/pdf")
    }

    /** A picture to pay the dues by (a stand-in for the UPI QR; its pattern follows the UPI link). */
    get("${RP}qr/{id}", open = true) { r ->
        val o = r.store.rail.order(r.param("id").toIntOrNull() ?: 0)?.takeIf { it.key == r.str("key") && it.due > 0 }
            ?: halt(404, "rp_no_dues", "कोई बकाया नहीं")
        val upi = "upi://pay?pa=shop@upi&am=${o.due}&tn=${o.pnr}"
        val n = 25; val cell = 8
        val img = BufferedImage(n * cell, n * cell, BufferedImage.TYPE_INT_RGB)
        val bits = MessageDigest.getInstance("SHA-256").digest(upi.toByteArray())
        for (y in 0 until n) for (x in 0 until n) {
            val i = y * n + x
            val on = (bits[(i / 8) % bits.size].toInt() shr (i % 8) and 1) == 1
            for (dy in 0 until cell) for (dx in 0 until cell) img.setRGB(x * cell + dx, y * cell + dy, if (on) 0 else 0xFFFFFF)
        }
        val out = ByteArrayOutputStream(); ImageIO.write(img, "png", out)
        Reply(200, out.toByteArray(), "image/png")
    }

    /** The customer's passbooks: the rail parties whose e-mail is the user's verified e-mail. */
    post("${RP}passbook", open = true) { r ->
        val u = r.user
        val books = u?.let { r.store.rail.books(it) }.orEmpty()
        val access = when {
            u == null -> "login"
            !u.emailVerified -> "verify"
            books.isEmpty() -> "not_linked"
            else -> "ok"
        }
        json(mapOf("success" to true, "access" to access, "books" to if (access == "ok") books.map { r.store.rail.passbook(it) } else emptyList()))
    }

    post("${RP}rev", open = true) { r -> json(mapOf("success" to true, "rev" to r.store.rail.rev.toString())) }

    /** admin-ajax: the station search (GET) and the booking form (POST, form-encoded), by action. */
    get("wp-admin/admin-ajax.php", open = true) { r ->
        if (r.str("action") != "rp_stations") halt(400, "bad_action", "0")
        val q = r.str("q").trim().lowercase()
        json(mapOf("success" to true, "data" to r.store.rail.stations
            .filter { (c, n) -> q.length >= 2 && (c.lowercase().startsWith(q) || n.lowercase().contains(q)) }.take(10)
            .map { (c, n) -> mapOf("code" to c, "name" to n) }))
    }

    post("wp-admin/admin-ajax.php", open = true) { r ->
        fun no(msg: String): Nothing = throw Halt(json(mapOf("success" to false, "data" to mapOf("msg" to msg)), 400))
        if (r.str("action") != "rp_order") no("0")
        val rail = r.store.rail
        val from = r.str("from").trim(); val to = r.str("to").trim(); val date = r.str("journey_date")
        val mobile = r.str("mobile").filter { it.isDigit() }
        val pax = runCatching { JsonParser.parseString(r.str("pax")).asJsonArray.map { it.asString.trim() }.filter { it.isNotEmpty() } }.getOrDefault(emptyList())
        when {
            from.isEmpty() || to.isEmpty() || from.equals(to, true) -> no("दोनों स्टेशन सही भरें")
            !date.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) || date < r.store.today() -> no("यात्रा की सही तारीख चुनें")
            mobile.length != 10 -> no("10 अंकों का सही मोबाइल नंबर भरें")
            pax.isEmpty() || pax.size > 6 -> no("1 से 6 यात्री भरें")
        }
        val cls = r.str("ticket_class").ifEmpty { "SL" }
        val o = if (r.has("id")) rail.owned(r).also {
            if (it.st != "" && it.st != "quote") no("बुक होने के बाद ऑर्डर यहाँ नहीं बदलता — सुधार की रिक्वेस्ट भेजें")
            it.from = from; it.to = to; it.journeyDate = date; it.cls = cls; it.pax = pax; it.mobile = mobile; it.note = r.str("note"); it.st = ""
        } else RailOrder(r.store.nextId(), rail.newKey(), mobile, date, from, to, cls, pax, r.str("note"), r.user?.id,
            r.store.now().toInstant().toEpochMilli()).also { rail.orders += it }
        json(mapOf("success" to true, "data" to mapOf("id" to o.id, "key" to o.key, "journey_date" to o.journeyDate)))
    }
}

private const val RP = "wp-json/rp/v1/app/"

/** The {"orders":[{id,key}…]} refs a call sends. */
private fun Req.refs(): List<Pair<Int, String>> =
    body.getAsJsonArray("orders")?.mapNotNull { e ->
        e.takeIf { it.isJsonObject }?.asJsonObject?.let { (it.get("id")?.asInt ?: 0) to (it.get("key")?.asString ?: "") }
    }.orEmpty()

/** A one-page PDF of the ticket (plain Helvetica text, so station names are written as sent). */
private fun ticketPdf(o: RailOrder): ByteArray {
    fun esc(s: String) = s.filter { it.code in 32..126 }.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    val lines = listOf("E-TICKET  PNR ${o.pnr}", "${o.from}  ->  ${o.to}", "Date ${o.journeyDate}   Class ${o.cls}") +
        o.pax.mapIndexed { i, p -> "Passenger ${i + 1}: ${p.substringAfter(",").trim()}" } + "Fare Rs ${o.fare.toLong()}"
    val text = "BT /F1 14 Tf 50 780 Td 20 TL " + lines.joinToString(" ") { "(${esc(it)}) Tj T*" } + " ET"
    val objs = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    )
    val sb = StringBuilder("%PDF-1.4\n"); val offs = mutableListOf<Int>()
    objs.forEachIndexed { i, b -> offs += sb.length; sb.append("${i + 1} 0 obj\n$b\nendobj\n") }
    val x = sb.length
    sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offs.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
    sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$x\n%%EOF\n")
    return sb.toString().toByteArray(Charsets.ISO_8859_1)
}
