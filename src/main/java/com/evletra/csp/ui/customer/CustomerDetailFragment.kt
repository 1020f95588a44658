/*
 * Shows one customer's full record on screen. The factory stores the id and name in arguments.
 * onViewCreated fills the header from the name at once and wires the buttons, then load fetches
 * the detail through Repository and hands it to bind. bind shows or hides each row, divider and
 * section depending on which fields are present, and stores the mobile and Aadhar values in fields
 * that the call, chat and reveal actions read later. The binding exists only between onCreateView
 * and onDestroyView, so async callbacks check _b before touching views.
 */
package com.evletra.csp.ui.customer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.CustomerDetail
import com.evletra.csp.data.CustomerDetailResponse
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentCustomerDetailBinding
import com.evletra.csp.ui.MainActivity
import kotlinx.coroutines.launch

/**
 * FULL customer detail.
 *   • Passbook/photo
 *   • CSP Reference Number chip
 *   • Account, CIF, Mobile, Aadhar (jo bhi ho)
 *   • Father, Address, PAN, Entered By
 */
class CustomerDetailFragment : Fragment() {

    /**
     * Values travel in the arguments bundle rather than constructor parameters, so they survive
     * when the system recreates the fragment.
     */
    companion object {
        private const val ARG_ID = "id"
        private const val ARG_NAME = "name"
        fun of(id: String, name: String) = CustomerDetailFragment().apply {
            arguments = bundleOf(ARG_ID to id, ARG_NAME to name)
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; reading b while _b is null throws, which
     * is why late callbacks test _b first.
     */
    private var _b: FragmentCustomerDetailBinding? = null
    private val b get() = _b!!

    /**
     * Filled only by bind, so until a load succeeds the call and chat buttons return without doing
     * anything.
     */
    private var currentMobile: String? = null
    private var currentAadhar: String? = null
    /**
     * Reset to false on every bind, so freshly loaded data always starts masked.
     */
    private var aadharRevealed = false

    /**
     * Falls back to an empty string when the argument is missing; that value is passed to
     * Repository unchanged.
     */
    private val customerId: String get() = arguments?.getString(ARG_ID) ?: ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _b = FragmentCustomerDetailBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setPageHeader(
            "👤 ग्राहक की पूरी जानकारी",
            "प्रोफाइल, बैलेंस और कॉल/व्हाट्सएप एक ही जगह"
        )
        // Header text comes from the argument name before the network call so the screen is not
        // blank; bind later overwrites it with the server's name.
        val name = arguments?.getString(ARG_NAME).orEmpty()
        b.txtName.text = name
        // mutate() gives this background its own drawable state, so the tint does not leak to
        // other views sharing the same drawable.
        b.txtAvatar.text = Formats.initial(name)
        (b.txtAvatar.parent as? FrameLayout)?.background?.mutate()
            ?.setTint(Formats.avatarColor(name))

        b.btnCall.setOnClickListener { callMobile() }
        b.btnWhatsapp.setOnClickListener { openWhatsapp() }
        b.btnToggleAadhar.setOnClickListener { toggleAadhar() }
        b.btnCopyRef.setOnClickListener { copyToClipboard("रेफरेंस नंबर", b.txtRefChip.text.toString()) }
        b.btnCopyCif.setOnClickListener { copyToClipboard("CIF नंबर", b.txtCif.text.toString()) }
        b.btnCopyAccount.setOnClickListener { copyToClipboard("खाता नंबर", b.txtAccount.text.toString()) }

        load()
    }

    private fun load() {
        b.progress.visibility = View.VISIBLE
        b.cardInfo.visibility = View.GONE
        b.txtError.visibility = View.GONE
        // viewLifecycleOwner's scope cancels the request when the view is destroyed; _b can still
        // be null inside the callbacks, hence the checks.
        viewLifecycleOwner.lifecycleScope.launch {
            // Three outcomes: success with a customer binds it, success with a null customer shows
            // a not-found message, failure shows the exception message or a fallback plus a toast.
            Repository.customerDetail(customerId).fold(
                onSuccess = { resp ->
                    if (_b == null) return@fold
                    b.progress.visibility = View.GONE
                    val c = resp.customer
                    if (c == null) {
                        b.txtError.text = "ग्राहक नहीं मिला"
                        b.txtError.visibility = View.VISIBLE
                    } else bind(c)
                },
                onFailure = { e ->
                    if (_b == null) return@fold
                    b.progress.visibility = View.GONE
                    b.txtError.text = e.message ?: "लोड नहीं हुआ"
                    b.txtError.visibility = View.VISIBLE
                    Toast.makeText(requireContext(), b.txtError.text, Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    /**
     * Order matters here: each divider and section reads row visibilities that the bindRow calls
     * just above it have set.
     */
    private fun bind(c: CustomerDetail) {
        b.cardInfo.visibility = View.VISIBLE

        // Header name + avatar
        b.txtName.text = c.name
        b.txtAvatar.text = Formats.initial(c.name)
        (b.txtAvatar.parent as? FrameLayout)?.background?.mutate()
            ?.setTint(Formats.avatarColor(c.name))

        loadPhoto(c.photo)   // hides on failure

        // Reference number chip
        if (c.ref_number.isNullOrBlank()) b.refBlock.visibility = View.GONE
        else { b.refBlock.visibility = View.VISIBLE; b.txtRefChip.text = c.ref_number }

        // ── Banking card ──
        currentMobile = c.mobile
        bindRow(b.rowAccount, b.txtAccount, c.account_number)
        bindRow(b.rowCif, b.txtCif, c.cif_number)
        bindRow(b.rowMobile, b.txtMobile, c.mobile)
        // Call and chat buttons mirror the mobile row, so a missing mobile hides both.
        b.btnCall.visibility = b.rowMobile.visibility
        b.btnWhatsapp.visibility = b.rowMobile.visibility
        // bindRow first puts the raw Aadhar text in place, then renderAadhar immediately replaces
        // it with the masked form.
        currentAadhar = c.aadhar; aadharRevealed = false
        bindRow(b.rowAadhar, b.txtAadhar, c.aadhar)
        renderAadhar()
        // Divider appears only when both rows show; for example, no mobile but an Aadhar present
        // gives GONE.
        b.dividerAadhar.visibility =
            if (b.rowMobile.visibility == View.VISIBLE) b.rowAadhar.visibility else View.GONE
        // Only the mobile and Aadhar rows decide this section; the account and CIF rows are not
        // checked.
        setSectionVisible(b.sectionContact, b.rowMobile, b.rowAadhar)

        // ── Family & identity card ──
        bindRow(b.rowFather, b.txtFather, c.father_name)
        bindRow(b.rowAddress, b.txtAddress, c.address)
        // Same rule as the Aadhar divider: visible only when both father and address rows are
        // visible.
        b.dividerAddress.visibility =
            if (b.rowFather.visibility == View.VISIBLE) b.rowAddress.visibility else View.GONE
        bindRow(b.rowPan, b.txtPan, c.pan_number)
        val role = Formats.roleLabel(c.entered_by)
        // A blank role label falls back to the raw entered_by text; if that is also blank or null,
        // bindRow hides the row.
        bindRow(b.rowEnteredBy, b.txtEnteredBy, role.ifBlank { null } ?: c.entered_by)
        b.dividerPan.visibility = b.rowPan.visibility
        b.dividerEnteredBy.visibility = b.rowEnteredBy.visibility

        // If dateHi yields blank, the raw date string is shown, or nothing when it is null.
        b.txtDate.text = Formats.dateHi(c.date).ifBlank { c.date ?: "" }

        // Passbook (पासबुक) delivery status
        if (c.id_delivered == 1) {
            // Only id_delivered equal to 1 counts as delivered; every other value takes the
            // pending branch.
            val at = Formats.dateHi(c.id_delivered_at).ifBlank { c.id_delivered_at ?: "" }
            b.txtPassbookStatus.text = if (at.isNotBlank()) "✅ मिल गई · $at" else "✅ मिल गई"
            b.txtPassbookStatus.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.green))
            b.txtPassbookStatus.setBackgroundResource(R.drawable.bg_pill_soft_green)
        } else {
            b.txtPassbookStatus.text = "⏳ पेंडिंग है"
            b.txtPassbookStatus.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.raj_red))
            b.txtPassbookStatus.setBackgroundResource(R.drawable.bg_pill_soft_red)
        }
    }

    /** Passbook/customer photo — silently hidden if missing or broken. */
    private fun loadPhoto(url: String?) {
        // A null or blank url hides the image and skips Glide entirely.
        if (url.isNullOrBlank()) { b.imgPhoto.visibility = View.GONE; return }
        b.imgPhoto.visibility = View.VISIBLE
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide carry on with its normal failure handling on the
                // target; the view is hidden only while the binding still exists.
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, first: Boolean
                ): Boolean { if (_b != null) b.imgPhoto.visibility = View.GONE; return false }

                override fun onResourceReady(
                    r: Drawable, m: Any, t: Target<Drawable>?,
                    ds: DataSource, first: Boolean
                ): Boolean = false
            }).into(b.imgPhoto)
    }

    /**
     * A hidden row keeps whatever text it had before, since the value is only written when
     * non-blank.
     */
    private fun bindRow(row: View, value: TextView, raw: String?) {
        if (raw.isNullOrBlank()) row.visibility = View.GONE
        else { row.visibility = View.VISIBLE; value.text = raw }
    }

    /**
     * A section stays visible if at least one of its rows is visible, e.g. mobile GONE and Aadhar
     * VISIBLE keeps it shown.
     */
    private fun setSectionVisible(section: View, vararg rows: View) {
        section.visibility =
            if (rows.any { it.visibility == View.VISIBLE }) View.VISIBLE else View.GONE
    }

    // ---- Aadhar mask + eye toggle ----
    private fun renderAadhar() {
        // Null or blank Aadhar returns early, leaving the row that bindRow already hid.
        val raw = currentAadhar ?: return
        if (raw.isBlank()) return
        if (aadharRevealed) {
            b.txtAadhar.text = raw; b.imgAadharEye.setImageResource(R.drawable.ic_eye_off)
            b.txtAadharToggle.text = "छुपाएं"
        } else {
            b.txtAadhar.text = Formats.maskAadhar(raw)
            b.imgAadharEye.setImageResource(R.drawable.ic_eye)
            b.txtAadharToggle.text = "देखें"
        }
    }

    /**
     * Flips the flag and redraws; the guard keeps the toggle inert when there is no Aadhar to
     * show.
     */
    private fun toggleAadhar() {
        val raw = currentAadhar
        if (raw.isNullOrBlank()) return
        aadharRevealed = !aadharRevealed; renderAadhar()
    }

    // ---- Actions ----
    /** Copy text to clipboard + confirm. Reference / CIF / Account nikalne ke liye. */
    private fun copyToClipboard(label: String, value: String) {
        // A blank value copies nothing and shows no confirmation.
        if (value.isBlank()) return
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        cm?.setPrimaryClip(ClipData.newPlainText(label, value))
        // From Android 13 the system shows its own clipboard confirmation, so the toast is only
        // shown on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Toast.makeText(requireContext(), "$label कॉपी हो गया", Toast.LENGTH_SHORT).show()
        }
    }

    private fun callMobile() {
        val num = currentMobile
        if (num.isNullOrBlank()) return
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission; the catch covers devices with no app to handle it.
        try { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$num"))) }
        catch (e: Exception) {
            Toast.makeText(requireContext(), "कॉल नहीं हो पाया", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openWhatsapp() {
        val num = currentMobile
        if (num.isNullOrBlank()) return
        // Non-digits are dropped and exactly ten digits get "91" in front: "98765-43210" becomes
        // "919876543210"; any other length is used unchanged.
        val digits = num.filter { it.isDigit() }.let { if (it.length == 10) "91$it" else it }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits")))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "व्हाट्सएप नहीं खुल पाया", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clearing the binding after super releases the view references once the view is gone.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
