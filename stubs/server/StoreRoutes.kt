/*
 * Stand-in backend (see StubServer.kt): the storefront's public actions (wp-json/rajinv/v1/pub/{action},
 * open to guests), on the shop's own book (Store.shop): place_order turns a cart into a website
 * order, my_orders lists a mobile's card and website orders, card_approve moves a wedding card
 * whose design was sent on to approved. Answers use the shop's envelope (see ShopRoutes.kt).
 */
package stubs

import com.google.gson.JsonParser
import java.net.URLEncoder

private val CARD_TRACK = listOf("new", "confirmed", "design_sent", "approved", "in_print", "printed")
private val CARD_TEXT = mapOf(
    "new" to "नया ऑर्डर", "confirmed" to "कन्फर्म", "design_sent" to "Design भेजा — Approval बाकी", "approved" to "Approved",
    "in_print" to "प्रिंट में", "printed" to "तैयार", "delivered" to "डिलीवर", "cancelled" to "रद्द"
)

private fun Req.mobile10(): String =
    str("mobile").filter { it.isDigit() }.takeIf { it.length == 10 } ?: fail("10 अंकों का सही मोबाइल नंबर भरें")

private val pubActions: Map<String, (Req, ShopBook) -> Map<String, Any?>> = mapOf(
    /** items is a JSON string [{id,qty}…]; cards are ordered through WhatsApp, not the cart. */
    "place_order" to { r, b ->
        val name = r.str("name").trim().ifEmpty { fail("अपना नाम भरें") }
        val mobile = r.mobile10()
        val lines = runCatching { JsonParser.parseString(r.str("items")).asJsonArray.map { it.asJsonObject } }
            .getOrElse { fail("कार्ट सही नहीं है") }.ifEmpty { fail("कार्ट खाली है") }
        val items = lines.map { l ->
            val qty = l.get("qty")?.asInt ?: 0
            val p = b.product(l.get("id")?.asInt ?: 0)?.takeIf { it.active && it.categoryId != ShopBook.CARD_CAT }
                ?: fail("यह सामान अब उपलब्ध नहीं है")
            if (qty < 1) fail("सही मात्रा भरें")
            if (p.stock < qty) fail("${p.name} — स्टॉक में सिर्फ़ ${p.stock.toInt()} बचे हैं")
            WebItem(p.id, p.name, qty.toDouble(), p.selling * qty)
        }
        val no = "WEB-" + ((b.webOrders.mapNotNull { it.orderNumber.removePrefix("WEB-").toIntOrNull() }.maxOrNull() ?: 1000) + 1)
        val o = WebOrder(r.store.nextId(), no, "Pending", name, mobile, r.str("address").trim(), r.str("note").trim(),
            r.store.nowText(), items)
        b.webOrders += o
        val shopPhone = r.store.users.first { it.username == "admin" }.mobile
        val text = "नमस्ते 🙏 मेरा ऑर्डर $no — ${items.joinToString(", ") { "${it.name} × ${it.qty.toInt()}" }} — ₹${o.total.toLong()}"
        mapOf("order_no" to no, "total" to o.total, "wa_link" to "https://wa.me/91$shopPhone?text=" + URLEncoder.encode(text, "UTF-8"))
    },
    /** A mobile's orders, newest first: wedding cards with their 6-step tracker, then website orders. */
    "my_orders" to { r, b ->
        val mobile = r.mobile10()
        val cards = b.cardOrders.filter { it.mobile == mobile }.map { o ->
            val step = if (o.status == "delivered") 6 else CARD_TRACK.indexOf(o.status) + 1
            mapOf("kind" to "card", "tracker" to true, "raw_status" to o.status, "status" to CARD_TEXT[o.status].orEmpty(),
                "order_number" to o.orderNo, "created_at" to o.createdAt, "name" to o.name,
                "items" to listOf(mapOf("product_name" to o.cardName, "quantity" to o.qty, "total" to o.total)),
                "step" to step.coerceAtLeast(1), "pay" to mapOf("total" to o.total, "paid" to o.paid, "due" to o.due),
                "delivery" to o.deliveryDate, "note" to o.notes, "await_approval" to (o.status == "design_sent"))
        }
        val web = b.webOrders.filter { it.mobile == mobile }.map { o ->
            mapOf("kind" to "product", "status" to o.status, "order_number" to o.orderNumber, "created_at" to o.createdAt,
                "name" to o.name, "items" to o.items.map { mapOf("product_name" to it.name, "quantity" to it.qty, "total" to it.total) },
                "total_amount" to o.total, "note" to o.note, "await_approval" to false)
        }
        val all = (cards + web).sortedByDescending { it["created_at"] as String }
        mapOf("name" to (all.firstOrNull()?.get("name") ?: ""), "orders" to all,
            "pending" to all.count { (it["raw_status"] ?: it["status"]) !in setOf("delivered", "cancelled", "Delivered", "Cancelled") })
    },
    "card_approve" to { r, b ->
        val o = b.cardOrders.firstOrNull { it.orderNo == r.str("order_no") } ?: fail("ऑर्डर नहीं मिला", 404)
        if (o.status != "design_sent") fail("इस ऑर्डर का Design अभी Approval के लिए नहीं है")
        o.status = "approved"
        r.store.notify(setOf("admin"), "card_approved", "🎨 Design Approved", "${o.orderNo} — ${o.name} ने Design Approve किया",
            r.store.users.first { it.username == "admin" }, "card_order", o.id.toString())
        mapOf("msg" to "धन्यवाद ${o.name} जी 🙏 ${o.orderNo} का Design Approve हो गया — अब कार्ड Printing में जाएगा।")
    }
)

fun Routes.storeRoutes() {
    post("wp-json/rajinv/v1/pub/{action}", open = true) { r ->
        val a = pubActions[r.param("action")] ?: halt(404, "rest_no_route", "No route was found matching the URL and request method.")
        json(mapOf("success" to true, "data" to a(r, r.store.shop)))
    }
}
