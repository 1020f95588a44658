/*
 * Runs a step-by-step document scanner on one screen whose content draw() rebuilds from fields.
 * kind == null shows the chooser, a non-null editing shows the crop editor, and otherwise the slot
 * list appears. A photo comes from the camera or gallery and goes through saveScan into
 * cache/scans as an upright JPEG stored in slot entry 3. crop() then opens the editor with
 * auto-detected corners, and applyCrop writes the flattened JPEG into entry 2. upload() sends
 * every slot that has entry 2 as a multipart part named after the slot. Slots, kind, target and
 * the pending camera file survive activity recreation through the saved bundle.
 */
package com.evletra.csp.ui.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.AppLock
import com.evletra.csp.data.ApiClient
import com.evletra.csp.data.obj
import com.evletra.csp.data.str
import com.evletra.csp.ui.home.ShopOrderUi
import com.evletra.csp.ui.shop.InvListActivity
import com.evletra.csp.ui.shop.InvUi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * मोबाइल स्कैनर: कार्ड / डॉक्यूमेंट चुनें → हर खाने की फोटो (कैमरा या गैलरी) → किनारे अपने-आप
 * (EdgeDetect) मिलें, हाथ से ठीक करें (QuadCropView; पासपोर्ट फोटो के लिए PassportCropView) →
 * सीधा सपाट JPEG → rajscan/v1/upload. फिर वेबसाइट पर उसी User ID से A4 में प्रिंट / PDF।
 *
 * A slot is `[part name, CardArtView kind, cropped JPEG path, captured photo path]`; the captured
 * photo stays so the crop can be redone.
 */
class ScannerActivity : InvListActivity() {

    /**
     * key is the kind value sent with the upload. label and note appear on the chooser card. parts
     * pairs each slot's part name with the CardArtView kind that draws its placeholder, and the
     * first pair's art is shown on the chooser. DOC starts with one page.
     */
    enum class Kind(val key: String, val label: String, val note: String, val parts: List<Pair<String, String>>) {
        AADHAAR("aadhaar", "🪪 आधार कार्ड", "आगे और पीछे", listOf("front" to "aadhaar_front", "back" to "aadhaar_back")),
        PAN("pan", "💳 पैन कार्ड", "आगे की तरफ़", listOf("front" to "pan")),
        VOTER("voter", "🗳️ वोटर ID", "आगे और पीछे", listOf("front" to "voter_front", "back" to "voter_back")),
        DOC("doc", "📄 डॉक्यूमेंट", "एक या कई पेज", listOf("page1" to "doc")),
        PHOTO("photo", "🧑 पासपोर्ट फोटो", "35 × 45 mm", listOf("photo" to "photo")),
    }

    /**
     * MAX_SIDE bounds the longest side, in pixels, of every saved and warped image; MAX_PAGES caps
     * the number of document slots.
     */
    private companion object {
        const val MAX_SIDE = 2000
        const val MAX_PAGES = 10
    }

    /**
     * Null while the chooser is shown; draw() routes on this and on editing.
     */
    private var kind: Kind? = null
    /**
     * Each slot array is shared by reference: callbacks, target and editing all point at entries
     * of this list and change them in place.
     */
    private val slots = mutableListOf<Array<String?>>()
    /**
     * True while an upload runs; it makes the send button show its busy label and makes
     * DrawUploadAction ignore taps.
     */
    private var sending = false
    /**
     * Message shown above the send button; a leading warning sign turns it red.
     */
    private var status = ""
    private var pageUrl = ""
    private var target: Array<String?>? = null      // slot waiting for the camera / gallery
    private var pendingPhoto: File? = null
    private var editing: Array<String?>? = null     // slot in the crop editor
    /**
     * Decoded captured photo and detected corners for the editor. They are not saved in the
     * bundle, so a recreated activity comes back to the slot list instead of the editor.
     */
    private var editBmp: Bitmap? = null
    private var editCorners: FloatArray? = null

    /**
     * Both pendingPhoto and target are restored from the bundle, so the result still reaches the
     * right slot if the activity was recreated while the camera app was open.
     */
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        val f = pendingPhoto; val s = target
        if (ok && f != null && s != null) took(s, Uri.fromFile(f)) else toast("फोटो नहीं मिली")
    }
    /**
     * A cancelled pick gives a null uri and changes nothing.
     */
    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val s = target
        if (uri != null && s != null) took(s, uri)
    }
    /**
     * Only the DOC screen launches this multi-select picker; each picked image is saved and placed
     * through smart().
     */
    private val manyPages = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) smart(uris)
    }
    /**
     * Created disabled; draw() enables it only while a kind is chosen, so on the chooser Back
     * falls through to the default handling. In the editor Back closes the editor, and on the slot
     * list it returns to the chooser.
     */
    private val backOne = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (editing != null) { editing = null; editBmp = null; draw() } else backToChooser()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b.swipe.isEnabled = false; b.btnAction.visibility = View.GONE
        onBackPressedDispatcher.addCallback(this, backOne)
        // Scans older than a day are no longer needed.
        File(cacheDir, "scans").listFiles()?.forEach { if (it.lastModified() < System.currentTimeMillis() - 86_400_000L) it.delete() }
        savedInstanceState?.let { st ->
            kind = st.getString("kind")?.let { n -> Kind.values().firstOrNull { it.name == n } }
            // Each slot was saved as its four entries joined by newlines, with null written as an
            // empty string. Empty fields turn back into null here.
            st.getStringArrayList("slots")?.forEach { slots.add(it.split("\n").map { v -> v.ifEmpty { null } }.toTypedArray()) }
            // Target is restored by its index; -1 (no target) gives null through getOrNull.
            target = slots.getOrNull(st.getInt("target", -1))
            pendingPhoto = st.getString("photo")?.let { File(it) }
        }
        draw()
        loadPageUrl()
    }

    // Kept across recreation (e.g. rotation while the camera app is open).
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("kind", kind?.name)
        outState.putStringArrayList("slots", ArrayList(slots.map { s -> s.joinToString("\n") { it ?: "" } }))
        // indexOf compares arrays by identity, so it finds the exact array held in target, or -1
        // if there is none.
        outState.putInt("target", slots.indexOf(target))
        outState.putString("photo", pendingPhoto?.path)
    }

    /**
     * The list base class's refresh only re-fetches the print page URL here; slots are local.
     */
    override fun load() { loadPageUrl() }

    /** Back to the document-kind chooser (also the FAB / drawer "scanner" while already here). */
    fun backToChooser() {
        kind = null; editing = null; editBmp = null; status = ""
        draw()
    }

    fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    private fun choose(k: Kind) {
        // Picking a kind discards all earlier slots and creates one empty slot per part, with both
        // paths null.
        kind = k; status = ""; slots.clear()
        k.parts.forEach { (part, art) -> slots.add(arrayOf(part, art, null, null)) }
        draw()
    }

    // ─────────────────────────────── screens ───────────────────────────────
    private fun draw() {
        b.box.removeAllViews(); message(null)
        // Keeps the Back callback in step with the screen on every redraw.
        backOne.isEnabled = kind != null
        val k = kind
        val s = editing
        when {
            k == null -> chooser()
            s != null -> editor(k, s)
            else -> slotsScreen(k)
        }
    }

    private fun chooser() {
        setTitles("📷 मोबाइल स्कैनर", "फोटो खींचें → वेबसाइट से A4 में प्रिंट / PDF")
        b.box.addView(text("क्या स्कैन करना है? चुनें — फिर हर तरफ़ की फोटो खींचें।", 14f, 0xFF334155.toInt()))
        // Kinds are laid out two per row. With five kinds the rows hold 2, 2 and 1 cards.
        Kind.values().toList().chunked(2).forEach { pair ->
            b.box.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                pair.forEachIndexed { i, k ->
                    addView(LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL
                        background = ShopOrderUi.round(context, 0xFFFFFFFF.toInt(), 14, 0xFFE2E8F0.toInt())
                        setPadding(dp(10), dp(10), dp(10), dp(10)); isClickable = true
                        setOnClickListener { choose(k) }
                        addView(CardArtView(context, k.parts[0].second), LinearLayout.LayoutParams(-1, -2))
                        addView(text(k.label, 14f, 0xFF0F172A.toInt()).apply { setTypeface(typeface, Typeface.BOLD); gravity = Gravity.CENTER })
                        addView(text(k.note, 12f, 0xFF64748B.toInt()).apply { gravity = Gravity.CENTER; setPadding(0, 0, 0, 0) })
                    }, LinearLayout.LayoutParams(0, -1, 1f).apply { if (i > 0) marginStart = dp(10) })
                }
                // A blank weighted filler keeps a lone last card at half width instead of
                // stretching it.
                if (pair.size == 1) addView(View(context), LinearLayout.LayoutParams(0, -1, 1f).apply { marginStart = dp(10) })
            }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(10) })
        }
        val info = ShopOrderUi.section(this, "🖨️ प्रिंट कैसे करें")
        info.addView(text("भेजने के बाद कंप्यूटर पर वेबसाइट खोलें, उसी User ID से लॉगिन करें — आपकी फोटो A4 पर सही नाप में मिलेंगी, प्रिंट या PDF करें।", 13f, 0xFF475569.toInt()))
        // The URL line appears only once loadPageUrl has filled pageUrl.
        if (pageUrl.isNotBlank()) info.addView(text("🌐 $pageUrl", 13f, 0xFF1D4ED8.toInt()).apply {
            setTypeface(typeface, Typeface.BOLD); setOnClickListener { InvUi.openUrl(this@ScannerActivity, pageUrl) } })
        b.box.addView(info, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(14) })
    }

    private fun slotsScreen(k: Kind) {
        setTitles(k.label, "हर खाने की फोटो खींचें, किनारे ठीक करें, फिर भेजें")
        b.box.addView(text("‹ दूसरा कार्ड / डॉक्यूमेंट चुनें", 13.5f, 0xFF1D4ED8.toInt()).apply {
            setPadding(0, 0, 0, dp(10)); setOnClickListener { backToChooser() } })
        slots.forEach { b.box.addView(slotCard(it)) }
        if (k == Kind.DOC) b.box.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(ShopOrderUi.outlineBtn(context, "➕ पेज जोड़ें", 0xFF1D4ED8.toInt()) {
                // A new page is named after the current slot count, so with three slots it becomes
                // page4. The button refuses once MAX_PAGES slots exist.
                if (slots.size < MAX_PAGES) { slots.add(arrayOf("page${slots.size + 1}", "doc", null, null)); draw() }
                else toast("अधिकतम $MAX_PAGES पेज")
            }, LinearLayout.LayoutParams(0, -2, 1f).apply { marginEnd = dp(8) })
            addView(ShopOrderUi.outlineBtn(context, "📚 गैलरी से कई पेज", 0xFF7C3AED.toInt()) {
                runCatching { AppLock.allowExternal(); manyPages.launch("image/*") }.onFailure { toast("गैलरी नहीं खुली") }
            }, LinearLayout.LayoutParams(0, -2, 1f))
        }, LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(12) })

        if (status.isNotBlank()) b.box.addView(text(status, 13.5f,
            if (status.startsWith("⚠️")) 0xFFB91C1C.toInt() else 0xFF334155.toInt()).apply { gravity = Gravity.CENTER })
        // The hint shows only when every slot has neither a capture nor a crop.
        if (slots.all(SlotsEmptyFilter)) b.box.addView(text("ऊपर 📷 दबाकर फोटो खींचें", 13f, 0xFF64748B.toInt()).apply { gravity = Gravity.CENTER })
        // A document needs at least one cropped page, while a card needs every side cropped. An
        // Aadhaar with only the front cropped stays not ready, with a grey button.
        val ready = if (k == Kind.DOC) slots.any { it[2] != null } else slots.all { it[2] != null }
        // DrawUploadAction holds the ready value computed for this draw; any slot change calls
        // draw() again, which builds a new one.
        b.box.addView(ShopOrderUi.bigBtn(this, if (sending) "⏳  भेज रहे हैं…" else "⬆️  भेजें",
            if (ready && !sending) 0xFF16A34A.toInt() else 0xFF94A3B8.toInt(), DrawUploadAction(ready, this)),
            LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8); bottomMargin = dp(20) })
    }

    private fun slotCard(s: Array<String?>): View {
        val card = ShopOrderUi.section(this, partLabel(s[0].orEmpty()))
        // The preview prefers the cropped JPEG and falls back to the raw capture, with a prompt to
        // finish cropping.
        val shown = s[2] ?: s[3]
        if (shown != null) {
            val iv = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER; background = ShopOrderUi.round(context, 0xFFF1F5F9.toInt(), 10) }
            card.addView(iv, LinearLayout.LayoutParams(-1, dp(200)))
            Glide.with(this).load(File(shown)).fitCenter().into(iv)
            if (s[2] == null) card.addView(text("✂️ किनारे ठीक करके ✔ दबाएँ", 12.5f, 0xFFB45309.toInt()))
        } else card.addView(CardArtView(this, s[1] ?: "doc"), LinearLayout.LayoutParams(-1, -2))
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL; setPadding(0, dp(10), 0, 0) }
        // Buttons share the row width equally; every button after the first gets a start margin.
        fun add(v: View) = row.addView(v, LinearLayout.LayoutParams(0, -2, 1f).apply { if (row.childCount > 0) marginStart = dp(6) })
        add(InvUi.btn(this, "📷 फोटो", 0xFF1D4ED8.toInt(), 0xFFFFFFFF.toInt()) { shoot(s) })
        add(InvUi.btn(this, "🖼️ गैलरी", 0xFFEFF6FF.toInt(), 0xFF1D4ED8.toInt()) { pick(s) })
        // Re-cropping is possible whenever a raw capture exists, even after a crop was applied.
        if (s[3] != null) add(InvUi.btn(this, "✂️ किनारे", 0xFFFEF3C7.toInt(), 0xFF92400E.toInt()) { crop(s) })
        // A cropped slot offers clearing both files. An uncropped page in a multi-page document
        // offers removing the page instead, after which the remaining pages are renamed in order:
        // deleting page2 of three turns page3 into page2.
        if (s[2] != null) add(InvUi.btn(this, "✕ हटाएँ", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt(), ClearSlotAction(s, this)))
        else if (kind == Kind.DOC && slots.size > 1) add(InvUi.btn(this, "🗑️ पेज", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt()) {
            slots.remove(s); slots.forEachIndexed { i, x -> x[0] = "page${i + 1}" }; draw() })
        card.addView(row)
        return card
    }

    private fun editor(k: Kind, s: Array<String?>) {
        setTitles("✂️ किनारे ठीक करें", partLabel(s[0].orEmpty()))
        // Without a decoded bitmap the editor shows only its titles.
        val bmp = editBmp ?: return
        // The crop view takes 60% of the screen height.
        val h = (resources.displayMetrics.heightPixels * 0.6f).toInt()
        val photo = k == Kind.PHOTO
        // Passport photos use a fixed-ratio frame view. Every other kind uses the four-corner
        // view, preset with the detected corners when there are any.
        val quad = if (photo) null else QuadCropView(this).apply { bitmap = bmp; editCorners?.let { setCorners(it) } }
        val pass = if (photo) PassportCropView(this).apply { bitmap = bmp } else null
        b.box.addView(quad ?: pass, LinearLayout.LayoutParams(-1, h).apply { bottomMargin = dp(8) })
        b.box.addView(text(if (photo) "फ्रेम को चेहरे पर रखें — कोना खींचकर छोटा / बड़ा करें"
            else "चारों कोने कागज़ / कार्ड के कोनों पर रखें — बीच का बिंदु खींचकर पूरी लाइन खिसकाएँ", 12.5f, 0xFF475569.toInt())
            .apply { gravity = Gravity.CENTER })
        b.box.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; setPadding(0, dp(10), 0, dp(20))
            addView(InvUi.btn(context, "✕ रद्द", 0xFFF1F5F9.toInt(), 0xFF334155.toInt()) { editing = null; editBmp = null; draw() },
                LinearLayout.LayoutParams(0, -2, 1f))
            addView(InvUi.btn(context, "↺ पूरा", 0xFFEFF6FF.toInt(), 0xFF1D4ED8.toInt()) { quad?.reset(0f); pass?.reset(true) },
                LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dp(6) })
            addView(InvUi.btn(context, "✔ ठीक है", 0xFF16A34A.toInt(), 0xFFFFFFFF.toInt()) {
                // The frame is copied into a new RectF, so applyCrop works on a snapshot taken at
                // the moment of the tap.
                applyCrop(s, bmp, quad?.corners(), pass?.let { RectF(it.frame) }) },
                LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dp(6) })
        })
    }

    /**
     * Maps part names to display labels; a page name keeps its number, so page3 reads as page 3,
     * and unknown names show as they are.
     */
    private fun partLabel(p: String) = when {
        p == "front" -> "आगे की तरफ़"
        p == "back" -> "पीछे की तरफ़"
        p == "photo" -> "पासपोर्ट फोटो"
        p.startsWith("page") -> "पेज " + p.removePrefix("page")
        else -> p
    }

    private fun text(t: String, size: Float, color: Int) = TextView(this).apply {
        text = t; textSize = size; setTextColor(color); setPadding(0, dp(4), 0, dp(4))
    }

    private fun dp(v: Int) = ShopOrderUi.dp(this, v)

    // ─────────────────────────────── capture ───────────────────────────────
    private fun shoot(s: Array<String?>) {
        target = s
        // Each camera shot gets a fresh timestamped file in cache/scans, exposed to the camera app
        // through the package's FileProvider authority.
        val f = File(File(cacheDir, "scans").apply { mkdirs() }, "cam_${System.currentTimeMillis()}.jpg")
        pendingPhoto = f
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", f)
        // If no activity can handle the request, the launch throws and only a toast is shown.
        try { AppLock.allowExternal(); camera.launch(uri) } catch (_: Exception) { toast("कैमरा नहीं खुला") }
    }

    private fun pick(s: Array<String?>) {
        target = s
        try { AppLock.allowExternal(); gallery.launch("image/*") } catch (_: Exception) { toast("गैलरी नहीं खुली") }
    }

    /** A new photo for slot s: keep it as the slot's capture, then open the crop editor. */
    private fun took(s: Array<String?>, uri: Uri) {
        loading(true)
        lifecycleScope.launch {
            val path = withContext(Dispatchers.IO) { saveScan(uri) }
            loading(false)
            if (path == null) { toast("फोटो सेव नहीं हो पाई — दोबारा खींचें"); return@launch }
            // A new capture replaces the raw photo and drops any earlier crop, so the slot is not
            // ready until the new crop is applied.
            s[3] = path; s[2] = null; status = ""
            crop(s)
        }
    }

    /** Open slot s's captured photo in the editor, corners pre-set by EdgeDetect. */
    private fun crop(s: Array<String?>) {
        // A slot without a raw capture has nothing to edit.
        val raw = s[3] ?: return
        loading(true)
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                val bm = runCatching { BitmapFactory.decodeFile(raw) }.getOrNull() ?: return@withContext null
                // Decoding and edge detection run on IO. Passport slots skip detection because
                // their editor uses a frame, not corners.
                bm to (if (s[1] == "photo") null else detect(bm))
            }
            loading(false)
            if (r == null) { toast("फोटो नहीं खुली — दोबारा खींचें"); return@launch }
            editing = s; editBmp = r.first; editCorners = r.second
            draw()
        }
    }

    private fun applyCrop(s: Array<String?>, bmp: Bitmap, corners: FloatArray?, frame: RectF?) {
        loading(true)
        lifecycleScope.launch {
            val out = withContext(Dispatchers.IO) {
                runCatching {
                    // A passport frame cuts a rectangle. Otherwise the quad is warped flat,
                    // falling back to the whole image's corners in TL, TR, BR, BL order when none
                    // are set, with the output capped at MAX_SIDE.
                    val flat = if (frame != null) PassportCropView.cut(bmp, frame)
                               else QuadCropView.warp(bmp, corners ?: floatArrayOf(0f, 0f, bmp.width.toFloat(), 0f,
                                   bmp.width.toFloat(), bmp.height.toFloat(), 0f, bmp.height.toFloat()), MAX_SIDE)
                    // The output file is named after the part, for example front_<nanos>.jpg. Any
                    // exception in decoding, warping or writing gives null and a toast.
                    writeJpeg(flat, s[0] ?: "scan")
                }.getOrNull()
            }
            loading(false)
            if (out == null) { toast("फोटो काट नहीं पाए — दोबारा कोशिश करें"); return@launch }
            s[2] = out; editing = null; editBmp = null; status = ""
            draw()
        }
    }

    /** Page corners (TL,TR,BR,BL in bm's px) found on a small copy, or null. */
    private fun detect(bm: Bitmap): FloatArray? {
        // Detection runs on a copy whose longest side is at most 480 px. A 4000×3000 photo gives
        // sc = 0.12 and a 480×360 copy, and a corner found at x = 60 maps back to 60 / 0.12 = 500
        // in the full bitmap.
        val sc = minOf(1f, 480f / maxOf(bm.width, bm.height))
        val small = if (sc < 1f) Bitmap.createScaledBitmap(bm, (bm.width * sc).toInt(), (bm.height * sc).toInt(), true) else bm
        val px = IntArray(small.width * small.height)
        small.getPixels(px, 0, small.width, 0, 0, small.width, small.height)
        // EdgeDetect gets ARGB pixels row by row; the eight returned coordinates are divided by sc
        // back into full-size pixels.
        return EdgeDetect.detect(px, small.width, small.height)?.let { q -> FloatArray(8) { q[it] / sc } }
    }

    /**
     * Copy an image into cache/scans as an upright JPEG (EXIF rotation applied, longest side at
     * most MAX_SIDE). Blocking; null if it can't be read.
     */
    private fun saveScan(uri: Uri): String? = runCatching {
        // The first pass reads only the dimensions, so the full image is not decoded just to
        // measure it.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // The sample size doubles only while halving once more still leaves at least MAX_SIDE.
        // 6000 px gives sample 2 (3000 px decoded), while 3999 px gives sample 1, because 3999 / 2
        // is below 2000.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val bm = contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return null
        // The EXIF orientation is read from a third stream; if it cannot be read, the image is
        // treated as upright.
        val deg = runCatching { contentResolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } }.getOrNull() ?: 0
        val up = if (deg != 0) Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, Matrix().apply { postRotate(deg.toFloat()) }, true) else bm
        // After rotation the longest side is scaled down to exactly MAX_SIDE if it is still
        // larger; for example, 3000×2250 becomes 2000×1500.
        val sc = minOf(1f, MAX_SIDE.toFloat() / maxOf(up.width, up.height))
        writeJpeg(if (sc < 1f) Bitmap.createScaledBitmap(up, (up.width * sc).toInt(), (up.height * sc).toInt(), true) else up, "scan")
    }.getOrNull()

    private fun writeJpeg(bm: Bitmap, name: String): String {
        // The nanoTime suffix keeps files written with the same name prefix apart.
        val f = File(File(cacheDir, "scans").apply { mkdirs() }, "${name}_${System.nanoTime()}.jpg")
        f.outputStream().use { bm.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return f.path
    }

    // ───────────────────────────── many pages ─────────────────────────────
    /** Pages picked together (document mode): saved, straightened where edges are found, placed. */
    private fun smart(uris: List<Uri>) {
        loading(true)
        lifecycleScope.launch { savePages(uris) }
    }

    private suspend fun savePages(uris: List<Uri>) {
        // Saves run on IO, and any URI that fails to save is dropped.
        val files = withContext(Dispatchers.IO) { uris.mapNotNull { saveScan(it) } }
        loading(false)
        if (files.isEmpty()) toast("फोटो सेव नहीं हो पाई — दोबारा स्कैन करें")
        else placePages(files)
    }

    /** Fill the empty page slots first, then add pages (up to MAX_PAGES); each one auto-straightened. */
    private fun placePages(files: List<String>) {
        // Straightening is a second IO pass over the saved files, with its own loading indicator.
        loading(true)
        lifecycleScope.launch {
            val done = withContext(Dispatchers.IO) {
                files.map { f ->
                    val flat = runCatching {
                        val bm = BitmapFactory.decodeFile(f)
                        // A page without detected edges, or one that fails to decode or warp,
                        // keeps its raw file as the crop, so it still counts as ready to send.
                        detect(bm)?.let { writeJpeg(QuadCropView.warp(bm, it, MAX_SIDE), "page") }
                    }.getOrNull()
                    f to (flat ?: f)
                }
            }
            loading(false)
            var left = 0
            done.forEach { (raw, flat) ->
                val s = slots.firstOrNull(SlotsEmptyFilter)
                    ?: if (slots.size < MAX_PAGES) arrayOf<String?>("page${slots.size + 1}", "doc", null, null).also { slots.add(it) } else null
                if (s == null) left++ else { s[3] = raw; s[2] = flat }
            }
            if (left > 0) toast("अधिकतम $MAX_PAGES पेज — $left पेज छोड़ दिए")
            status = ""
            draw()
        }
    }

    // ─────────────────────────────── upload ───────────────────────────────
    fun upload() {
        val k = kind ?: return
        // The busy state is drawn before the request starts, so the send button shows progress and
        // taps are ignored.
        sending = true; status = "⏳ फोटो भेज रहे हैं…"; draw()
        lifecycleScope.launch {
            val r = uploadScans(this@ScannerActivity, k)
            sending = false
            r.onSuccess { (code, json, ok) ->
                if (ok) { status = ""; backToChooser(); done(json) }
                else {
                    // A server message wins. Otherwise 401 and 413 get their own texts, and any
                    // other code is shown in the generic retry text.
                    status = "⚠️ " + json?.str("message").orEmpty().ifBlank {
                        when (code) { 401 -> "दोबारा लॉगिन करें"; 413 -> "फोटो बहुत बड़ी है"; else -> "भेज नहीं पाए ($code) — दोबारा कोशिश करें" } }
                    draw()
                }
            }.onFailure { status = "⚠️ इंटरनेट या सर्वर से संपर्क नहीं हो पाया — दोबारा भेजें"; draw() }
        }
    }

    private suspend fun uploadScans(
        activity: ScannerActivity,
        kind: ScannerActivity.Kind
    ): Result<Triple<Int, JsonObject?, Boolean>> = runCatching {
        val jpeg = "image/jpeg".toMediaType()
        // Only slots with a file path in entry 2 are sent, with entry 0 as the part name.
        val parts = activity.slots.filter { it[2] != null }.map { s ->
            val f = File(s[2]!!)
            // Each part's form field name is the slot's part name, for example front, back or
            // page1, and it carries the JPEG file.
            MultipartBody.Part.createFormData(s[0]!!, f.name, f.asRequestBody(jpeg))
        }
        // The kind key travels as a plain-text part next to the images.
        val r = ApiClient.scan.upload(kind.key.toRequestBody("text/plain".toMediaType()), parts)
        // error responses may still carry a JSON body
        val json = r.body() ?: r.errorBody()?.string()?.let {
            // An unparsable error body leaves json null rather than failing the upload.
            runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull()
        }
        // Non-2xx responses still return normally, and only thrown exceptions become a Result failure.
        Triple(r.code(), json, r.isSuccessful)
    }

    /** Sent: where to print it. */
    private fun done(json: JsonObject?) {
        // dlg is assigned only after show(), but the buttons read it when clicked, by which time
        // it is set.
        var dlg: AlertDialog? = null
        // A page_url in the response wins over the one loaded earlier; a blank value falls back to
        // it.
        val url = json?.str("page_url")?.ifBlank { null } ?: pageUrl
        val box = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(dp(20), dp(18), dp(20), dp(14)) }
        box.addView(text("✅ भेज दिया!", 18f, 0xFF15803D.toInt()).apply { setTypeface(typeface, Typeface.BOLD) })
        box.addView(text(json?.str("message").orEmpty().ifBlank { "आपकी फोटो वेबसाइट पर पहुँच गई हैं।" }, 14f, 0xFF334155.toInt()))
        box.addView(text("🖨️ अब वेबसाइट पर उसी User ID से लॉगिन करके A4 में प्रिंट / PDF करें।", 13.5f, 0xFF475569.toInt()))
        if (url.isNotBlank()) box.addView(ShopOrderUi.bigBtn(this, "🌐 प्रिंट वाला पेज खोलें", 0xFF1D4ED8.toInt()) {
            dlg?.dismiss(); InvUi.openUrl(this, url) }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(10) })
        box.addView(ShopOrderUi.outlineBtn(this, "ठीक है", 0xFF475569.toInt()) { dlg?.dismiss() },
            LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })
        dlg = AlertDialog.Builder(this).setView(box).show()
    }

    private fun loadPageUrl() {
        lifecycleScope.launch {
            // A blank or failed fetch keeps the previous URL. The screen is redrawn only on the
            // chooser, because only the chooser shows the URL.
            fetchPageUrl()?.takeIf { it.isNotBlank() }?.let { pageUrl = it; if (kind == null) draw() }
        }
    }

    private suspend fun fetchPageUrl(): String? = runCatching {
        // Any network or parsing failure yields null instead of throwing.
        val r = ApiClient.scan.list()
        val d = r.body()?.obj("data")
        d?.str("page_url")
    }.getOrNull()

    /**
     * Clears the slot array in place, and since it is the same array held in slots, the slot list
     * reflects the change on redraw.
     */
    private class ClearSlotAction(
        private val s: Array<String?>,
        private val activity: ScannerActivity
    ) : () -> Unit {
        override fun invoke() {
            // Entries 2 and 3 are cleared, then the status is reset and the screen redrawn.
            s[2] = null; s[3] = null
            activity.status = ""
            activity.draw()
        }
    }

    /**
     * ready is fixed when the button is built; sending is read live at tap time.
     */
    private class DrawUploadAction(
        private val ready: Boolean,
        private val activity: ScannerActivity
    ) : () -> Unit {
        override fun invoke() {
            // Ignored while a send is in progress, so repeat taps cannot start another upload.
            if (ready && activity.sending.not()) activity.upload()
        }
    }

    /**
     * Used for the empty-slots hint on the slot screen and to find slots that placePages can fill.
     */
    private object SlotsEmptyFilter : (Array<String?>) -> Boolean {
        /**
         * A slot counts as empty only when entries 2 and 3 are both null.
         */
        override fun invoke(it: Array<String?>): Boolean = it[2] == null && it[3] == null
    }
}
