/*
 * Stand-in backend (see StubServer.kt): the LIC consultant's book under wp-json/lic/v1 — clients
 * (with family data and Aadhaar/PAN/bank documents), policies, premium payments (with the agent's
 * loan when the customer paid less, its recoveries, and receipts), follow-ups and the diary. GET
 * data returns everything in one object (LicData); each other route changes it.
 *
 * Rules: a payment covers k = round(amount / premium) cycles of the policy's frequency (the app
 * sends the full outstanding), so next_due_date moves on k cycles and last_paid_date becomes the
 * payment date; deleting the payment puts both back if no later payment moved them. A recovery
 * adds to recovered_amount, at most up to amount - received_from_customer. Frequencies are the
 * app's Hindi labels, stored as sent; dates are plain yyyy-MM-dd. Uploaded files are kept in
 * memory and served at wp-content/uploads/lic/{name} (absolute URLs, open like a site's uploads).
 */
package stubs

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import javax.imageio.ImageIO

private const val LIC = "wp-json/lic/v1/"

class LicClientRec(
    val id: Int, val name: String, val phone: String, val email: String, val address: String, val familyData: String,
    val aadhaarFile: String?, val panFile: String?, val bankFile: String?
)

class LicPolicyRec(
    val id: Int, val clientId: Int, val number: String, val type: String, val premium: Double, val frequency: String,
    var nextDue: String, val originalDue: String, var lastPaid: String?, var status: String, val documentFile: String?
)

class LicPaymentRec(
    val id: Int, val policyId: Int, val amount: Double, val date: String, val received: Double, var recovered: Double,
    val receiptFile: String?,
    /** The policy's due and paid dates before this payment, put back when it is deleted. */
    val prevDue: String, val prevLastPaid: String?, val newDue: String
)

class LicFollowupRec(val id: Int, val clientId: Int, var date: String, var description: String, var status: String)

class LicDiaryRec(val id: Int, var date: String, var content: String)

class LicBook(private val s: Store) {
    val clients = mutableListOf<LicClientRec>()
    val policies = mutableListOf<LicPolicyRec>()
    val payments = mutableListOf<LicPaymentRec>()
    val followups = mutableListOf<LicFollowupRec>()
    val diary = mutableListOf<LicDiaryRec>()
    /** Uploaded files by stored name. */
    val files = mutableMapOf<String, Part>()

    private fun day(offset: Long): String = s.now().toLocalDate().plusDays(offset).toString()

    /** Keeps an uploaded part and returns its stored name ([url] makes the address). */
    fun keep(p: Part?): String? {
        p ?: return null
        val name = "${s.nextId()}-" + p.fileName.substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "file" }
        files[name] = p
        return name
    }

    private fun url(name: String?): String? = name?.let { "${s.server.url}wp-content/uploads/lic/$it" }

    /** [date] moved on [n] cycles of [freq]; any other label counts as monthly, as the app does. */
    fun advance(date: String, freq: String, n: Int): String {
        val d = LocalDate.parse(date)
        return when (freq) {
            "त्रैमासिक" -> d.plusMonths(3L * n)
            "अर्धवार्षिक" -> d.plusMonths(6L * n)
            "वार्षिक" -> d.plusYears(n.toLong())
            else -> d.plusMonths(n.toLong())
        }.toString()
    }

    init {
        val names = listOf(
            "राम प्रसाद शर्मा", "सीता देवी", "मोहन लाल गुप्ता", "गीता कुमारी", "सुरेश चौधरी", "अनिल मीणा", "कविता जैन",
            "विकास सैनी", "पूजा अग्रवाल", "दिनेश यादव", "रेखा शर्मा", "महेश कुमावत", "सुनीता प्रजापत"
        )
        names.forEachIndexed { i, n ->
            clients += LicClientRec(i + 1, n, "98123456%02d".format(i + 1), if (i == 0) "ram@example.com" else "",
                "वार्ड ${i + 1}, जयपुर", "{}", null, null, null)
        }
        // Client 13 has no policy; client 1 has two.
        fun pol(id: Int, client: Int, type: String, premium: Double, freq: String, due: Long, status: String = "Active") {
            policies += LicPolicyRec(id, client, "LIC-4100${"%02d".format(id)}", type, premium, freq, day(due), day(due), null, status, null)
        }
        pol(1, 1, "life", 1500.0, "मासिक", -40)
        pol(2, 2, "life", 12000.0, "वार्षिक", 3)
        pol(3, 3, "health", 4500.0, "त्रैमासिक", -20)
        pol(4, 4, "life", 6000.0, "अर्धवार्षिक", 60)
        pol(5, 5, "car", 800.0, "मासिक", 25)
        pol(6, 6, "life", 2000.0, "त्रैमासिक", 45)
        pol(7, 7, "health", 9000.0, "वार्षिक", 120)
        pol(8, 8, "life", 1200.0, "मासिक", 18)
        pol(9, 9, "life", 3000.0, "त्रैमासिक", 70)
        pol(10, 10, "life", 5000.0, "अर्धवार्षिक", 90, status = "Lapsed")
        pol(11, 11, "health", 7000.0, "वार्षिक", 200)
        pol(12, 12, "life", 1000.0, "मासिक", 12)
        pol(13, 1, "life", 25000.0, "वार्षिक", 150)

        // A receipt picture for the first seeded payment.
        val img = BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = java.awt.Color(0xE0, 0xF2, 0xFE); fillRect(0, 0, 120, 160); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        val receipt = keep(Part("receipt", "receipt_seed.png", "image/png", png))
        payments += LicPaymentRec(1, 4, 6000.0, day(-120), 4000.0, 500.0, receipt, day(-120), null, day(60))
        payments += LicPaymentRec(2, 5, 800.0, day(-5), 800.0, 0.0, null, day(-5), null, day(25))
        payments += LicPaymentRec(3, 6, 2000.0, day(-45), 1000.0, 1000.0, null, day(-45), null, day(45))
        policies.first { it.id == 4 }.lastPaid = day(-120)
        policies.first { it.id == 5 }.lastPaid = day(-5)
        policies.first { it.id == 6 }.lastPaid = day(-45)

        followups += LicFollowupRec(1, 3, day(-2), "पॉलिसी नवीनीकरण पर बात", "Pending")
        followups += LicFollowupRec(2, 6, day(10), "नई हेल्थ पॉलिसी", "Pending")
        followups += LicFollowupRec(3, 7, day(-5), "KYC दस्तावेज़ लिए", "Completed")

        diary += LicDiaryRec(1, day(-3), "ब्रांच ऑफिस में मीटिंग — नए प्लान की जानकारी")
        diary += LicDiaryRec(2, day(-1), "5 ग्राहकों को प्रीमियम की याद दिलाई")
    }

    fun json(): Map<String, Any> = mapOf(
        "agent_code" to "AG-2041",
        "items_per_page" to 10,
        "clients" to clients.map {
            mapOf("id" to it.id, "name" to it.name, "phone" to it.phone, "email" to it.email, "address" to it.address,
                "family_data" to it.familyData, "aadhaar_url" to url(it.aadhaarFile), "pan_url" to url(it.panFile), "bank_url" to url(it.bankFile))
        },
        "policies" to policies.map {
            mapOf("id" to it.id, "client_id" to it.clientId, "policy_number" to it.number, "policy_type" to it.type,
                "premium_amount" to it.premium, "premium_frequency" to it.frequency, "next_due_date" to it.nextDue,
                "original_due_date" to it.originalDue, "last_paid_date" to it.lastPaid, "status" to it.status,
                "policy_document_url" to url(it.documentFile))
        },
        "payments" to payments.map {
            mapOf("id" to it.id, "policy_id" to it.policyId, "amount" to it.amount, "payment_date" to it.date,
                "received_from_customer" to it.received, "recovered_amount" to it.recovered, "receipt_url" to url(it.receiptFile))
        },
        "followups" to followups.map {
            mapOf("id" to it.id, "client_id" to it.clientId, "followup_date" to it.date, "description" to it.description, "status" to it.status)
        },
        "diaryEntries" to diary.map { mapOf("id" to it.id, "entry_date" to it.date, "content" to it.content) }
    )
}

private fun ok(id: Int, message: String) = json(mapOf("ok" to true, "id" to id, "message" to message))
private fun Req.lic(): LicBook {
    if (me.role == "customer") halt(403, "rest_forbidden", "LIC मॉड्यूल की अनुमति नहीं है")
    return store.lic
}
private fun Req.date(k: String): String = str(k).trim().also {
    if (runCatching { LocalDate.parse(it) }.isFailure) halt(400, "rest_invalid_param", "तारीख़ सही नहीं है")
}
private fun Req.id(): Int = param("id").toIntOrNull() ?: halt(404, "rest_not_found", "नहीं मिला")
private fun <T> MutableList<T>.need(pred: (T) -> Boolean, what: String): T = firstOrNull(pred) ?: halt(404, "rest_not_found", "$what नहीं मिला")

fun Routes.licRoutes() {
    get("${LIC}data") { r -> json(r.lic().json()) }

    /** Multipart: name, phone, email, address, family_data (JSON text), optional *_document files. */
    post("${LIC}client") { r ->
        val b = r.lic()
        val name = r.need("name", "नाम आवश्यक है")
        val phone = r.str("phone").trim()
        if (!phone.matches(Regex("[0-9]{10}"))) halt(400, "rest_invalid_param", "सही मोबाइल नंबर (10 अंक) दर्ज करें")
        fun doc(k: String) = b.keep(r.files["${k}_document"] ?: r.files["${k}_image"])
        val c = LicClientRec(r.store.nextId(), name, phone, r.str("email").trim(), r.str("address").trim(),
            r.str("family_data").ifBlank { "{}" }, doc("aadhaar"), doc("pan"), doc("bank"))
        b.clients += c
        ok(c.id, "ग्राहक जोड़ा गया")
    }

    /** Multipart: clientId, policyNumber, policyType, premiumAmount, premiumFrequency, nextDueDate, policy_document. */
    post("${LIC}policy") { r ->
        val b = r.lic()
        val client = b.clients.need({ it.id == r.int("clientId") }, "ग्राहक")
        val number = r.need("policyNumber", "पॉलिसी नंबर आवश्यक है")
        val premium = r.num("premiumAmount").takeIf { it > 0 } ?: halt(400, "rest_invalid_param", "सही प्रीमियम राशि भरें")
        val due = r.date("nextDueDate")
        val p = LicPolicyRec(r.store.nextId(), client.id, number, r.str("policyType").trim(), premium,
            r.str("premiumFrequency").trim().ifEmpty { "मासिक" }, due, due, null, "Active",
            b.keep(r.files["policy_document"] ?: r.files["policy_image"]))
        b.policies += p
        ok(p.id, "पॉलिसी जुड़ गई")
    }

    /** Multipart: policyId, paymentDate, amount (what goes to LIC), receivedFromCustomer, optional receipt. */
    post("${LIC}payment") { r ->
        val b = r.lic()
        val p = b.policies.need({ it.id == r.int("policyId") }, "पॉलिसी")
        val date = r.date("paymentDate")
        val amount = r.num("amount").takeIf { it > 0 } ?: halt(400, "rest_invalid_param", "सही राशि लिखें")
        val received = r.num("receivedFromCustomer")
        if (received <= 0 || received > amount + 0.01) halt(400, "rest_invalid_param", "मिली राशि बकाया राशि से अधिक नहीं हो सकती")
        val cycles = Math.round(amount / p.premium).toInt().coerceAtLeast(1)
        val newDue = b.advance(p.nextDue, p.frequency, cycles)
        val pay = LicPaymentRec(r.store.nextId(), p.id, amount, date, received, 0.0, b.keep(r.files["receipt"]), p.nextDue, p.lastPaid, newDue)
        b.payments += pay
        p.nextDue = newDue
        p.lastPaid = date
        ok(pay.id, "भुगतान दर्ज हुआ")
    }

    delete("${LIC}payment/{id}") { r ->
        val b = r.lic()
        if (!r.me.canDelete) halt(403, "rest_forbidden", "आपको हटाने की अनुमति नहीं है")
        val pay = b.payments.need({ it.id == r.id() }, "भुगतान")
        b.payments.remove(pay)
        // Undo the due-date move only while no later payment has moved it again.
        b.policies.firstOrNull { it.id == pay.policyId && it.nextDue == pay.newDue }?.let {
            it.nextDue = pay.prevDue
            it.lastPaid = pay.prevLastPaid
        }
        ok(pay.id, "भुगतान हटाया गया")
    }

    /** JSON {amount}: a recovery of the agent's loan on this payment. */
    post("${LIC}payment/{id}/recover") { r ->
        val b = r.lic()
        val pay = b.payments.need({ it.id == r.id() }, "भुगतान")
        val amt = r.num("amount").takeIf { it > 0 } ?: halt(400, "rest_invalid_param", "सही राशि लिखें")
        val remaining = (pay.amount - pay.received - pay.recovered).coerceAtLeast(0.0)
        if (amt > remaining + 0.01) halt(400, "rest_invalid_param", "राशि बाकी उधार से अधिक नहीं हो सकती")
        pay.recovered = minOf(pay.recovered + amt, pay.amount - pay.received)
        ok(pay.id, "वसूली दर्ज हुई")
    }

    /** JSON {clientId, date, description} (all text; "note" is taken for description too). */
    post("${LIC}followup") { r ->
        val b = r.lic()
        val client = b.clients.need({ it.id == r.int("clientId") }, "ग्राहक")
        val f = LicFollowupRec(r.store.nextId(), client.id, r.date("date"), r.str("description").ifEmpty { r.str("note") }.trim(), "Pending")
        b.followups += f
        ok(f.id, "फॉलो-अप जुड़ गया")
    }

    /** JSON {date, description}: moves the follow-up and replaces its note. */
    post("${LIC}followup/{id}") { r ->
        val b = r.lic()
        val f = b.followups.need({ it.id == r.id() }, "फॉलो-अप")
        if (r.has("date")) f.date = r.date("date")
        if (r.body.has("description") || r.body.has("note")) f.description = r.str("description").ifEmpty { r.str("note") }.trim()
        ok(f.id, "फॉलो-अप अपडेट हो गया")
    }

    post("${LIC}diary") { r ->
        val b = r.lic()
        val d = LicDiaryRec(r.store.nextId(), r.date("date"), r.need("content", "नोट लिखें"))
        b.diary += d
        ok(d.id, "नोट सेव हुआ")
    }

    post("${LIC}diary/{id}") { r ->
        val b = r.lic()
        val d = b.diary.need({ it.id == r.id() }, "नोट")
        d.date = r.date("date")
        d.content = r.need("content", "नोट लिखें")
        ok(d.id, "नोट सेव हुआ")
    }

    delete("${LIC}diary/{id}") { r ->
        val b = r.lic()
        val d = b.diary.need({ it.id == r.id() }, "नोट")
        b.diary.remove(d)
        ok(d.id, "नोट हटाया गया")
    }

    /** Uploaded documents and receipts, as the site serves its uploads. */
    get("wp-content/uploads/lic/{name}", open = true) { r ->
        val f = r.store.lic.files[r.param("name")] ?: halt(404, "rest_not_found", "फ़ाइल नहीं मिली")
        Reply(200, f.bytes, f.type.ifBlank { "application/octet-stream" })
    }
}
