/*
 * Shows an LIC agent dashboard that reloads its data on every resume. load() fetches everything
 * from Repository.licData() and fills the summary cards. It then rebuilds the due follow-up list
 * and the due policy list from LicCalc results, and gives each row call, WhatsApp, note or
 * open-payment actions. The two collapsible sections are controlled by toggle() and openSection(),
 * which keep at most one section open. showDuePending carries an openSection=due request from
 * onCreate or onNewIntent to the next onResume, and saving a follow-up from the dialog triggers
 * another load().
 */
package com.evletra.csp.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.LicCalc
import com.evletra.csp.data.LicClient
import com.evletra.csp.data.LicFollowup
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicDashboardBinding
import com.evletra.csp.databinding.DialogLicFollowupBinding
import com.evletra.csp.databinding.ItemLicFollowupBinding
import com.evletra.csp.databinding.ItemLicReminderBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * LIC Agent Dashboard: total clients, total policies, open follow-ups,
 * agent receivable, the follow-ups that are due and a list of policies that are due,
 * each with Call / WhatsApp quick actions and a link to LicPolicyPaymentActivity.
 */
class LicDashboardActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; onResume checks isInitialized before touching it, so nothing here may
     * be read before setContentView runs.
     */
    private lateinit var binding: ActivityLicDashboardBinding
    /** Set when opened with openSection=due; the due section is shown on the next resume. */
    private var showDuePending = false
    /**
     * Parses and formats the follow-up date chosen in the dialog, so the picker, the button label
     * and the saved value all share the yyyy-MM-dd form; Locale.US keeps the digits ASCII.
     */
    private val dateFmt = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.swipe.setOnRefreshListener { load() }
        binding.btnPaymentHistory.setOnClickListener {
            startActivity(Intent(this, LicPaymentHistoryActivity::class.java))
        }
        binding.btnDiary.setOnClickListener {
            startActivity(Intent(this, LicDiaryActivity::class.java))
        }
        // Computed once when the activity is created and not refreshed in onResume.
        binding.tvToday.text =
            "आज: " + SimpleDateFormat("dd MMM yyyy, EEEE", Locale("hi")).format(Calendar.getInstance().time)

        // --- Two collapsible reminder sections (Follow-ups / Due payments) ---
        // Tap the header to toggle; only one section is open at a time.
        binding.chevFollowups.text = "▶"
        // Both sections start collapsed; toggle() switches a chevron to "▼" only while its body is
        // visible.
        binding.chevReminders.text = "▶"
        binding.headFollowups.setOnClickListener { toggle(followups = true) }
        binding.headReminders.setOnClickListener { toggle(followups = false) }

        // Navigate from the dashboard into other LIC pages.
        val openClients = View.OnClickListener {
            startActivity(Intent(this, LicClientListActivity::class.java))
        }
        val openPolicies = View.OnClickListener {
            startActivity(Intent(this, LicPolicyListActivity::class.java))
        }
        // Stays on this screen and scrolls back to the top instead of starting an activity.
        binding.navDash.setOnClickListener { binding.scroll.smoothScrollTo(0, 0) }
        binding.navClients.setOnClickListener(openClients)
        binding.navPolicies.setOnClickListener(openPolicies)
        binding.navDue.setOnClickListener { showDue() }
        // Callers may deep-link here with openSection=due.
        if (intent.getStringExtra("openSection") == "due") showDuePending = true
        // Tapping a summary card jumps straight to the relevant list.
        binding.statDue.setOnClickListener     { showDue() }
        binding.statFollowups.setOnClickListener { showFollowups() }
        // Reuses the same listeners as the bottom navigation, so a card tap and a nav tap open the
        // same list.
        binding.statClients.setOnClickListener   { openClients.onClick(it) }
        binding.statPolicies.setOnClickListener  { openPolicies.onClick(it) }
        binding.cardReceivable.setOnClickListener {
            startActivity(Intent(this, LicPaymentHistoryActivity::class.java))
        }
        // Quick-add actions.
        binding.qaClient.setOnClickListener {
            startActivity(Intent(this, LicClientAddActivity::class.java))
        }
        binding.qaPolicy.setOnClickListener {
            startActivity(Intent(this, LicPolicyAddActivity::class.java))
        }
        binding.qaPremium.setOnClickListener {          // record a premium payment
            startActivity(Intent(this, LicPolicyListActivity::class.java)
                .putExtra("pickForPayment", true))      // open a policy → Pay
        }
        binding.qaFollowup.setOnClickListener {
            startActivity(Intent(this, LicFollowupAddActivity::class.java))
        }
    }

    // Refresh the data every time the dashboard is shown.
    override fun onResume() {
        super.onResume()
        // onResume can run only after onCreate, but the guard keeps load() from touching an
        // unassigned binding.
        if (::binding.isInitialized) {
            load()
            if (showDuePending) {
                showDuePending = false
                // Posted so the scroll runs after the pending layout pass, when the header's top
                // position is known; the flag is cleared first so later resumes do not scroll
                // again.
                binding.scroll.post { showDue() }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() calls see the new extras. The flag is
        // only set here; Android calls onResume after onNewIntent, and that is where the scroll
        // happens.
        setIntent(intent)
        if (intent.getStringExtra("openSection") == "due") {
            showDuePending = true
        }
    }

    /** Open the Follow-ups section and scroll to it. */
    private fun showFollowups() {
        openSection(followups = true)
        // Posted for the same reason as in onResume: openSection may have just made the body
        // visible, and the header position is read only after layout.
        binding.scroll.post { binding.scroll.smoothScrollTo(0, binding.headFollowups.top) }
    }

    /** Open the due-payments section and scroll to it. */
    private fun showDue() {
        openSection(followups = false)
        binding.scroll.post { binding.scroll.smoothScrollTo(0, binding.headReminders.top) }
    }

    /** Opens or closes one section and always closes the other. */
    private fun toggle(followups: Boolean) {
        val target = if (followups) binding.bodyFollowups else binding.bodyReminders
        val other = if (followups) binding.bodyReminders else binding.bodyFollowups
        val chev = if (followups) binding.chevFollowups else binding.chevReminders
        val otherChev = if (followups) binding.chevReminders else binding.chevFollowups
        // The current visibility decides the direction. With both closed, toggle(true) opens
        // Follow-ups; toggle(true) again closes it; toggle(false) while Follow-ups is open opens
        // Due and hides Follow-ups.
        val opening = target.visibility != View.VISIBLE
        target.visibility = if (opening) View.VISIBLE else View.GONE
        chev.text = if (opening) "▼" else "▶"
        // Keep the two sections exclusive.
        other.visibility = View.GONE
        otherChev.text = "▶"
    }

    private fun openSection(followups: Boolean) {
        val body = if (followups) binding.bodyFollowups else binding.bodyReminders
        // Toggles only when the body is closed, so a card tap on an already open section keeps it
        // open rather than collapsing it.
        if (body.visibility != View.VISIBLE) toggle(followups)
    }

    /**
     * The spinner and the hidden error are set before the coroutine starts; both the success and
     * failure branches clear the spinner.
     */
    fun load() {
        binding.txtError.visibility = View.GONE
        binding.swipe.isRefreshing = true
        lifecycleScope.launch {
            Repository.licData()
                .onSuccess { d ->
                    binding.swipe.isRefreshing = false

                    // ---- summary cards ----
                    binding.tvStClients.text = d.clients.size.toString()
                    binding.tvStPolicies.text = d.policies.size.toString()
                    // Returns pairs of policy and outstanding amount (destructured in the list
                    // below); the same list drives the card count, the badge and the rows, so they
                    // always agree.
                    val due = LicCalc.duePolicies(d.policies)
                    binding.tvStDue.text = due.size.toString()
                    // Counts every follow-up whose status is not exactly "Completed", so this
                    // number can differ from the due list, which LicCalc.dueFollowups filters
                    // separately.
                    binding.tvStFollowups.text =
                        d.followups.count { it.status != "Completed" }.toString()
                    // Agent receivable from the recorded payments.
                    binding.tvStReceivable.text = Formats.money(LicCalc.agentReceivable(d.payments))

                    // ---- follow-ups that are due ----
                    val dueF = LicCalc.dueFollowups(d.followups)
                    binding.badgeFollowups.text = dueF.size.toString()
                    // Old rows are removed first; without this, every resume or swipe would append
                    // a second copy of the list.
                    binding.boxFollowups.removeAllViews()
                    binding.emptyFollowups.visibility = if (dueF.isEmpty()) View.VISIBLE else View.GONE
                    // A missing client gives a null c. The row then shows "#id" as the name and
                    // "—" as the phone, and Call or WhatsApp receive an empty string, which shows
                    // a "number unavailable" toast.
                    dueF.forEach { f ->
                        val c = d.clients.find { it.id == f.client_id }
                        val iv = ItemLicFollowupBinding.inflate(layoutInflater, binding.boxFollowups, false)
                        val nm = c?.name ?: "ग्राहक #${f.client_id}"
                        iv.tvAvatar.text = initials(nm)
                        iv.tvName.text = nm
                        iv.tvPhone.text = "📞 ${c?.phone ?: "—"}"
                        iv.tvDesc.text = f.description ?: ""
                        iv.tvDesc.visibility = if (f.description.isNullOrBlank()) View.GONE else View.VISIBLE
                        iv.tvDate.text = Formats.dueDateDisplay(f.followup_date)
                        // Completed items get a check label; otherwise the due badge text is used,
                        // with a plain fallback when dueBadge returns null for the date.
                        iv.tvStatus.text = if (f.status == "Completed") "✓ पूरा"
                        else Formats.dueBadge(f.followup_date)?.text ?: "बाकी"

                        iv.btnCall.setOnClickListener { call(c?.phone ?: "") }
                        iv.btnWhatsapp.setOnClickListener {
                            whatsapp(c?.phone ?: "",
                                "नमस्कार ${c?.name ?: ""} जी 🙏, LIC सम्बंधी बात के लिए संपर्क कर रहा हूँ।")
                        }
                        // Each row's note button captures its own follow-up, so the dialog edits
                        // that record's id, date and description.
                        iv.btnNote.setOnClickListener { showFollowupDialog(f) }
                        binding.boxFollowups.addView(iv.root)
                    }

                    // ---- payment-due list ----
                    binding.badgeReminders.text = due.size.toString()
                    binding.boxReminders.removeAllViews()
                    binding.emptyReminders.visibility = if (due.isEmpty()) View.VISIBLE else View.GONE

                    // Destructures each due pair into the policy and the outstanding amount shown
                    // on the row and in the reminder message.
                    due.forEach { (lp, outstanding) ->
                        val c = d.clients.find { it.id == lp.client_id }
                        val iv = ItemLicReminderBinding.inflate(layoutInflater, binding.boxReminders, false)

                        // avatar initials + identity
                        val nm = c?.name ?: "ग्राहक #${lp.client_id}"
                        iv.tvAvatar.text = initials(nm)
                        iv.tvName.text = nm
                        iv.tvPolicy.text = "पॉलिसी: ${lp.policy_number}  •  देय: ${Formats.dueDateDisplay(lp.next_due_date)}"
                        iv.tvDue.text = Formats.money(outstanding)

                        // A null badge hides the pill; otherwise overdue dates get the red style
                        // and all others get the green style.
                        val badge = Formats.dueBadge(lp.next_due_date)
                        if (badge != null) {
                            iv.tvDueBadge.visibility = View.VISIBLE
                            iv.tvDueBadge.text = badge.text
                            if (badge.overdue) {
                                iv.tvDueBadge.setBackgroundResource(R.drawable.bg_pill_soft_red)
                                iv.tvDueBadge.setTextColor(ContextCompat.getColor(this@LicDashboardActivity, R.color.raj_red))
                            } else {
                                iv.tvDueBadge.setBackgroundResource(R.drawable.bg_pill_soft_green)
                                iv.tvDueBadge.setTextColor(ContextCompat.getColor(this@LicDashboardActivity, R.color.green))
                            }
                        } else iv.tvDueBadge.visibility = View.GONE

                        // quick-action buttons
                        iv.btnCall.setOnClickListener { call(c?.phone ?: "") }
                        iv.btnWhatsapp.setOnClickListener {
                            whatsapp(c?.phone ?: "", reminderMsg(c, lp.policy_number, outstanding))
                        }
                        // tapping the card or the detail button opens the policy's payment screen
                        val openDetail = View.OnClickListener { openPolicyDetail(lp.id) }
                        iv.root.setOnClickListener(openDetail)
                        iv.btnOpenDetail.setOnClickListener(openDetail)

                        binding.boxReminders.addView(iv.root)
                    }
                }
                .onFailure { e ->
                    binding.swipe.isRefreshing = false
                    // On failure the lists from the previous successful load stay on screen; only
                    // the error text is added.
                    binding.txtError.text = e.message ?: "डेटा नहीं आया"
                    binding.txtError.visibility = View.VISIBLE
                }
        }
    }

    // ───── follow-up "next follow-up date" update dialog ─────
    private fun showFollowupDialog(f: LicFollowup) {
        val dv = DialogLicFollowupBinding.inflate(layoutInflater)
        // A local var captured by both the date picker callback and the Save handler, so the last
        // picked date is the one that gets saved.
        var chosen = f.followup_date            // current value, may be edited
        dv.btnPickDate.text = chosen.ifBlank { "तारीख़ चुनें" }
        dv.etNote.setText(f.description ?: "")

        dv.btnPickDate.setOnClickListener {
            val cal = Calendar.getInstance()
            // A blank or unparsable date leaves the calendar at today, so the picker opens on the
            // current day.
            try { if (chosen.isNotBlank()) cal.time = dateFmt.parse(chosen) } catch (_: Exception) {}
            // DatePickerDialog and Calendar.set both use zero-based months, so m passes through
            // unchanged. For example, picking 5 March 2024 gives m=2, and formatting yields
            // "2024-03-05".
            DatePickerDialog(this, { _, y, m, d ->
                cal.set(y, m, d); chosen = dateFmt.format(cal.time); dv.btnPickDate.text = chosen
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
        }

        AlertDialog.Builder(this)
            .setTitle("फॉलो-अप अपडेट")
            .setView(dv.root)
            .setPositiveButton("सेव करें") { _, _ ->
                val note = dv.etNote.text.toString().trim()
                // A blank date shows a toast and skips saving. The dialog still closes, because
                // the default positive-button handling dismisses it.
                if (chosen.isBlank()) { Toast.makeText(this, "तारीख़ चुनें", Toast.LENGTH_SHORT).show(); return@setPositiveButton }
                // An empty note is sent as an empty string rather than null.
                saveFollowup(f.id, chosen, note)
            }
            .setNegativeButton("रद्द", null)
            .show()
    }

    private fun saveFollowup(id: Int, date: String, note: String) {
        lifecycleScope.launch {
            // On success the whole dashboard reloads, so the row moves or disappears according to
            // its new date.
            Repository.licFollowupUpdate(id, date, note)
                .onSuccess { Toast.makeText(this@LicDashboardActivity, "फॉलो-अप अपडेट हो गया", Toast.LENGTH_SHORT).show(); load() }
                .onFailure { e -> Toast.makeText(this@LicDashboardActivity, e.message ?: "अपडेट नहीं हुआ", Toast.LENGTH_SHORT).show() }
        }
    }

    /** Open the payment screen for a given policy. */
    private fun openPolicyDetail(policyId: Int) {
        startActivity(Intent(this, LicPolicyPaymentActivity::class.java)
            .putExtra("policyId", policyId))
    }

    private fun initials(name: String): String {
        // For example, "Ram Kumar Sharma" gives "RK", "Sita" gives "SI", and a blank name gives
        // "?". Repeated spaces are dropped by the blank filter.
        val parts = name.trim().split(" ").filter { it.isNotBlank() }
        return when {
            parts.isEmpty() -> "?"
            parts.size == 1 -> parts[0].take(2).uppercase()
            else -> (parts[0].take(1) + parts[1].take(1)).uppercase()
        }
    }

    /**
     * An unknown client leaves the greeting name empty; the amount uses the same money formatting
     * as the row.
     */
    private fun reminderMsg(c: LicClient?, policyNo: String, outstanding: Double) =
        "नमस्कार ${c?.name ?: ""} जी 🙏\n" +
        "आपकी LIC पॉलिसी ($policyNo) का प्रीमियम बकाया है।\n" +
        "💵 बकाया राशि: ${Formats.money(outstanding)}\n" +
        "कृपया समय पर जमा करें ताकि पॉलिसी चालू रहे। धन्यवाद 🌟"

    private fun call(phone: String) {
        // A blank number is caught before any intent is built.
        if (phone.isBlank()) { Toast.makeText(this, "नंबर उपलब्ध नहीं", Toast.LENGTH_SHORT).show(); return }
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // If no app handles it, the exception becomes a toast.
        try { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))) }
        catch (e: Exception) { Toast.makeText(this, "कॉल नहीं खुला", Toast.LENGTH_SHORT).show() }
    }

    private fun whatsapp(phone: String, msg: String) {
        // Keeps only digits. For example, "+91 98765-43210" becomes "919876543210", which is 12
        // digits and is used as-is; "98765 43210" becomes 10 digits and gets 91 prepended.
        val digits = phone.filter { it.isDigit() }
        if (digits.isBlank()) { Toast.makeText(this, "नंबर उपलब्ध नहीं", Toast.LENGTH_SHORT).show(); return }
        val num = if (digits.length == 10) "91$digits" else digits
        try {
            // Uri.encode percent-encodes the message, including newlines and emoji. If no app can
            // open the URL, the exception becomes a toast.
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wa.me/$num?text=" + Uri.encode(msg))))
        } catch (e: Exception) { Toast.makeText(this, "WhatsApp नहीं खुला", Toast.LENGTH_SHORT).show() }
    }
}
