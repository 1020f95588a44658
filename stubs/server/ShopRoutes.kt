/*
 * Stand-in backend (see StubServer.kt): the shop module (wp-json/rajinv/v1): boot, the storefront
 * catalog, the public bill page, and every POST {action} the shop screens send, answered in the
 * plugin's envelope {"success":true,"data":{…}} or {"success":false,"data":{"msg":"…"}}.
 * ShopBook holds the shop's records in memory: products (the card category is CARD_CAT), customers
 * with their ledgers (due and advance are one running balance: debits minus credits), sales (bills),
 * card orders, website product orders, each user's cash plus bank and online, the cash book,
 * cash transfers that wait for the owner, supplier dues and warranty claims. No screen creates a
 * product, customer or supplier, so they are seeded. The owner is the admin user; any other user
 * with shop access is a salesman. The pub/{action} routes (storefront orders) sit elsewhere and
 * work on this same book (Store.shop).
 */
package stubs

import java.net.URLEncoder
import java.time.LocalDate
import kotlin.math.max
import kotlin.math.min

class ShopProduct(
    val id: Int, val categoryId: Int, val name: String, val brand: String, val model: String, val sku: String,
    val barcode: String, var stock: Double, val reorder: Double, val purchase: Double, val selling: Double,
    val mrp: Double, val gst: Double, val unit: String, val warranty: String, val hasSerial: Boolean,
    val active: Boolean = true, val style: String = "", val short: String = ""
)

class CustRow(val date: String, val label: String, val ref: String, val detail: String, val debit: Double, val credit: Double)

class ShopCustomer(val id: Int, val name: String, val mobile: String, val address: String) {
    val rows = mutableListOf<CustRow>()
    /** Due minus advance: debits (bills, refunds) less credits (payments). */
    val net get() = rows.sumOf { it.debit - it.credit }
    val due get() = max(net, 0.0)
    val advance get() = max(-net, 0.0)
}

class SaleItem(val productId: Int, val name: String, val qty: Double, val rate: Double, val purchase: Double, val serial: String = "") {
    val total get() = qty * rate
}

class Sale(
    val id: Int, val invoice: String, val customer: ShopCustomer?, val mode: String, val date: String, val createdAt: String,
    val items: List<SaleItem>, val discount: Double, val cash: Double, val online: Double, val remarks: String, val key: String
) {
    val total get() = items.sumOf { it.total } - discount
    val paid get() = cash + online
    val due get() = max(total - paid, 0.0)
    val profit get() = items.sumOf { (it.rate - it.purchase) * it.qty } - discount
}

class CardOrder(
    val id: Int, val orderNo: String, var status: String, val name: String, val mobile: String, val productId: Int,
    val cardName: String, val qty: Double, val rate: Double, var paid: Double, val deliveryDate: String,
    val notes: String, val createdAt: String
) {
    val total get() = qty * rate
    val due get() = max(total - paid, 0.0)
}

class WebItem(val productId: Int, val name: String, val qty: Double, val total: Double)

class WebOrder(
    val id: Int, val orderNumber: String, var status: String, val name: String, val mobile: String, val address: String,
    val note: String, val createdAt: String, val items: List<WebItem>
) {
    val total get() = items.sumOf { it.total }
}

class CashRow(
    val createdAt: String, val userId: Int, val label: String, val note: String, val mode: String,
    val inAmt: Double, val outAmt: Double, val type: String
)

class CashTransfer(val id: Int, val fromUserId: Int, val amount: Double, val mode: String, val note: String, val createdAt: String, var status: String)

class ShopBook(private val s: Store) {
    val shopName = "राज मोबाइल एवं कार्ड्स"
    val categories = mapOf(1 to "मोबाइल", 2 to "एक्सेसरीज़", 3 to "पंखे व कूलर", CARD_CAT to "शादी कार्ड")
    val products = mutableListOf<ShopProduct>()
    val customers = mutableListOf<ShopCustomer>()
    val sales = mutableListOf<Sale>()
    val cardOrders = mutableListOf<CardOrder>()
    val webOrders = mutableListOf<WebOrder>()
    val cashBook = mutableListOf<CashRow>()
    val transfers = mutableListOf<CashTransfer>()
    /** Cash in hand per user id; bank (cheques, card deliveries paid by bank) and online (UPI). */
    val cash = mutableMapOf(1 to 12000.0, 4 to 1800.0)
    var bank = 25000.0
    var online = 3500.0
    val suppliers = listOf("मोबाइल हब, जयपुर" to 18500.0, "कार्ड प्रिंटर्स" to 6200.0)
    /** Warranty claims: status (claims = new, pending = with supplier, hold, received) and since when. */
    val claims = mutableListOf<Pair<String, LocalDate>>()

    fun isOwner(u: User) = u.role == "admin"
    fun product(id: Int) = products.firstOrNull { it.id == id }
    fun customer(id: Int) = customers.firstOrNull { it.id == id } ?: fail("ग्राहक नहीं मिला", 404)
    fun day(n: Long) = s.now().minusDays(n)

    /** One cash-book row; moves the user's cash, the bank or online by it. */
    fun book(u: User, label: String, note: String, mode: String, inAmt: Double, outAmt: Double, type: String, at: String = s.nowText()) {
        cashBook += CashRow(at, u.id, label, note, mode, inAmt, outAmt, type)
        when (mode) {
            "bank" -> bank += inAmt - outAmt
            "online" -> online += inAmt - outAmt
            else -> cash[u.id] = (cash[u.id] ?: 0.0) + inAmt - outAmt
        }
    }

    /** A bill: stock goes down, the customer's ledger gets the bill and its payment, cash comes in
     *  (unless [newMoney] is false); the non-cash part is UPI ("online") or, when [upi] is false, bank. */
    fun addSale(u: User, c: ShopCustomer?, items: List<SaleItem>, cashAmt: Double, onlineAmt: Double, remarks: String = "",
                at: String = s.nowText(), upi: Boolean = true, newMoney: Boolean = true): Sale {
        val id = s.nextId()
        val mode = when { cashAmt > 0 && onlineAmt > 0 -> "Cash+Online"; onlineAmt > 0 -> if (upi) "Online" else "Bank"; else -> "Cash" }
        val sale = Sale(id, "INV-${1000 + sales.size + 1}", c, mode, at.take(10), at, items, 0.0, cashAmt, onlineAmt, remarks,
            "b${id}x${(s.randomDigits(6))}")
        sales += sale
        items.forEach { i -> product(i.productId)?.let { it.stock -= i.qty } }
        c?.rows?.add(CustRow(at, "बिल", sale.invoice, items.joinToString(", ") { it.name }, sale.total, 0.0))
        if (sale.paid > 0) c?.rows?.add(CustRow(at, "बिल पर पेमेंट", sale.invoice, mode, 0.0, sale.paid))
        if (newMoney && cashAmt > 0) book(u, "बिक्री ${sale.invoice}", c?.name ?: "Walk-in", "cash", cashAmt, 0.0, "sale", at)
        if (newMoney && onlineAmt > 0) book(u, "बिक्री ${sale.invoice}", c?.name ?: "Walk-in", if (upi) "online" else "bank", onlineAmt, 0.0, "sale", at)
        return sale
    }

    init {
        val owner = s.users.first { it.username == "admin" }
        val sm = s.users.first { it.username == "shop" }
        products += listOf(
            ShopProduct(101, 1, "Redmi 13C 4/128", "Xiaomi", "13C", "RM13C", "8901234500011", 6.0, 2.0, 8200.0, 8999.0, 9999.0, 18.0, "pc", "1 साल", true),
            ShopProduct(102, 1, "Samsung Galaxy A15", "Samsung", "A15", "SGA15", "8801234500028", 2.0, 2.0, 12500.0, 13499.0, 14999.0, 18.0, "pc", "1 साल", true),
            ShopProduct(103, 2, "boAt Airdopes 141", "boAt", "141", "BT141", "8904130800035", 0.0, 3.0, 950.0, 1299.0, 2990.0, 18.0, "pc", "6 महीने", false),
            ShopProduct(104, 2, "USB-C चार्जर 25W", "Ambrane", "25W", "AMB25", "8904130800042", 14.0, 5.0, 320.0, 499.0, 799.0, 18.0, "pc", "", false),
            ShopProduct(105, 3, "Bajaj सीलिंग फैन 1200mm", "Bajaj", "Frore", "BJF12", "8901234500059", 4.0, 2.0, 1900.0, 2450.0, 2800.0, 18.0, "pc", "2 साल", false),
            ShopProduct(106, 1, "Nokia 105 कीपैड", "Nokia", "105", "NK105", "", 2.0, 1.0, 1100.0, 1399.0, 1499.0, 18.0, "pc", "", false, active = false),
            ShopProduct(201, CARD_CAT, "रॉयल मैरून कार्ड", "", "", "CRD-RM", "", 450.0, 200.0, 14.0, 22.0, 25.0, 0.0, "पीस", "", false, style = "Royal", short = "मैरून मखमल, सुनहरी छपाई"),
            ShopProduct(202, CARD_CAT, "क्लासिक गोल्डन कार्ड", "", "", "CRD-CG", "", 120.0, 200.0, 18.0, 30.0, 35.0, 0.0, "पीस", "", false, style = "Classic", short = "सुनहरा बॉर्डर"),
            ShopProduct(203, CARD_CAT, "सिंपल व्हाइट कार्ड", "", "", "CRD-SW", "", 900.0, 200.0, 7.0, 12.0, 15.0, 0.0, "पीस", "", false, style = "Simple", short = "सफ़ेद, सादा")
        )
        val ramesh = ShopCustomer(301, "रमेश सैनी", "9812345670", "गांधी नगर, जयपुर")
        val seema = ShopCustomer(302, "सीमा देवी", "9876501234", "सांगानेर, जयपुर")
        val mohan = ShopCustomer(303, "मोहन लाल", "9988776655", "")
        customers += listOf(ramesh, seema, mohan)
        fun at(n: Long, hm: String) = day(n).toLocalDate().toString() + " $hm:00"
        fun item(id: Int, q: Double) = product(id)!!.let { SaleItem(id, it.name, q, it.selling, it.purchase, if (it.hasSerial) "IMEI 86${id}0045512${q.toInt()}" else "") }
        addSale(owner, seema, listOf(item(102, 1.0)), 13499.0, 0.0, at = at(5, "12:10"))
        seema.rows += CustRow(at(5, "12:15"), "Advance जमा", "", "cash", 0.0, 1000.0)
        book(owner, "Advance — सीमा देवी", "", "cash", 1000.0, 0.0, "payment", at(5, "12:15"))
        addSale(owner, mohan, listOf(item(105, 1.0)), 0.0, 2450.0, at = at(1, "17:40"))
        addSale(sm, null, listOf(item(104, 2.0)), 998.0, 0.0, at = at(0, "10:05"))
        addSale(sm, ramesh, listOf(item(101, 1.0)), 6499.0, 0.0, "बाकी अगले हफ़्ते", at = at(0, "10:30"))
        book(sm, "चाय-नाश्ता", "स्टाफ़", "cash", 0.0, 120.0, "expense", at(0, "09:40"))
        transfers += CashTransfer(s.nextId(), sm.id, 1500.0, "cash", "कल की बिक्री का cash", at(0, "09:30"), "pending")

        fun card(no: String, st: String, name: String, mob: String, pid: Int, q: Double, paid: Double, dd: Long, notes: String, ago: Long) =
            product(pid)!!.let { CardOrder(s.nextId(), no, st, name, mob, pid, it.name, q, it.selling, paid, day(-dd).toLocalDate().toString(), notes, at(ago, "11:00")) }
        cardOrders += listOf(
            card("CARD-0001", "printed", "अंकित शर्मा", "9829012345", 201, 300.0, 2000.0, 2, "अंकित ♥ प्रिया, 12 फ़रवरी", 9),
            card("CARD-0002", "design_sent", "पूजा गुप्ता", "9414123456", 202, 200.0, 1000.0, -1, "", 6),
            card("CARDON-0003", "new", "विकास जैन", "9001122334", 203, 150.0, 0.0, 10, "वेबसाइट से", 0),
            card("CARD-0004", "cancelled", "सुनील मीणा", "9352011223", 203, 100.0, 0.0, 5, "", 3)
        )
        webOrders += listOf(
            WebOrder(s.nextId(), "WEB-1001", "Pending", "नेहा अग्रवाल", "9898989898", "मालवीय नगर, जयपुर", "शाम को दें", at(0, "08:50"),
                listOf(WebItem(104, "USB-C चार्जर 25W", 2.0, 998.0))),
            WebOrder(s.nextId(), "WEB-1000", "Confirmed", "अजय सिंह", "9784512345", "वैशाली नगर", "", at(2, "15:20"),
                listOf(WebItem(105, "Bajaj सीलिंग फैन 1200mm", 1.0, 2450.0)))
        )
        claims += listOf("claims" to day(1).toLocalDate(), "claims" to day(0).toLocalDate(), "pending" to day(20).toLocalDate(),
            "pending" to day(4).toLocalDate(), "hold" to day(3).toLocalDate(), "received" to day(2).toLocalDate())
    }

    companion object { const val CARD_CAT = 5 }
}

private const val INV = "wp-json/rajinv/v1/"
private val CARD_STEPS = listOf("new", "confirmed", "design_sent", "approved", "in_print", "printed", "delivered", "cancelled")
private val WEB_STATUS = listOf("Pending", "Confirmed", "Delivered", "Cancelled")

private fun ok(data: Map<String, Any?>) = json(mapOf("success" to true, "data" to data))

/** The plugin's own failure form, read by InvRepo from data.msg. */
fun fail(msg: String, status: Int = 400): Nothing = throw Halt(json(mapOf("success" to false, "data" to mapOf("msg" to msg)), status))

/** "₹1,500" or "₹99.5", grouped the Indian way as the app shows money. */
private fun money(v: Double) = "₹" + java.text.NumberFormat.getInstance(java.util.Locale("en", "IN")).format(v)
private fun wa(mobile: String, text: String) =
    "https://wa.me/91${mobile.filter { it.isDigit() }.takeLast(10)}?text=" + URLEncoder.encode(text, "UTF-8").replace("+", "%20")

/** A user allowed into the shop: the shop_access grant, or else a CSP role. */
private fun Req.shopUser(): User {
    val u = me
    if (!(u.shopAccess ?: (u.role in setOf("ko", "subko", "admin")))) fail("शॉप की अनुमति नहीं है", 403)
    return u
}

private fun Req.owner(): User = shopUser().also { if (!store.shop.isOwner(it)) fail("यह काम सिर्फ़ मालिक कर सकता है", 403) }

private fun Req.amount(): Double = num("amount").takeIf { it > 0 } ?: fail("सही राशि लिखें")

private fun inRange(date: String, from: String, to: String) = date.take(10) >= from && date.take(10) <= to

private fun ShopBook.isCard(p: ShopProduct) = p.categoryId == ShopBook.CARD_CAT

private fun ShopBook.productJson(p: ShopProduct, owner: Boolean) = mapOf(
    "id" to p.id, "category_id" to p.categoryId, "category_name" to categories[p.categoryId], "name" to p.name, "brand" to p.brand,
    "model" to p.model, "sku" to p.sku, "barcode" to p.barcode, "current_stock" to p.stock, "reorder_level" to p.reorder,
    "purchase_price" to if (owner) p.purchase else null, "selling_price" to p.selling, "mrp" to p.mrp, "gst" to p.gst,
    "unit" to p.unit, "warranty" to p.warranty, "image_url" to "", "has_serial" to if (p.hasSerial) 1 else 0,
    "is_active" to if (p.active) "1" else "0"
)

private fun saleJson(x: Sale, owner: Boolean) = mapOf(
    "id" to x.id, "invoice_number" to x.invoice, "customer_name" to x.customer?.name.orEmpty(),
    "customer_mobile" to x.customer?.mobile.orEmpty(), "payment_mode" to x.mode, "sale_date" to x.date, "created_at" to x.createdAt,
    "discount" to x.discount, "gst_amount" to 0.0, "total_amount" to x.total, "cash_amount" to x.cash, "online_amount" to x.online,
    "paid_amount" to x.paid, "due_amount" to x.due, "remarks" to x.remarks, "profit" to if (owner) x.profit else null
)

private fun cardJson(o: CardOrder) = mapOf(
    "id" to o.id, "order_no" to o.orderNo, "status" to o.status, "customer_name" to o.name, "customer_mobile" to o.mobile,
    "card_name" to o.cardName, "delivery_date" to o.deliveryDate, "notes" to o.notes, "created_at" to o.createdAt,
    "quantity" to o.qty, "rate" to o.rate, "total_amount" to o.total, "paid_amount" to o.paid, "due_amount" to o.due
)

private fun webJson(o: WebOrder) = mapOf(
    "id" to o.id, "order_number" to o.orderNumber, "status" to o.status, "customer_name" to o.name, "customer_mobile" to o.mobile,
    "customer_address" to o.address, "note" to o.note, "created_at" to o.createdAt, "total_amount" to o.total,
    "items" to o.items.map { mapOf("product_name" to it.name, "quantity" to it.qty, "total" to it.total) }
)

/** The customer ledger, newest first, each row with the running balance (due − advance) after it. */
private fun ledgerRows(c: ShopCustomer): List<Map<String, Any?>> {
    var bal = 0.0
    return c.rows.sortedBy { it.date }.map {
        bal += it.debit - it.credit
        mapOf("label" to it.label, "ref" to it.ref, "date" to it.date, "detail" to it.detail, "debit" to it.debit,
            "credit" to it.credit, "balance" to bal)
    }.reversed()
}

private const val LEDGER_PAGE = 15

private typealias Action = (Req, ShopBook, User) -> Map<String, Any?>

private val actions: Map<String, Action> = mapOf(
    "dashboard_stats" to { r, b, _ ->
        val from = r.str("from").ifBlank { r.store.today() }; val to = r.str("to").ifBlank { r.store.today() }
        val now = r.store.now().toLocalDate()
        fun profitSince(d: LocalDate) = b.sales.filter { it.date >= d.toString() }.sumOf { it.profit }
        val live = b.products.filter { it.active }
        val goods = live.filter { !b.isCard(it) }
        mapOf(
            "stats" to mapOf(
                "period_sales" to b.sales.filter { inRange(it.date, from, to) }.sumOf { it.total },
                "period_profit" to b.sales.filter { inRange(it.date, from, to) }.sumOf { it.profit },
                "cust_due" to b.customers.sumOf { it.due }, "supp_due" to b.suppliers.sumOf { it.second },
                "stock_value" to live.sumOf { max(it.stock, 0.0) * it.purchase },
                "total_products" to goods.size, "total_qty" to goods.sumOf { max(it.stock, 0.0) },
                "card_stock_qty" to live.filter { b.isCard(it) }.sumOf { max(it.stock, 0.0) },
                "profit_today" to profitSince(now), "profit_week" to profitSince(now.minusDays(now.dayOfWeek.value - 1L)),
                "profit_month" to profitSince(now.withDayOfMonth(1)),
                "card_pending" to b.cardOrders.count { it.status !in setOf("delivered", "cancelled") },
                "out_stock" to live.count { it.stock <= 0 }, "low_stock" to live.count { it.stock > 0 && it.stock <= it.reorder }
            ),
            "recent_sales" to b.sales.sortedByDescending { it.createdAt }.take(10).map {
                mapOf("invoice_number" to it.invoice, "customer_name" to it.customer?.name.orEmpty(),
                    "total_amount" to it.total, "due_amount" to it.due)
            },
            "low" to live.filter { it.stock <= it.reorder }.sortedBy { it.stock }.map {
                mapOf("name" to it.name, "current_stock" to it.stock, "is_card" to b.isCard(it))
            }
        )
    },
    "ledger_data" to { r, b, u ->
        val owner = b.isOwner(u)
        val staff = r.store.users.filter { it.id in b.cash.keys }
        mapOf(
            "my_cash" to (b.cash[u.id] ?: 0.0),
            "salesmen_cash" to staff.filter { !b.isOwner(it) }.sumOf { b.cash[it.id] ?: 0.0 },
            "bank" to b.bank, "online" to b.online,
            "today_expense" to b.cashBook.filter { it.type == "expense" && it.createdAt.startsWith(r.store.today()) && (owner || it.userId == u.id) }
                .sumOf { it.outAmt },
            "balances" to staff.filter { owner || it.id == u.id }.map { mapOf("name" to it.name, "balance" to (b.cash[it.id] ?: 0.0)) },
            "transfers" to b.transfers.filter { it.status == "pending" && (owner || it.fromUserId == u.id) }.map { t ->
                mapOf("id" to t.id, "from_name" to r.store.users.first { it.id == t.fromUserId }.name, "amount" to t.amount,
                    "mode" to t.mode, "note" to t.note, "created_at" to t.createdAt)
            }
        )
    },
    "get_ledger_history" to { r, b, u ->
        val from = r.need("from"); val to = r.need("to")
        mapOf("rows" to b.cashBook.filter { inRange(it.createdAt, from, to) && (b.isOwner(u) || it.userId == u.id) }
            .sortedByDescending { it.createdAt }.map { c ->
                mapOf("label" to c.label, "note" to c.note, "by" to r.store.users.first { it.id == c.userId }.name,
                    "mode" to c.mode, "created_at" to c.createdAt, "in" to c.inAmt, "out" to c.outAmt)
            })
    },
    "add_ledger_entry" to { r, b, u ->
        val type = r.str("type").takeIf { it == "expense" || it == "income" } ?: fail("एंट्री का प्रकार गलत है")
        val amt = r.amount()
        val mode = if (r.str("mode") == "online") "online" else "cash"
        val cat = r.str("category").trim().ifBlank { if (type == "expense") "ख़र्च" else "Cash जमा" }
        if (type == "expense") b.book(u, cat, r.str("note"), mode, 0.0, amt, "expense")
        else b.book(u, cat, r.str("note"), mode, amt, 0.0, "income")
        mapOf("msg" to "${if (type == "expense") "ख़र्च" else "जमा"} ${money(amt)} — $cat")
    },
    "approve_transfer" to { r, b, _ ->
        val o = r.owner()
        val t = b.transfers.firstOrNull { it.id == r.int("id") && it.status == "pending" } ?: fail("यह transfer बाकी नहीं है", 404)
        val from = r.store.users.first { it.id == t.fromUserId }
        t.status = "approved"
        b.book(from, "Cash मालिक को दिया", t.note, "cash", 0.0, t.amount, "transfer")
        b.book(o, "Cash मिला — ${from.name}", t.note, t.mode, t.amount, 0.0, "transfer")
        mapOf("msg" to "${money(t.amount)} मिला — Approved")
    },
    "reject_transfer" to { r, b, _ ->
        r.owner()
        val t = b.transfers.firstOrNull { it.id == r.int("id") && it.status == "pending" } ?: fail("यह transfer बाकी नहीं है", 404)
        t.status = "rejected"
        mapOf("msg" to "Transfer ${money(t.amount)} Reject किया")
    },
    "online_order_counts" to { _, b, _ ->
        mapOf("product" to b.webOrders.count { it.status == "Pending" },
            "card" to b.cardOrders.count { it.orderNo.startsWith("CARDON") && it.status == "new" })
    },
    "warranty_summary" to { r, b, _ ->
        r.owner()
        val old = r.store.now().toLocalDate().minusDays(15)
        fun n(st: String) = b.claims.count { it.first == st }
        mapOf("summary" to mapOf("claims" to n("claims"), "pending" to n("pending"), "hold" to n("hold"), "received" to n("received"),
            "pending_15" to b.claims.count { it.first == "pending" && !it.second.isAfter(old) }))
    },
    "get_products" to { _, b, u -> mapOf("products" to b.products.map { b.productJson(it, b.isOwner(u)) }) },
    "get_sales_history" to { r, b, u ->
        val from = r.need("from"); val to = r.need("to")
        mapOf("sales" to b.sales.filter { inRange(it.date, from, to) }.sortedByDescending { it.createdAt }.map { saleJson(it, b.isOwner(u)) })
    },
    "get_sale_detail" to { r, b, u ->
        val x = b.sales.firstOrNull { it.id == r.int("id") } ?: fail("बिल नहीं मिला", 404)
        mapOf("sale" to saleJson(x, b.isOwner(u)), "customer_address" to x.customer?.address.orEmpty(),
            "share_url" to "${r.store.server.url}${INV}bill/${x.key}",
            "items" to x.items.map { mapOf("product_name" to it.name, "serial" to it.serial, "quantity" to it.qty, "rate" to it.rate,
                "discount" to 0.0, "gst" to (b.product(it.productId)?.gst ?: 0.0), "total" to it.total) })
    },
    "get_customers" to { _, b, _ ->
        mapOf("customers" to b.customers.map {
            mapOf("id" to it.id, "name" to it.name, "mobile" to it.mobile, "total_due" to it.due, "advance_balance" to it.advance)
        })
    },
    "get_ledger" to { r, b, _ ->
        val c = b.customer(r.int("customer_id"))
        val rows = ledgerRows(c)
        val page = max(r.int("page"), 1)
        mapOf("total_due" to c.due, "advance_balance" to c.advance, "pages" to max(1, (rows.size + LEDGER_PAGE - 1) / LEDGER_PAGE),
            "ledger" to rows.drop((page - 1) * LEDGER_PAGE).take(LEDGER_PAGE))
    },
    "receive_payment" to { r, b, u ->
        val c = b.customer(r.int("customer_id"))
        val amt = r.amount()
        val mode = if (r.str("mode") == "online") "online" else "cash"
        val toDue = min(amt, c.due)
        c.rows += CustRow(r.store.nowText(), "पेमेंट मिला", "", mode, 0.0, amt)
        b.book(u, "पेमेंट — ${c.name}", "", mode, amt, 0.0, "payment")
        mapOf("applied_to_due" to toDue, "advance_added" to amt - toDue, "total_due" to c.due, "advance_balance" to c.advance)
    },
    "refund_advance" to { r, b, u ->
        val c = b.customer(r.int("customer_id"))
        val amt = r.amount()
        if (amt > c.advance + 0.001) fail("Advance ${money(c.advance)} से ज़्यादा वापस नहीं हो सकता")
        val mode = if (r.str("mode") == "online") "online" else "cash"
        c.rows += CustRow(r.store.nowText(), "Advance वापस", "", mode, amt, 0.0)
        b.book(u, "Advance वापस — ${c.name}", "", mode, 0.0, amt, "refund")
        mapOf("refunded" to amt, "advance_balance" to c.advance)
    },
    "get_card_orders" to { r, b, _ ->
        val set = b.cardOrders.filter { r.int("online") != 1 || it.orderNo.startsWith("CARDON") }
        val st = r.str("status").ifBlank { "all" }
        mapOf("orders" to set.filter { st == "all" || it.status == st }.sortedByDescending { it.createdAt }.map(::cardJson),
            "counts" to mapOf("all" to set.size) + CARD_STEPS.associateWith { k -> set.count { it.status == k } })
    },
    "card_order_action" to { r, b, _ ->
        val u = r.owner()
        val o = b.cardOrders.firstOrNull { it.id == r.int("id") } ?: fail("ऑर्डर नहीं मिला", 404)
        val step = r.str("step").takeIf { it in CARD_STEPS && it != "new" } ?: fail("गलत स्टेप")
        if (o.status == "delivered" || o.status == "cancelled") fail("यह ऑर्डर पहले ही ${if (o.status == "delivered") "डिलीवर" else "रद्द"} है")
        var msg = "ऑर्डर ${o.orderNo}: $step"
        if (step == "delivered") {
            val pay = r.num("final_pay")
            if (pay < 0 || pay > o.due + 0.01) fail("राशि 0 से ${money(o.due)} के बीच हो")
            val c = b.customers.firstOrNull { it.mobile == o.mobile }
                ?: ShopCustomer(r.store.nextId(), o.name, o.mobile, "").also { b.customers += it }
            val before = o.paid
            val p = b.product(o.productId)
            val item = SaleItem(o.productId, o.cardName, o.qty, o.rate, p?.purchase ?: 0.0)
            val bank = r.str("pay_mode") == "bank"
            // The advance taken with the order is on the bill; only the counter payment is new money.
            val sale = b.addSale(u, c, listOf(item), if (bank) before else before + pay, if (bank) pay else 0.0,
                "कार्ड ऑर्डर ${o.orderNo}", upi = false, newMoney = false)
            if (pay > 0) b.book(u, "बिक्री ${sale.invoice}", o.name, if (bank) "bank" else "cash", pay, 0.0, "sale")
            o.paid = before + pay
            msg = "डिलीवर — बिल ${sale.invoice} बना" + if (o.due > 0) ", ${money(o.due)} उधार" else ""
        } else if (step != "cancelled" && CARD_STEPS.indexOf(step) <= CARD_STEPS.indexOf(o.status)) fail("यह स्टेप पहले ही हो चुका है")
        o.status = step
        val text = when (step) {
            "design_sent" -> "नमस्ते ${o.name} जी, आपके कार्ड (${o.orderNo}) का Design तैयार है — जाँचकर Approval दें।"
            "cancelled" -> "नमस्ते ${o.name} जी, आपका कार्ड ऑर्डर ${o.orderNo} रद्द कर दिया गया है।"
            else -> "नमस्ते ${o.name} जी, आपका कार्ड ऑर्डर ${o.orderNo} — स्थिति: $step।" + if (o.due > 0) " बाकी: ${money(o.due)}" else ""
        }
        mapOf("msg" to msg, "wa" to wa(o.mobile, "$text\n— ${b.shopName}"))
    },
    "delete_card_order" to { r, b, _ ->
        r.owner()
        val o = b.cardOrders.firstOrNull { it.id == r.int("id") } ?: fail("ऑर्डर नहीं मिला", 404)
        if (o.status != "new" && o.status != "cancelled") fail("सिर्फ़ नए या रद्द ऑर्डर हटाए जा सकते हैं")
        b.cardOrders -= o
        mapOf("msg" to "ऑर्डर ${o.orderNo} हटाया")
    },
    "get_orders" to { _, b, _ -> mapOf("orders" to b.webOrders.sortedByDescending { it.createdAt }.map(::webJson)) },
    "update_order_status" to { r, b, _ ->
        val o = b.webOrders.firstOrNull { it.id == r.int("id") } ?: fail("ऑर्डर नहीं मिला", 404)
        val st = r.str("status").takeIf { it in WEB_STATUS } ?: fail("गलत स्थिति")
        // Delivered goods leave the stock; moving an order back from Delivered returns them.
        val sign = (if (st == "Delivered") 1 else 0) - (if (o.status == "Delivered") 1 else 0)
        o.items.forEach { i -> b.product(i.productId)?.let { it.stock -= sign * i.qty } }
        o.status = st
        mapOf("msg" to "ऑर्डर ${o.orderNumber}: $st")
    }
)

fun Routes.shopRoutes() {
    get("${INV}boot") { r ->
        val u = r.shopUser()
        val b = r.store.shop
        ok(mapOf("role" to if (b.isOwner(u)) "admin" else "salesman", "shop_name" to b.shopName, "card_cat_id" to ShopBook.CARD_CAT))
    }

    /** The storefront (open to guests): cards by style, and the other goods by category. */
    get("${INV}catalog", open = true) { r ->
        val b = r.store.shop
        val live = b.products.filter { it.active }
        val (cards, goods) = live.partition { b.isCard(it) }
        val phone = r.store.users.first { it.username == "admin" }.mobile
        ok(mapOf(
            "shop" to mapOf("name" to b.shopName, "phone" to phone, "whatsapp" to phone, "products_url" to "", "cards_url" to ""),
            "cards" to mapOf(
                "categories" to cards.groupBy { it.style }.map { (k, v) -> mapOf("name" to k, "image" to "", "count" to v.size) },
                "items" to cards.map { mapOf("id" to it.id, "name" to it.name, "price" to it.selling, "regular" to it.mrp, "image" to "",
                    "images" to emptyList<String>(), "category" to it.style, "short" to it.short, "thumb" to "") }
            ),
            "electronics" to mapOf(
                "categories" to goods.groupBy { it.categoryId }.map { (k, v) ->
                    mapOf("id" to k, "name" to b.categories[k], "image" to "", "count" to v.size) },
                "items" to goods.map { mapOf("id" to it.id, "name" to it.name, "price" to it.selling, "mrp" to it.mrp, "image" to "",
                    "category_id" to it.categoryId, "category" to b.categories[it.categoryId], "short" to it.short,
                    "in_stock" to (it.stock > 0), "brand" to it.brand, "warranty" to it.warranty, "unit" to it.unit, "thumb" to "") }
            )
        ))
    }

    /** The public bill page that get_sale_detail's share_url points at. */
    get("${INV}bill/{key}", open = true) { r ->
        val x = r.store.shop.sales.firstOrNull { it.key == r.param("key") } ?: halt(404, "rest_not_found", "बिल नहीं मिला")
        val rows = x.items.joinToString("") { "<tr><td>${it.name}</td><td>${it.qty}</td><td>${money(it.total)}</td></tr>" }
        val html = "<html><meta charset=\"utf-8\"><body><h2>${r.store.shop.shopName}</h2><p>बिल ${x.invoice} · ${x.date} · " +
            "${x.customer?.name ?: "Walk-in"}</p><table>$rows</table><p>कुल ${money(x.total)} · मिला ${money(x.paid)} · बाकी ${money(x.due)}</p></body></html>"
        Reply(200, html.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }

    post("${INV}{action}") { r ->
        val u = r.shopUser()
        val a = actions[r.param("action")] ?: halt(404, "rest_no_route", "No route was found matching the URL and request method.")
        ok(a(r, r.store.shop, u))
    }
}
