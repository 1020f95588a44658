package com.evletra.csp.ui.tools

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.databinding.FragmentCashDenominationBinding
import com.evletra.csp.databinding.ItemDenominationRowBinding
import com.evletra.csp.databinding.ItemReceiptRowBinding
import com.evletra.csp.databinding.ViewCashReceiptBinding
import com.evletra.csp.ui.FabHandler
import com.evletra.csp.ui.MainActivity

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * एक ही पेज पर Notes और Coins दोनों; ऊपर के टैब से notes/coins स्विच होते हैं।
 * हर row में quantity और उसका subtotal दिखता है।
 */
class CashDenominationFragment : Fragment(), FabHandler {

    private var _b: FragmentCashDenominationBinding? = null
    /**
     * This throws outside the view lifecycle. Callbacks that can run later check _b first.
     */
    private val b get() = checkNotNull(_b)

    private class RowRef(val binding: ItemDenominationRowBinding, val denom: Denom)

    private val counts = HashMap<String, Int>()
    private val noteRows = mutableListOf<RowRef>()
    private val coinRows = mutableListOf<RowRef>()
    private var showingNotes = true

    // ---------- पेज की height के हिसाब से rows ----------
    // row की ऊँचाई स्क्रीन के available height से तय होती है, लेकिन
    // न्यूनतम–अधिकतम सीमा में बँधी रहती है।
    private var lastRowHeightPx = -1

    private fun fitRows() {
        val bb = _b ?: return
        val availH = bb.scrollRoot.height - bb.scrollRoot.paddingTop - bb.scrollRoot.paddingBottom
        // Before the first layout pass both heights are 0, so the fit waits for a later layout
        // change.
        if (availH <= 0 || bb.contentRoot.height <= 0) return

        val density = resources.displayMetrics.density
        // दिख रही row वाले container की ऊँचाई बाक़ी layout से अलग कर दें (gone वाली नहीं), फिर
        // बचे हुए नाप को 6 row में बाँटें।
        val active = if (showingNotes) bb.containerNotes else bb.containerCoins
        // A GONE container measures 0, so this subtracts only the visible tab's rows. What remains
        // is the header, totals and other fixed parts.
        val others = bb.contentRoot.height - active.height
        val minPx = (ROW_MIN_DP * density).toInt()
        val maxPx = (ROW_MAX_DP * density).toInt()
        // Divides the leftover height among ROW_SLOTS rows, then clamps it. For example, at
        // density 2 the range is 76..132 px, so availH 1000 with others 400 gives 600 / 6 = 100
        // px, while others 700 gives 50 px, which is raised to 76.
        val rowH = ((availH - others) / ROW_SLOTS).coerceIn(minPx, maxPx)
        // Setting layoutParams triggers another layout pass, and the layout listener posts fitRows
        // again. Returning when the height is unchanged is what ends that loop.
        if (rowH == lastRowHeightPx) return
        lastRowHeightPx = rowH

        (noteRows + coinRows).forEach { ref ->
            val lp = ref.binding.root.layoutParams
            // layoutParams is reassigned only when the height differs, to avoid extra layout
            // requests.
            if (lp.height != rowH) {
                lp.height = rowH
                ref.binding.root.layoutParams = lp
            }
        }
    }

    // Android 10 से नीचे गैलरी में सेव करने के लिए स्टोरेज की अनुमति।
    private val storagePermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) saveReceiptToGallery()
        else toast("गैलरी में सेव करने के लिए स्टोरेज की अनुमति चाहिए")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View {
        _b = FragmentCashDenominationBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Header MainActivity में दिखता है।
        (activity as? MainActivity)?.setPageHeader(
            "कैश डिनॉमिनेशन कैलकुलेटर",
            "नोट/सिक्कों की गिनती डालें, कुल राशि अपने-आप जुड़ जाएगी",
            R.drawable.ic_calculator)

        buildRows(NOTES, b.containerNotes, noteRows)
        buildRows(COINS, b.containerCoins, coinRows)

        b.chipTabNotes.setOnClickListener { selectTab(true, focusFirst = true) }
        b.chipTabCoins.setOnClickListener { selectTab(false, focusFirst = true) }
        b.btnClear.setOnClickListener { clearAll() }
        b.btnWhatsapp.setOnClickListener { shareOnWhatsApp() }
        b.btnCopy.setOnClickListener { copyAmount() }
        b.btnSave.setOnClickListener { onSaveClicked() }

        // scroll area का नाप बदलने पर rows को पेज में fit करें।
        // post में वापस लें: height बदलने के साथ layout पीछे से फिर भर सकता है, जो fit को फिर
        // प्रेरित करेगा और कुछ न बदले तो कुछ न करेगा — यह चक्र खुद रुक जाता है।
        b.scrollRoot.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            b.scrollRoot.post { fitRows() }
        }

        // The first tab is chosen without focusFirst, so the keyboard does not open when the page
        // appears.
        selectTab(true)
        recalcTotals()

        // इस पेज पर FAB “सब साफ़ करें” करता है।
        (activity as? MainActivity)?.setFabState(R.drawable.ic_refresh) { clearAll() }
    }

    /** टैब चुनें: visibility बदले, चुने हुए को हाईलाइट कीजिए, नीचे की card सिंक कीजिए,
     *  और focusFirst हो तो पहली field पर focus देकर keyboard खोलिए। */
    private fun selectTab(notes: Boolean, focusFirst: Boolean = false) {
        showingNotes = notes
        b.containerNotes.visibility = if (notes) View.VISIBLE else View.GONE
        b.containerCoins.visibility = if (notes) View.GONE else View.VISIBLE

        // highlighted tab (white text) बनाम faded tab (ink text)
        val ctx = requireContext()
        val white = ContextCompat.getColor(ctx, R.color.white)
        val ink = ContextCompat.getColor(ctx, R.color.ink)
        if (notes) {
            b.chipTabNotes.setBackgroundResource(R.drawable.bg3d_tab_on)
            b.tvTabNotes.setTextColor(white)
            b.chipTabCoins.setBackgroundResource(R.drawable.bg3d_tab_off)
            b.tvTabCoins.setTextColor(ink)
            b.txtHint.setText("हर नोट की संख्या डालें – कुल राशि अपने-आप जुड़ जाएगी")
        } else {
            b.chipTabCoins.setBackgroundResource(R.drawable.bg3d_tab_on)
            b.tvTabCoins.setTextColor(white)
            b.chipTabNotes.setBackgroundResource(R.drawable.bg3d_tab_off)
            b.tvTabNotes.setTextColor(ink)
            b.txtHint.setText("हर सिक्के की संख्या डालें – कुल राशि अपने-आप जुड़ जाएगी")
        }
        // The bottom card shows only the active tab's count and amount, so it is refreshed on
        // every switch.
        updateBottomCard()

        // focus post के ज़रिए दिया जाता है, ताकि visibility बदलने के बाद का layout पूरा हो जाए।
        if (focusFirst) focusFirstField()
    }

    private fun focusFirstField() {
        val ref = (if (showingNotes) noteRows else coinRows).firstOrNull() ?: return
        val et = ref.binding.etQty
        et.post {
            // The post runs after a layout pass, and the view may have been destroyed by then.
            if (_b == null) return@post
            et.requestFocus()
            et.setSelection(et.text?.length ?: 0)
            val win = activity?.window ?: return@post
            WindowCompat.getInsetsController(win, et).show(WindowInsetsCompat.Type.ime())
        }
    }

    // ---------- तैयार की गई नोट/सिक्के की rows ----------

    /** हर row में denomination chip, quantity डालने का box, और उस row का subtotal (₹कुल) होता है। */
    private fun buildRows(list: List<Denom>, container: ViewGroup, into: MutableList<RowRef>) {
        val inflater = LayoutInflater.from(requireContext())
        // शुरुआती ऊँचाई (fallback): पहला पास होते ही fitRows इसे पेज की height से कस देता है।
        val defaultHeight = (ROW_DEFAULT_DP * resources.displayMetrics.density).toInt()
        list.forEachIndexed { i, d ->
            val row = ItemDenominationRowBinding.inflate(inflater, container, false)
            row.root.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight,
            )
            row.tvDenomLabel.text = d.label
            // Notes and coins share chip drawables, so the color does not tell the two categories
            // apart.
            row.tvDenomLabel.setBackgroundResource(d.chipRes)
            // All quantity fields share one view id, so their own saved state would mix rows.
            row.etQty.isSaveEnabled = false

            // पहली rows पर अगला→अगली field; आख़िरी row पर Done (कीबोर्ड बंद करने को)।
            row.etQty.imeOptions =
                if (i == list.lastIndex) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
            // केवल अंक, और 4 अंकों तक।
            row.etQty.filters = arrayOf(
                InputFilter { src, start, end, _, _, _ ->
                    if ((start until end).all { Character.isDigit(src[it]) }) null else ""
                },
                InputFilter.LengthFilter(MAX_QTY_DIGITS),
            )

            // Every id is seeded with 0 so clearAll and the sums see all denominations. Note and
            // coin ids differ ("n20" vs "c20"), so equal face values are counted separately.
            counts[d.id] = 0
            row.etQty.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The input filter allows digits only and at most 4 of them, so parsing gives
                    // 0..9999. An empty field parses to null and is counted as 0.
                    val q = s?.toString()?.toIntOrNull() ?: 0
                    counts[d.id] = q
                    // हर row में अपना subtotal ₹कुल दिखेगा (क्वांटिटी लिखते ही)।
                    row.tvSubtotal.text = Formats.money(d.value * q)
                    recalcTotals()
                }
            })
            container.addView(row.root)
            into.add(RowRef(row, d))
        }
    }

    /**
     * Each count is at most 9999 (4 digits), so one row is at most 500 × 9999 = 4,999,500. Summing
     * as Long keeps the total type Long for Formats.money.
     */
    private fun sumOf(list: List<Denom>) = list.sumOf { (counts[it.id] ?: 0) * it.value.toLong() }
    private fun countOf(list: List<Denom>) = list.sumOf { counts[it.id] ?: 0 }
    private fun grandTotal() = sumOf(NOTES) + sumOf(COINS)

    /** टोटल फिर से दिखाइए: ऊपर कुल राशि, दोनों टैब के कुल, और नीचे की card। */
    private fun recalcTotals() {
        // Text watchers and clearAll can call this after the view is gone; _b is null then.
        if (_b == null) return   // view हट जाने पर update से बचें
        b.txtGrandTotal.text = Formats.money(grandTotal())
        b.txtNoteCount.text = countOf(NOTES).toString()
        b.txtCoinCount.text = countOf(COINS).toString()
        updateBottomCard()
    }

    /** नीचे की card को चुने हुए टैब से जोड़ें — वहाँ टोटल नोट या सिक्कों के लिए दिखता है। */
    private fun updateBottomCard() {
        if (_b == null) return
        if (showingNotes) {
            b.txtBottomLabelCount.text = "कुल नोट की संख्या"
            b.txtBottomCount.text = countOf(NOTES).toString()
            b.txtBottomAmount.text = Formats.money(sumOf(NOTES))
            b.imgBottomIcon.setImageResource(R.drawable.ic3d_stack)
        } else {
            b.txtBottomLabelCount.text = "कुल सिक्कों की संख्या"
            b.txtBottomCount.text = countOf(COINS).toString()
            b.txtBottomAmount.text = Formats.money(sumOf(COINS))
            b.imgBottomIcon.setImageResource(R.drawable.ic3d_coins)
        }
        // राशि का label: “कुल राशि”
        b.txtBottomLabelAmount.text = "कुल राशि"
    }

    // ---------- टूलबार की कार्रवाइयाँ ----------

    /** “सब साफ़ करें”: सारी संख्याएँ शून्य कीजिए और टोटल फिर से दिखाइए। */
    private fun clearAll() {
        // Counts are zeroed before the fields are emptied. Each setText can fire a row watcher
        // that recalculates totals, and those totals must already read zero.
        counts.keys.toList().forEach { counts[it] = 0 }
        (noteRows + coinRows).forEach { it.binding.etQty.setText("") }
        recalcTotals()
    }

    // ---------- FabHandler — साफ़ को FAB पर लाइए ----------
    override val fabCaption: String get() = "सब साफ़ करें"
    override val fabIcon: Int get() = R.drawable.ic_refresh
    /**
     * The FAB and the Clear button both run the same clearAll.
     */
    override fun onFabClick() = clearAll()

    private fun toast(msg: String) {
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    /** WhatsApp/कॉपी/सेव से पहले: कुछ भरा है? अगर राशि ₹0 है तो कदम रोक दीजिए
     *  और संदेश दिखाइए। */
    private fun hasData(): Boolean {
        // Checks the rupee total, not the piece count. Any non-zero quantity makes it positive,
        // because every denomination value is at least 1.
        if (grandTotal() > 0) return true
        toast("पहले नोट/सिक्कों की संख्या डालें")
        return false
    }

    /** कीबोर्ड बंद कीजिए और फ़ील्ड का फ़ोकस हटाइए। */
    private fun hideKeyboard() {
        val bb = _b ?: return
        activity?.currentFocus?.clearFocus()
        val win = activity?.window ?: return
        WindowCompat.getInsetsController(win, bb.root).hide(WindowInsetsCompat.Type.ime())
    }

    /**
     * Locale.US keeps the date digits and separators the same whatever the device locale is.
     */
    private fun today(): String = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())

    /** एक श्रेणी (नोट या सिक्के) की सिर्फ़ भरी हुई rows की lines:
     *  “₹500 × 7 = <राशि>”। 0 वाली rows सन्देश में नहीं आतीं। */
    private fun buildShareMessageLines(list: List<Denom>): String =
        list.filter { (counts[it.id] ?: 0) > 0 }.joinToString("\n") { d ->
            val q = counts[d.id] ?: 0
            "${d.label} × $q = ${Formats.money(d.value * q)}"
        }

    /**
     * A category with no filled rows returns an empty string, so its whole section is left out of
     * the message.
     */
    private fun buildShareMessage(): String {
        val notes = buildShareMessageLines(NOTES)
        val coins = buildShareMessageLines(COINS)
        val total = Formats.money(grandTotal())
        return buildString {
            append("💵 Cash Denomination Details\n\n")
            append("📅 दिनांक: ${today()}\n")
            append("💰 कुल कैश: $total\n\n")
            if (notes.isNotEmpty()) append("📝 नोट विवरण:\n$notes\n\n")
            if (coins.isNotEmpty()) append("🪙 सिक्का विवरण:\n$coins\n\n")
            append("📊 कुल नोट: ${countOf(NOTES)}\n")
            append("🪙 कुल सिक्के: ${countOf(COINS)}\n")
            append("💵 कुल राशि: $total\n\n")
            append("━━━━━━━━━━━━\n")
            append("Example Store\n")
            append("\"हिसाब में पारदर्शिता, काम में भरोसा।\"")
        }
    }

    /** पहले WhatsApp / WhatsApp Business में सीधे भेजिए; कोई न मिले तो chooser दिखाइए। */
    private fun shareOnWhatsApp() {
        if (!hasData()) return
        hideKeyboard()
        val text = buildShareMessage()
        // Each direct attempt is pinned to one package. ActivityNotFoundException means that app
        // is absent, so the next package is tried and then the general chooser.
        for (pkg in listOf("com.whatsapp", "com.whatsapp.w4b")) {
            try {
                startActivity(sendIntent(text, pkg))
                return
            } catch (e: ActivityNotFoundException) { /* अगला candidate आजमाइए */ }
        }
        try {
            startActivity(Intent.createChooser(sendIntent(text, null), "शेयर करें"))
        } catch (e: ActivityNotFoundException) {
            toast("शेयर करने के लिए कोई ऐप नहीं मिला")
        }
    }

    private fun sendIntent(text: String, pkg: String?): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            if (pkg != null) setPackage(pkg)
        }

    /** क्लिपबोर्ड में कुल राशि उसी फ़ॉर्मेट में कॉपी कीजिए जो स्क्रीन पर दिखती है। */
    private fun copyAmount() {
        if (!hasData()) return
        hideKeyboard()
        val amount = Formats.money(grandTotal())
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Cash Denomination", amount))
        toast("राशि कॉपी हो गई: $amount")
    }

    /** “सेव करें”: रसीद की PNG इमेज बनाकर गैलरी में सेव कीजिए। Android 10 (Q) से नीचे
     *  WRITE_EXTERNAL_STORAGE की अनुमति न हो तो पहले माँगिए। */
    private fun onSaveClicked() {
        if (!hasData()) return
        hideKeyboard()
        // From Android 10 the MediaStore insert needs no storage permission, so the check applies
        // only below Q.
        val needPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        if (needPermission) {
            storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            saveReceiptToGallery()
        }
    }

    /** रसीद का bitmap बनाइए, फिर background thread में गैलरी में सेव कीजिए और नतीजा toast में दिखाइए। */
    private fun saveReceiptToGallery() {
        // The application context is passed to the IO write so it does not hold the fragment's
        // context.
        val ctx = context?.applicationContext ?: return
        val bmp = try {
            buildReceiptBitmap()
        } catch (e: Exception) {
            toast("फोटो नहीं बन पाई")
            return
        }
        // The coroutine is tied to the view lifecycle. toast uses context?.let, so it does nothing
        // if the fragment has detached.
        viewLifecycleOwner.lifecycleScope.launch {
            // फ़ाइल लिखना IO thread पर।
            val ok = withContext(Dispatchers.IO) { writeToGallery(ctx, bmp) }
            // The bitmap is used only for this one save, so its memory is freed once the write
            // returns.
            bmp.recycle()   // bitmap की मेमोरी छोड़ दें।
            toast(if (ok) "फोटो गैलरी में सेव हो गई" else "फोटो सेव नहीं हो पाई")
        }
    }

    /** ViewCashReceiptBinding में सारी rows भरकर रसीद को 360dp चौड़ाई पर measure कीजिए और
     *  कम-से-कम ~1080px चौड़े bitmap पर render कीजिए। */
    private fun buildReceiptBitmap(): Bitmap {
        val ctx = requireContext()
        val inflater = LayoutInflater.from(ctx)
        val r = ViewCashReceiptBinding.inflate(inflater)

        // Unlike the share message, the receipt lists every denomination, including rows with
        // quantity 0.
        fun fill(list: List<Denom>, container: ViewGroup) {
            list.forEach { d ->
                val row = ItemReceiptRowBinding.inflate(inflater, container, false)
                val q = counts[d.id] ?: 0
                row.rcLabel.text = d.label
                row.rcLabel.setBackgroundResource(d.chipRes)
                row.rcQty.text = q.toString()
                row.rcAmt.text = Formats.money(d.value * q)
                container.addView(row.root)
            }
        }
        fill(NOTES, r.rcNotes)
        fill(COINS, r.rcCoins)
        val now = SimpleDateFormat("dd-MM-yyyy, hh:mm a", Locale.US).format(Date())
        r.rcDate.text = "दिनांक: $now"
        r.rcTotal.text = Formats.money(grandTotal())
        r.rcNoteCount.text = countOf(NOTES).toString()
        r.rcCoinCount.text = countOf(COINS).toString()

        val density = resources.displayMetrics.density
        val widthPx = (360 * density).toInt()   // रसीद की “छपाई चौड़ाई”
        val root = r.root
        // The receipt view is never attached to a window, so it must be measured and laid out by
        // hand before draw. An UNSPECIFIED height lets it take its full content height.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)

        // The scale is never below 1. At density 2 the width is 720 px, scale 1.5, giving a 1080
        // px image; at density 3 or 4 (1080 or 1440 px) the scale stays 1.
        val scale = maxOf(1f, 1080f / widthPx)   // → कम-से-कम ~1080px तेज़ इमेज
        val out = Bitmap.createBitmap(
            (root.measuredWidth * scale).toInt(), (root.measuredHeight * scale).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val cv = Canvas(out)
        cv.scale(scale, scale)
        root.draw(cv)
        return out
    }

    /** Android 10+ पर MediaStore के ज़रिए, पुराने पर सीधे Pictures फ़ोल्डर में PNG लिखिए।
     *  सफलता या विफलता लौटाइए; toast coroutine दिखाता है। */
    private fun writeToGallery(ctx: Context, bmp: Bitmap): Boolean {
        // The timestamp has one-second resolution, so each save in a different second gets its own
        // file name.
        val fileName = "CashDenomination_" +
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".png"
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/ExampleStore"
                    )
                    // While IS_PENDING is 1 the entry stays hidden from other apps; it is cleared
                    // only after the PNG bytes are written.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                val resolver = ctx.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return false
                // A null stream means the item could not be opened, which is reported as failure.
                resolver.openOutputStream(uri)?.use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    ?: return false
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            } else {
                @Suppress("DEPRECATION")
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "ExampleStore"
                )
                // If the directory cannot be created, FileOutputStream throws, and the catch below
                // returns false.
                dir.mkdirs()
                val file = File(dir, fileName)
                FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                MediaScannerConnection.scanFile(
                    ctx, arrayOf(file.absolutePath), arrayOf("image/png"), null
                )
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun onDestroyView() {
        // The row lists hold bindings of the destroyed view, so they are cleared here.
        // lastRowHeightPx goes back to -1 so the next view's rows are fitted again. counts is not
        // cleared, but buildRows sets every id back to 0 for the new, empty fields.
        super.onDestroyView(); _b = null
        noteRows.clear(); coinRows.clear()
        lastRowHeightPx = -1
    }

    // हर denomination: भीतरी id (गिनती के लिए), पढ़ने लायक label (₹500) और chip रंग।
    private data class Denom(
        val id: String, val label: String, val value: Int, @DrawableRes val chipRes: Int,
    )

    // ---------- पेज की height के हिसाब से rows की ऊँचाई ----------
    companion object {
        /**
         * This height is used only until the first fitRows pass replaces it.
         */
        private const val ROW_DEFAULT_DP = 44   // पहले पास से पहले का fallback
        private const val ROW_MIN_DP = 38
        private const val ROW_MAX_DP = 66
        /**
         * It bounds each quantity to 9999, which keeps the sums small as computed in sumOf.
         */
        private const val MAX_QTY_DIGITS = 4     // इनपुट filter: अधिकतम 4 अंक

        // उपलब्ध ऊँचाई को इतनी rows में बाँटा जाता है (notes की 6 rows)।
        private const val ROW_SLOTS = 6

        /**
         * The list order sets the row order; the last entry's field gets IME Done instead of Next.
         */
        private val NOTES = listOf(
            Denom("n500", "₹500", 500, R.drawable.bg3d_chip_pink),
            Denom("n200", "₹200", 200, R.drawable.bg3d_chip_amber),
            Denom("n100", "₹100", 100, R.drawable.bg3d_chip_blue),
            Denom("n50", "₹50", 50, R.drawable.bg3d_chip_green),
            Denom("n20", "₹20", 20, R.drawable.bg3d_chip_purple),
            Denom("n10", "₹10", 10, R.drawable.bg3d_chip_teal)
        )

        private val COINS = listOf(
            Denom("c20", "₹20", 20, R.drawable.bg3d_chip_amber),
            Denom("c10", "₹10", 10, R.drawable.bg3d_chip_teal),
            Denom("c5", "₹5", 5, R.drawable.bg3d_chip_purple),
            Denom("c2", "₹2", 2, R.drawable.bg3d_chip_pink),
            Denom("c1", "₹1", 1, R.drawable.bg3d_chip_gray)
        )
    }
}
