package com.evletra.csp.ui.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TmpStoreSmokeTest {
    companion object {
        val log = mutableListOf<String>()
        val srv: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val p = ex.requestURI.toString()
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                synchronized(log) { log += "${ex.requestMethod} $p ${body.take(300)}" }
                val out = when {
                    p.contains("rajinv/v1/catalog") -> """{"success":true,"data":{"shop":{"name":"S","phone":"9000000000","whatsapp":"9000000000","products_url":"","cards_url":""},
                        "cards":{"categories":[{"name":"Royal","image":"","count":1}],"items":[{"id":1,"name":"Card A","price":20,"regular":25,"image":"","images":[],"category":"Royal","short":"nice","thumb":""}]},
                        "electronics":{"categories":[{"id":3,"name":"Fans","image":"","count":1}],"items":[{"id":7,"name":"Fan","price":1500,"mrp":1800,"image":"","category_id":3,"category":"Fans","short":"cool","in_stock":true,"brand":"B","warranty":"1y","unit":"pc","thumb":""}]}}}"""
                    p.contains("rp/v1/app/status") -> """{"success":true,"orders":[{"id":5,"st":"booked","msg":"ok","due":100,"qr":"http://x/qr.png","actions":["reschedule","edit","request_edit","cancel","delete","decline"]}]}"""
                    p.contains("rp/v1/app/tickets") -> """{"ticket_access":"ok","tickets":[{"id":5,"pdf":"http://x/t.pdf","pnr":"1234567890"}]}"""
                    p.contains("rp/v1/app/by-mobile") -> """{"orders":[{"id":6,"key":"k6","mobile":"9876543210","journey_date":"2099-01-02","from":"A","to":"B","ticket_class":"SL","pax":["X, 30, M"],"created_at":1}]}"""
                    p.contains("admin-ajax") && ex.requestMethod == "GET" -> """{"success":true,"data":[{"code":"NDLS","name":"New Delhi"}]}"""
                    p.contains("admin-ajax") -> """{"success":true,"data":{"id":9,"key":"k9"}}"""
                    p.contains("rajscan/v1/list") -> """{"success":true,"data":{"page_url":"http://x/print"}}"""
                    p.contains("pub/my_orders") -> """{"success":true,"data":{"name":"R","pending":1,"orders":[{"kind":"card","raw_status":"design_sent","order_number":"C-1","created_at":"2026-01-02","items":[{"product_name":"Card","quantity":100,"total":2000}],"step":3,"pay":{"total":2000,"paid":500,"due":1500},"await_approval":true}]}}"""
                    p.contains("pub/place_order") -> """{"success":true,"data":{"order_no":"O-1","total":1500,"wa_link":"https://wa.me/91900"}}"""
                    else -> """{"success":true}"""
                }.toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, out.size.toLong()); ex.responseBody.use { it.write(out) }
            }
            start()
            System.setProperty("csp.server", "http://127.0.0.1:${address.port}/")
        }
    }

    private fun pump(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30)); Thread.sleep(30) }
    }
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotBlank()) out += v.text.toString()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
    private fun click(root: View, label: String): Boolean {
        if (root is TextView && root.text.toString().contains(label)) { var v: View = root; while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View; v.performClick(); return true }
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) if (click(root.getChildAt(i), label)) return true
        return false
    }

    private fun clickExact(root: View, label: String): Boolean {
        if (root is TextView && root.text.toString() == label) { root.performClick(); return true }
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) if (clickExact(root.getChildAt(i), label)) return true
        return false
    }
    private fun ets(x: View, out: MutableList<android.widget.EditText> = mutableListOf()): List<android.widget.EditText> {
        if (x is android.widget.EditText && x.isShown) out += x
        if (x is android.view.ViewGroup) for (i in 0 until x.childCount) ets(x.getChildAt(i), out)
        return out
    }
    private fun findEt(x: View): android.widget.EditText? {
        if (x is android.widget.EditText && x.hint?.contains("मोबाइल") == true) return x
        if (x is android.view.ViewGroup) for (i in 0 until x.childCount) findEt(x.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun screens() {
        srv.address
        val cat = Robolectric.buildActivity(CatalogActivity::class.java, android.content.Intent().putExtra("tab", "elec")).setup().get()
        pump(2500)
        println("=== Catalog: " + texts(cat.window.decorView).joinToString(" | "))
        println("click Fan: " + click(cat.window.decorView, "₹1,500")); pump(500)
        val d = ShadowDialog.getLatestDialog()
        println("detail: " + texts(d.window!!.decorView).joinToString(" | "))
        println("add: " + click(d.window!!.decorView, "कार्ट में डालें")); pump(300)
        println("cart count " + ShopCart.count(cat))

        val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get(); pump(800)
        println("=== Cart: " + texts(cart.window.decorView).joinToString(" | "))

        val so = Robolectric.buildActivity(ShopOrdersActivity::class.java, android.content.Intent().putExtra("mobile", "+91 98765 43210")).setup().get(); pump(1500)
        println("=== ShopOrders: " + texts(so.window.decorView).joinToString(" | "))

        OrderStore.save(cat, SavedOrder(5, "k5", "9876543210", "2099-01-01", "Jaipur", "Delhi", "3A", listOf("Ram, 40, M"), 1000L))
        val os = Robolectric.buildActivity(OrderStatusActivity::class.java).setup().get(); pump(2500)
        println("=== Status: " + texts(os.window.decorView).joinToString(" | "))
        println("reschedule: " + click(os.window.decorView, "तारीख / क्लास बदलें")); pump(300)
        println("dlg: " + texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString(" | "))
        ShadowDialog.getLatestDialog().dismiss()
        println("cancel: " + click(os.window.decorView, "रद्द करने की")); pump(300)
        val cd = ShadowDialog.getLatestDialog()
        println("confirm: " + texts(cd.window!!.decorView).joinToString(" | "))
        click(cd.window!!.decorView, "हाँ"); pump(2000)
        println("QR: " + click(os.window.decorView, "QR")); pump(1500)
        val et = ets(os.window.decorView).first { it.hint?.contains("ऑर्डर वाला") == true }
        et!!.setText("9876543210"); clickExact(os.window.decorView, "खोजें"); pump(2500)
        println("orders after search: " + OrderStore.all(os).map { it.id })

        val to = Robolectric.buildActivity(TicketOrderActivity::class.java).setup().get(); pump(800)
        println("=== TicketOrder: " + texts(to.window.decorView).joinToString(" | "))
        val e = ets(to.window.decorView)
        println("ets: " + e.map { it.javaClass.simpleName + ":" + it.hint }); synchronized(log) { log.forEach { println("REQ $it") } }
        println("focus: " + e[0].requestFocus() + " " + e[0].hasFocus() + " " + e[0].isFocusable); e[0].setText("New"); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); pump(1500)
        println("dropdown showing: " + (e[0] as android.widget.AutoCompleteTextView).isPopupShowing + " adapter=" + (e[0] as android.widget.AutoCompleteTextView).adapter?.count)
        e[0].setText("Jaipur (JP)"); e[1].setText("New Delhi (NDLS)"); e[2].setText("Ram"); e[3].setText("40"); e[4].setText("+91 98765 43210")
        click(to.window.decorView, "तारीख चुनें"); pump(200)
        val dp = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        dp.datePicker.updateDate(2099, 4, 9); dp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); pump(200)
        click(to.window.decorView, "बुकिंग भेजें"); pump(2500)
        println("after book: " + OrderStore.all(to).map { "${it.id}/${it.key}/${it.journeyDate}/${it.pax}/${it.ticketClass}" } + " finishing=" + to.isFinishing)

        val sc = Robolectric.buildActivity(com.evletra.csp.ui.scan.ScannerActivity::class.java).setup().get(); pump(1500)
        println("=== Scanner: " + texts(sc.window.decorView).joinToString(" | "))
        click(sc.window.decorView, "आधार कार्ड"); pump(300)
        println("=== Scanner aadhaar: " + texts(sc.window.decorView).joinToString(" | "))
        sc.backToChooser(); pump(200)
        click(sc.window.decorView, "पैन कार्ड"); pump(300)
        val img = java.io.File(sc.cacheDir, "t.jpg")
        val bm = android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888)
        android.graphics.Canvas(bm).apply { drawColor(0xFF202020.toInt()); drawRect(150f, 100f, 650f, 450f, android.graphics.Paint().apply { color = -1 }) }
        img.outputStream().use { bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        clickExact(sc.window.decorView, "🖼️ गैलरी"); pump(200)
        val req = shadowOf(sc).nextStartedActivityForResult
        println("gallery intent: " + req?.intent?.action)
        shadowOf(sc).receiveResult(req.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(img)))
        pump(2500)
        println("=== Scanner editor: " + texts(sc.window.decorView).take(8).joinToString(" | "))
        click(sc.window.decorView, "✔ ठीक है"); pump(2500)
        println("=== Scanner pan: " + texts(sc.window.decorView).take(12).joinToString(" | "))
        click(sc.window.decorView, "⬆️  भेजें"); pump(3000)
        println("scan done dlg: " + ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).joinToString(" | ") })

        val pb = Robolectric.buildActivity(PassbookActivity::class.java).setup().get(); pump(1500)
        println("=== Passbook: " + texts(pb.window.decorView).take(20).joinToString(" | "))
        synchronized(log) { log.forEach { println("REQ $it") } }
    }
}
