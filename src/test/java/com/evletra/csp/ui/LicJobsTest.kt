/*
 * Walks each LIC job as a user would, entering from the shop drawer or the dashboard into the
 * list, add, payment, history, follow-up and diary screens. Each job taps views, then checks both
 * the screen and the seeded book that LicScreens.lic exposes. Screens fill after they open, so
 * each step waits with Kit.waitUntil on something the loaded screen shows before reading it.
 * Started screens are taken with next, and intents that leave the app (dialling, messaging, a
 * receipt URL) with opened. back returns to an earlier screen, which must then reload to show what
 * was just added.
 */
package com.evletra.csp.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.evletra.csp.Formats
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.databinding.ActivityLicClientAddBinding
import com.evletra.csp.databinding.ActivityLicClientListBinding
import com.evletra.csp.databinding.ActivityLicDashboardBinding
import com.evletra.csp.databinding.ActivityLicDiaryBinding
import com.evletra.csp.databinding.ActivityLicFollowupAddBinding
import com.evletra.csp.databinding.ActivityLicPaymentHistoryBinding
import com.evletra.csp.databinding.ActivityLicPolicyAddBinding
import com.evletra.csp.databinding.ActivityLicPolicyListBinding
import com.evletra.csp.databinding.ActivityLicPolicyPaymentBinding
import com.evletra.csp.databinding.RowLicFamilyPersonBinding
import com.evletra.csp.ui.LicScreens.back
import com.evletra.csp.ui.LicScreens.bind
import com.evletra.csp.ui.LicScreens.dialog
import com.evletra.csp.ui.LicScreens.fromDrawer
import com.evletra.csp.ui.LicScreens.lic
import com.evletra.csp.ui.LicScreens.next
import com.evletra.csp.ui.LicScreens.press
import com.evletra.csp.ui.LicScreens.rows
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.LocalDate

/** The LIC module's jobs, each from where the user starts it: the Shop drawer's LIC rows. Seed:
 *  13 clients (12 with a policy), 13 policies (3 due: two overdue, one within a week), 3 payments
 *  (₹1,500 agent loan left), 3 follow-ups (one due), 2 diary notes; 10 rows a page. */
@RunWith(RobolectricTestRunner::class)
class LicJobsTest {

    @Before fun signIn() = LicScreens.signedIn()

    /**
     * Waits until the client stat reads the seeded 13, so later reads see loaded data.
     */
    private fun dashboard(): Pair<LicDashboardActivity, ActivityLicDashboardBinding> {
        val a = fromDrawer("LIC डैशबोर्ड") as LicDashboardActivity
        val b = bind<ActivityLicDashboardBinding>(a)
        Kit.waitUntil("dashboard") { b.tvStClients.text == "13" }
        return a to b
    }

    /**
     * Robolectric's nextStartedActivity hands out each started intent once, so each call must
     * follow the click that started it.
     */
    private fun opened(a: android.app.Activity): Intent = shadowOf(a).nextStartedActivity

    @Test
    fun dashboardSummaryDueListsAndNavigation() {
        val (a, b) = dashboard()
        // The stats show 13 policies, 3 due, 2 follow-ups and the 1,500 agent loan left across all
        // payments.
        assertEquals(listOf("13", "3", "2", Formats.money(1500.0)),
            listOf(b.tvStPolicies, b.tvStDue, b.tvStFollowups, b.tvStReceivable).map { it.text.toString() })

        // The due follow-up (client 3): call and WhatsApp.
        b.statFollowups.performClick()
        // Tapping the stat opens its section.
        assertEquals(View.VISIBLE, b.bodyFollowups.visibility)
        assertEquals(listOf("मोहन लाल गुप्ता"), rows(b.boxFollowups))
        // The call button dials the client's number. The WhatsApp button opens a chat link with
        // encoded text, so only the link's start is compared.
        b.boxFollowups.getChildAt(0).findViewById<View>(R.id.btnCall)!!.performClick()
        assertEquals("tel:9812345603", opened(a).dataString)
        b.boxFollowups.getChildAt(0).findViewById<View>(R.id.btnWhatsapp)!!.performClick()
        assertTrue(opened(a).dataString!!.startsWith("https://wa.me/919812345603?text="))

        // Due premiums, oldest first: policy 1 owes two monthly premiums.
        b.navDue.performClick()
        // The two overdue policies come first, then the one due within a week, ordered by due
        // date.
        assertEquals(View.VISIBLE, b.bodyReminders.visibility)
        assertEquals(listOf("राम प्रसाद शर्मा", "मोहन लाल गुप्ता", "सीता देवी"), rows(b.boxReminders))
        val first = b.boxReminders.getChildAt(0)
        // Policy 1 owes two monthly premiums of 1,500, shown as 3,000.
        assertEquals(Formats.money(3000.0), first.findViewById<TextView>(R.id.tvDue)!!.text.toString())
        first.findViewById<View>(R.id.btnWhatsapp)!!.performClick()
        // The message is URL-encoded, so it is decoded before looking for the due amount.
        assertTrue(Uri.decode(opened(a).dataString).contains("बकाया राशि: ${Formats.money(3000.0)}"))
        first.findViewById<View>(R.id.btnOpenDetail)!!.performClick()
        // The detail button passes the policy id in the policyId extra.
        assertEquals(1, opened(a).getIntExtra("policyId", 0))

        // Navigation.
        b.qaPremium.performClick()
        // The premium quick action opens the policy list with pickForPayment set.
        opened(a).let { assertEquals(LicPolicyListActivity::class.java.name, it.component!!.className); assertTrue(it.getBooleanExtra("pickForPayment", false)) }
        b.cardReceivable.performClick()
        assertEquals(LicPaymentHistoryActivity::class.java.name, opened(a).component!!.className)
        b.statClients.performClick()
        assertEquals(LicClientListActivity::class.java.name, opened(a).component!!.className)
    }

    @Test
    fun clientsSearchChipsPagesAndOneClientsPolicies() {
        val a = fromDrawer("LIC ग्राहक")
        val b = bind<ActivityLicClientListBinding>(a)
        // Waiting for ten rows means the first page has filled.
        Kit.waitUntil("clients") { b.box.childCount == 10 }
        // Opens on "has a policy": 12 of 13, two pages.
        assertEquals("कुल: 13 • मिले: 12", b.tvCount.text.toString())
        assertEquals("पृष्ठ 1 / 2", b.pagInfo.text.toString())
        b.pagNext.performClick()
        assertEquals(2, b.box.childCount)
        // The no-policy chip shows the one client without a policy.
        b.chipNoPolicy.performClick()
        assertEquals(listOf("सुनीता प्रजापत"), rows(b.box))
        b.chipAll.performClick()
        // After the all chip, the search text filters the whole list down to two rows.
        b.etSearch.setText("शर्मा")
        assertEquals(listOf("राम प्रसाद शर्मा", "रेखा शर्मा"), rows(b.box))

        val ram = b.box.getChildAt(0)
        ram.findViewById<View>(R.id.btnCall)!!.performClick()
        assertEquals("tel:9812345601", opened(a).dataString)
        ram.findViewById<View>(R.id.btnWhatsapp)!!.performClick()
        assertTrue(opened(a).dataString!!.startsWith("https://wa.me/919812345601?text="))

        // Tapping a client row opens that client's policy list, titled with the name; this client
        // holds two policies.
        ram.performClick()
        val list = next(a)
        val lb = bind<ActivityLicPolicyListBinding>(list)
        Kit.waitUntil("client's policies") { lb.box.childCount == 2 }
        assertEquals("राम प्रसाद शर्मा", lb.tvTitle.text.toString())
        assertEquals(listOf("पॉलिसी: LIC-410001", "पॉलिसी: LIC-410013"), rows(lb.box, R.id.tvPolicyNo))
    }

    @Test
    fun addClientWithFamilyAndDocuments() {
        // Starting from the list lets back(list) later check that the new client shows there.
        val list = fromDrawer("LIC ग्राहक")
        val lb = bind<ActivityLicClientListBinding>(list)
        Kit.waitUntil("clients") { lb.box.childCount > 0 }
        lb.btnAdd.performClick()
        val a = next(list)
        val b = bind<ActivityLicClientAddBinding>(a)
        b.etName.setText("नेहा वर्मा")
        b.etPhone.setText("9876501234")
        b.etAddress.setText("स्टेशन रोड, जयपुर")
        // The mother is named and marked alive. A son row is added and given an age, and both end
        // up in the familyData JSON.
        b.rowMother.etName.setText("कमला देवी")
        b.rowMother.cbAlive.isChecked = true
        b.btnAddSon.performClick()
        val son = RowLicFamilyPersonBinding.bind(b.sonsContainer.getChildAt(0))
        son.etName.setText("आरव")
        // Choosing the age option before typing makes the typed age the one saved, checked below
        // as the string "12".
        son.radioAge.performClick()
        son.etAge.setText("12")
        // Aadhaar from the file picker, PAN from the camera.
        b.docAadhaar.btnGallery.performClick()
        // Picker and camera answers are raw bytes; the book's file store must later hold exactly
        // these bytes under the ids saved on the client.
        LicScreens.answerPicker(a, "aadhaar-scan".toByteArray())
        b.docPan.btnCamera.performClick()
        LicScreens.answerCamera(a, "pan-photo".toByteArray())
        // The PAN row shows as selected once the camera answer arrives.
        assertEquals(View.VISIBLE, b.docPan.rowSelected.visibility)

        b.btnSubmit.performClick()
        // The activity finishes only after the save, so finishing signals that the book can be
        // checked.
        Kit.waitUntil("saved") { a.isFinishing }
        assertEquals("✅ ग्राहक जोड़ा गया", LicScreens.toast())
        val c = lic.clients.last()
        assertEquals(listOf("नेहा वर्मा", "9876501234", "स्टेशन रोड, जयपुर"), listOf(c.name, c.phone, c.address))
        // familyData is stored as a JSON string, so it is parsed to read the fields.
        val family = JSONObject(c.familyData)
        assertEquals("कमला देवी", family.getString("mother_name"))
        assertTrue(family.getBoolean("mother_alive"))
        assertEquals("12", family.getJSONArray("sons").getJSONObject(0).getString("age"))
        assertEquals("aadhaar-scan", String(lic.files.getValue(c.aadhaarFile!!).bytes))
        assertEquals("pan-photo", String(lic.files.getValue(c.panFile!!).bytes))

        back(list)
        // The list shows 14 in total after returning, so it reloads on return.
        Kit.waitUntil("list shows 14") { lb.tvCount.text.startsWith("कुल: 14") }
    }

    @Test
    fun addPolicyWithFrequencyDueDateAndDocument() {
        val list = fromDrawer("LIC पॉलिसी")
        val lb = bind<ActivityLicPolicyListBinding>(list)
        Kit.waitUntil("policies") { lb.box.childCount > 0 }
        lb.btnAdd.performClick()
        val a = next(list)
        val b = bind<ActivityLicPolicyAddBinding>(a)
        Kit.waitUntil("clients") { b.spClient.adapter?.count == 13 }
        // Spinner positions map to stored values: client position 12 saves clientId 13, type
        // position 2 saves health, and frequency position 1 saves the quarterly name.
        b.spClient.setSelection(12)
        b.etPolicyNumber.setText("LIC-777001")
        b.spPolicyType.setSelection(2)
        b.etPremium.setText("2400")
        b.spFrequency.setSelection(1)
        val due = LicScreens.day(10)
        b.btnPickDate.performClick()
        LicScreens.pickDate(due)
        // The picked date labels the button in display form and is saved as nextDue unchanged.
        assertEquals(Formats.dueDateDisplay(due), b.btnPickDate.text.toString())
        b.docPolicy.btnGallery.performClick()
        LicScreens.answerPicker(a, "policy-bond".toByteArray())

        b.btnSubmit.performClick()
        Kit.waitUntil("saved") { a.isFinishing }
        val p = lic.policies.last()
        // A new policy starts as Active.
        assertEquals(listOf<Any?>(13, "LIC-777001", "health", 2400.0, "त्रैमासिक", due, "Active"),
            listOf(p.clientId, p.number, p.type, p.premium, p.frequency, p.nextDue, p.status))
        assertEquals("policy-bond", String(lic.files.getValue(p.documentFile!!).bytes))

        back(list)
        Kit.waitUntil("list shows 14") { lb.tvCount.text.toString() == "कुल: 14" }
    }

    @Test
    fun policyListChipsSearchPagesAndPickForPayment() {
        val a = fromDrawer("LIC पॉलिसी")
        val b = bind<ActivityLicPolicyListBinding>(a)
        // All 13 policies over two pages of ten.
        Kit.waitUntil("policies") { b.box.childCount == 10 }
        assertEquals("कुल: 13", b.tvCount.text.toString())
        assertEquals("पृष्ठ 1 / 2", b.pagInfo.text.toString())
        b.chipActive.performClick()
        // The active chip leaves 12 of 13.
        assertEquals("कुल: 13 • मिले: 12", b.tvCount.text.toString())
        b.chipDue.performClick()
        // The due chip lists the three due policies by due date; policy 3 is second, owing one
        // 4,500 premium.
        assertEquals(listOf("पॉलिसी: LIC-410001", "पॉलिसी: LIC-410003", "पॉलिसी: LIC-410002"), rows(b.box, R.id.tvPolicyNo))
        assertEquals(Formats.money(4500.0), rows(b.box, R.id.tvAmount)[1])
        b.etSearch.setText("गुप्ता")
        assertEquals(listOf("मोहन लाल गुप्ता"), rows(b.box))
        b.box.getChildAt(0).performClick()
        // A row tap opens the payment screen with that row's policy id.
        opened(a).let {
            assertEquals(LicPolicyPaymentActivity::class.java.name, it.component!!.className)
            assertEquals(3, it.getIntExtra("policyId", 0))
        }
    }

    @Test
    fun partPaymentMovesTheDueOnAndBooksAnAgentLoan() {
        val list = fromDrawer("LIC पॉलिसी")
        val lb = bind<ActivityLicPolicyListBinding>(list)
        Kit.waitUntil("policies") { lb.box.childCount > 0 }
        lb.chipDue.performClick()
        // The first due row is policy 1, the oldest, owing 3,000.
        lb.box.getChildAt(0).performClick()
        val a = next(list)
        val b = bind<ActivityLicPolicyPaymentBinding>(a)
        Kit.waitUntil("due") { b.tvDueAmount.text.toString() == Formats.money(3000.0) }
        // The due date is read before paying, to check how far it moves.
        val oldDue = lic.policies.first { it.id == 1 }.nextDue
        // Receiving 2,000 of the 3,000 due leaves 1,000, which the success message books as agent
        // loan.
        b.etReceived.setText("2000")
        b.btnReceiptCamera.performClick()
        LicScreens.answerCamera(a, "receipt-photo".toByteArray())

        b.btnSubmitPayment.performClick()
        // The due line shows nothing owed, since the shortfall went to the agent loan instead.
        Kit.waitUntil("paid") { b.tvDueAmount.text.toString() == "कोई बकाया नहीं" }
        assertEquals("✅ भुगतान दर्ज हुआ — ${Formats.money(1000.0)} एजेंट उधार में जुड़ी", b.tvSuccessMsg.text.toString())
        assertEquals(View.GONE, b.formPayment.visibility)
        val pay = lic.payments.last()
        // The payment records the full 3,000 as amount, 2,000 received and nothing recovered yet.
        assertEquals(listOf<Any?>(1, 3000.0, 2000.0, 0.0), listOf(pay.policyId, pay.amount, pay.received, pay.recovered))
        assertEquals("receipt-photo", String(lic.files.getValue(pay.receiptFile!!).bytes))
        val p = lic.policies.first { it.id == 1 }
        // Both monthly premiums count as paid, so the due date moves two months past the old one,
        // and today becomes the last paid date.
        assertEquals(LocalDate.parse(oldDue).plusMonths(2).toString(), p.nextDue)
        assertEquals(LicScreens.day(0), p.lastPaid)
        assertEquals(Formats.dueDateDisplay(p.nextDue), b.tvNextDue.text.toString())
    }

    @Test
    fun aPaymentThatLeavesADueKeepsTheFormUsable() {
        val a = LicScreens.start(LicPolicyPaymentActivity::class.java, Intent().putExtra("policyId", 3))
        val b = bind<ActivityLicPolicyPaymentBinding>(a)
        Kit.waitUntil("due") { b.tvDueAmount.text.toString() == Formats.money(4500.0) }
        // Meanwhile a payment deleted on another phone puts the due two quarters further back.
        val p = lic.policies.first { it.id == 3 }
        // Moving nextDue back six months after the screen loaded makes three quarterly premiums
        // due, 13,500, while the screen still shows 4,500.
        p.nextDue = LocalDate.parse(p.nextDue).minusMonths(6).toString()
        // Paying the 4,500 shown leaves 13,500 − 4,500 = 9,000, which the reloaded screen shows.
        b.btnFullAmount.performClick()
        b.btnSubmitPayment.performClick()
        Kit.waitUntil("still due") { b.tvDueAmount.text.toString() == Formats.money(9000.0) }
        // With a due left, the form stays shown and submit stays enabled for another payment.
        assertTrue(b.formPayment.isShown && b.btnSubmitPayment.isEnabled)
    }

    @Test
    fun paymentHistoryRecoverReceiptAndDelete() {
        val (dash, db) = dashboard()
        db.btnPaymentHistory.performClick()
        val a = next(dash)
        val b = bind<ActivityLicPaymentHistoryBinding>(a)
        // Three payments, with 1,500 of agent loan left in total.
        Kit.waitUntil("history") { b.rv.adapter?.itemCount == 3 }
        assertEquals(Formats.money(1500.0), b.tvTotalReceivable.text.toString())
        fun row(i: Int) = LicScreens.row(b.rv, i)
        // Newest first: payment 2 (paid in full), 3 (loan recovered), 1 (₹1,500 of the loan left).
        assertEquals(listOf("सुरेश चौधरी", "अनिल मीणा", "गीता कुमारी"), (0..2).map { row(it).findViewById<TextView>(R.id.tvPhName)!!.text.toString() })

        // Row 2 is payment 1, the oldest and the only one with a loan left.
        row(2).findViewById<View>(R.id.btnPhRecover)!!.performClick()
        val d = dialog()
        val amount = d.findViewById<TextView>(R.id.etRecoverAmount)!!
        // The recover dialog is prefilled with the whole 1,500 left.
        assertEquals("1500", amount.text.toString())
        // Recovering 500 leaves 1,000 to receive and raises payment 1's recovered sum from 500 to
        // 1,000.
        amount.text = "500"
        press(d)
        Kit.waitUntil("recovered") { b.tvTotalReceivable.text.toString() == Formats.money(1000.0) }
        assertEquals(1000.0, lic.payments.first { it.id == 1 }.recovered, 0.0)

        row(2).findViewById<View>(R.id.btnPhReceipt)!!.performClick()
        // The receipt button opens a URL on the test server, which must answer 200 with a PNG
        // content type.
        val url = opened(a).dataString!!
        (URL(url).openConnection() as java.net.HttpURLConnection).run { assertEquals(200, responseCode); assertEquals("image/png", contentType) }

        // Row 0 is payment 2, the newest; after the delete is confirmed, only ids 1 and 3 remain.
        row(0).findViewById<View>(R.id.btnPhDelete)!!.performClick()
        press(dialog())
        Kit.waitUntil("deleted") { b.rv.adapter?.itemCount == 2 }
        assertEquals(listOf(1, 3), lic.payments.map { it.id })
    }

    @Test
    fun followupAddedThenMovedFromTheDashboard() {
        val (dash, db) = dashboard()
        db.qaFollowup.performClick()
        val a = next(dash)
        val b = bind<ActivityLicFollowupAddBinding>(a)
        Kit.waitUntil("clients") { b.spClient.adapter?.count == 13 }
        // Client position 4 saves as clientId 5; the date defaults to today and the status to
        // Pending.
        b.spClient.setSelection(4)
        b.etDescription.setText("बच्चों की पॉलिसी पर बात")
        b.btnSubmit.performClick()
        Kit.waitUntil("saved") { a.isFinishing }
        val f = lic.followups.last()
        assertEquals(listOf<Any>(5, LicScreens.day(0), "बच्चों की पॉलिसी पर बात", "Pending"), listOf(f.clientId, f.date, f.description, f.status))

        back(dash)
        // Back on the dashboard, the new follow-up dated today makes two due rows.
        Kit.waitUntil("two due") { db.boxFollowups.childCount == 2 }
        // The row is found by the client's name, so the order of the two due rows doesn't matter.
        val row = db.boxFollowups.getChildAt(rows(db.boxFollowups).indexOf("सुरेश चौधरी"))
        row.findViewById<View>(R.id.btnNote)!!.performClick()
        val d = dialog()
        d.findViewById<TextView>(R.id.etNote)!!.text = "अगले हफ़्ते फिर बात"
        // A date a week ahead takes the follow-up out of the due list, leaving one. The same
        // object f in the book then holds the new date and note.
        d.findViewById<View>(R.id.btnPickDate)!!.performClick()
        LicScreens.pickDate(LicScreens.day(7))
        press(d)
        Kit.waitUntil("moved") { db.boxFollowups.childCount == 1 }
        assertEquals("फॉलो-अप अपडेट हो गया", LicScreens.toast())
        assertEquals(listOf(LicScreens.day(7), "अगले हफ़्ते फिर बात"), listOf(f.date, f.description))
    }

    @Test
    fun diaryAddEditDelete() {
        val (dash, db) = dashboard()
        db.btnDiary.performClick()
        val a = next(dash)
        val b = bind<ActivityLicDiaryBinding>(a)
        // The two seeded notes.
        Kit.waitUntil("diary") { b.tvCount.text.toString() == "कुल: 2" }

        b.btnAdd.performClick()
        // A note added through the dialog is dated today and listed first.
        dialog().let { it.findViewById<TextView>(R.id.etContent)!!.text = "नई योजना की ट्रेनिंग"; press(it) }
        Kit.waitUntil("added") { b.tvCount.text.toString() == "कुल: 3" }
        assertEquals("नई योजना की ट्रेनिंग", rows(b.box, R.id.tvContent)[0])
        assertEquals(LicScreens.day(0), lic.diary.last().date)

        // Tapping a row opens the dialog again for editing, and saving changes that note's
        // content.
        b.box.getChildAt(0).performClick()
        dialog().let { it.findViewById<TextView>(R.id.etContent)!!.text = "नई योजना की ट्रेनिंग — शनिवार"; press(it) }
        Kit.waitUntil("edited") { rows(b.box, R.id.tvContent)[0].endsWith("शनिवार") }
        assertEquals("नई योजना की ट्रेनिंग — शनिवार", lic.diary.last().content)

        // With three rows, newest first, row 2 is the oldest seeded note; deleting it leaves id 2
        // and the new note.
        b.box.getChildAt(2).findViewById<View>(R.id.btnDelete)!!.performClick()
        press(dialog())
        Kit.waitUntil("deleted") { b.tvCount.text.toString() == "कुल: 2" }
        assertEquals(listOf(2, lic.diary.last().id), lic.diary.map { it.id })
    }
}
