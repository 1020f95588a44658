/*
 * Builds the Home board as one vertical list that is rebuilt from scratch on every render. The
 * user's tool tiles come first, then the store sections from HomeData, each added only when it has
 * content. onViewCreated seeds data from HomeRepo.cached() and draws. draw renders at once, starts
 * at most one HomeRepo.load() at a time, and renders again with the result. The binding exists
 * only between onCreateView and onDestroyView, and draw and the load coroutine check it before
 * touching views. data and introOpen live on the fragment, so a redraw keeps the fetched data and
 * the intro's expanded state.
 */
package com.evletra.csp.ui.home

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evletra.csp.Net
import com.evletra.csp.R
import com.evletra.csp.databinding.FragmentIndexBoardBinding
import com.evletra.csp.ui.HomeActivity
import kotlinx.coroutines.launch

/**
 * The Home board: the user's service tiles, then the store home from [HomeRepo] — banners, quick
 * links, category buttons, services, intro and the trust card. [draw] may be called at any time;
 * before the view exists it does nothing.
 */
class IndexBoardFragment : Fragment() {

    /**
     * Non-null only while the view exists; draw returns early when it is null.
     */
    private var _b: FragmentIndexBoardBinding? = null
    private var data: HomeData? = null
    /**
     * Prevents overlapping fetches: a draw during a load only re-renders.
     */
    private var loading = false
    /**
     * The function returned by Net.whenOnline; onDestroyView invokes and clears it.
     */
    private var stopNet: (() -> Unit)? = null
    /**
     * Expanded state of the intro card; it survives re-renders because render rebuilds every view.
     */
    private var introOpen = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View {
        _b = FragmentIndexBoardBinding.inflate(inflater, container, false)
        return _b!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shows the memory or disk copy at once, before any network reply.
        data = HomeRepo.cached()
        draw()
        // The internet came back: fetch again and redraw.
        stopNet = Net.whenOnline(requireContext()) { draw() }
    }

    override fun onDestroyView() {
        // Invoked before the binding is cleared; draw would in any case return early once _b is
        // null.
        stopNet?.invoke(); stopNet = null
        super.onDestroyView()
        _b = null
    }

    /** Redraw now from what is known, then fetch the home data and redraw when it arrives. */
    fun draw() {
        val b = _b ?: return
        render(b)
        if (loading) return
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            // Reset in finally: a view destroyed mid-load cancels this, and the next draw must fetch.
            val d = try { HomeRepo.load() } finally { loading = false }
            // A null result keeps the data already shown rather than blanking the board.
            if (d != null) data = d
            // Looks _b up again after the suspension instead of reusing the b captured before it.
            _b?.let { render(it) }
        }
    }

    /**
     * Converts dp to pixels and truncates: at density 1.5, dp(12) is 18 and dp(1) is 1.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private fun render(b: FragmentIndexBoardBinding) {
        val box = b.box
        // Everything is rebuilt on each call, so repeated draws never duplicate sections.
        box.removeAllViews()
        box.setPadding(dp(12), dp(12), dp(12), dp(96))
        // Tiles come before the null check, so they show even before any home data exists.
        tiles(box)
        val d = data
        if (d == null) {
            // With no data the note says loading when online and shows Net.NEED otherwise; all
            // store sections are skipped.
            box.addView(note(if (Net.isOnline(requireContext())) getString(R.string.loading) else Net.NEED))
            return
        }
        if (d.banners.isNotEmpty()) {
            box.addView(BannerSlider(requireContext(), d.banners, d.ratio, d.autoplay, d.interval) { open(it.url) },
                lp().apply { topMargin = dp(14) })
        }
        if (d.quick.isNotEmpty()) {
            box.addView(title("⚡ जल्दी पहुँचें"))
            val strip = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
            d.quick.forEach { q -> strip.addView(quickChip(q)) }
            box.addView(AutoSlideRow(requireContext()).apply { addView(strip) }, lp())
        }
        if (d.catbtns.isNotEmpty()) {
            box.addView(title("🛍️ श्रेणियाँ"))
            // Category buttons go two per row; for example, 5 buttons give rows of 2, 2 and 1.
            d.catbtns.chunked(2).forEach { pair ->
                box.addView(LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.HORIZONTAL
                    pair.forEachIndexed { i, c ->
                        addView(catButton(c), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                            .apply { if (i > 0) marginStart = dp(10) })
                    }
                    // A lone last button gets an equal-weight empty spacer, so it keeps half the
                    // width instead of stretching across the row.
                    if (pair.size == 1) addView(View(context), LinearLayout.LayoutParams(0, 1, 1f).apply { marginStart = dp(10) })
                }, lp().apply { bottomMargin = dp(10) })
            }
        }
        if (d.services.isNotEmpty()) {
            box.addView(title("🧰 हमारी सेवाएँ"))
            d.services.forEach { box.addView(serviceCard(it), lp().apply { bottomMargin = dp(10) }) }
        }
        // The card needs a title or a short text; a long text alone does not show it.
        if (d.introTitle.isNotBlank() || d.introShort.isNotBlank()) box.addView(introCard(d), lp().apply { topMargin = dp(8) })
        d.trust?.let { box.addView(trustCard(it), lp().apply { topMargin = dp(14) }) }
        if (d.siteHome.isNotBlank()) {
            box.addView(TextView(requireContext()).apply {
                text = "🌐 पूरी वेबसाइट देखें ›"; textSize = 14f; setTypeface(typeface, Typeface.BOLD)
                setTextColor(0xFF1D4ED8.toInt()); gravity = Gravity.CENTER
                setPadding(0, dp(16), 0, dp(8))
                setOnClickListener { open(d.siteHome) }
            }, lp())
        }
    }

    /** The user's own modules and tools as icon tiles; CSP and Shop follow the drawer's rules. */
    private fun tiles(box: LinearLayout) {
        // Without an attached activity no tiles are added.
        val a = activity ?: return
        // Inside HomeActivity some tiles call its own open methods; in any other host they go
        // through HomeNav.go with the matching drawer id.
        val home = a as? HomeActivity
        // The CSP, shop and railway tiles appear only when this state allows them; listOfNotNull
        // drops the hidden ones.
        val st = HomeNav.drawerState(a)
        val items = listOfNotNull(
            if (st.showCsp) Service(getString(R.string.svc_sbicsp), R.drawable.ic_bank) {
                if (home != null) home.openSbiCsp() else HomeNav.go(a, R.id.d_sbicsp) } else null,
            if (st.showShop) Service("शॉप", R.drawable.ic_shop) {
                if (home != null) home.openShop() else HomeNav.go(a, R.id.d_shop) } else null,
            Service("शादी कार्ड", R.drawable.ic_wedding_card) { HomeNav.shop(a, "cards") },
            Service("इलेक्ट्रॉनिक", R.drawable.ic_electronic) { HomeNav.shop(a, "elec") },
            Service("मोबाइल स्कैनर", R.drawable.ic_doc_scanner) { ScannerLauncher.open(a) },
            if (st.showTickets) Service(getString(R.string.svc_railway), R.drawable.ic_train) { HomeNav.go(a, R.id.d_ticket) } else null,
            Service("कैंडल पाठशाला", R.drawable.ic_candle_chart) {
                if (home != null) home.openCandle() else HomeNav.go(a, R.id.d_candle) },
            Service("कैलकुलेटर", R.drawable.ic_calculator) { HomeNav.go(a, R.id.d_calc) },
        )
        box.addView(RecyclerView(a).apply {
            // Four columns: with all eight tiles shown, that makes two full rows.
            layoutManager = GridLayoutManager(a, 4)
            isNestedScrollingEnabled = false
            adapter = ServiceAdapter(items)
        }, lp())
    }

    private fun open(url: String) {
        val c = context ?: return
        // A blank link shows a short toast instead of navigating; a detached fragment does
        // nothing.
        if (url.isBlank()) { Toast.makeText(c, Net.NO_LINK, Toast.LENGTH_SHORT).show(); return }
        HomeNav.openUrl(c, url)
    }

    /**
     * An empty or malformed colour makes Color.parseColor throw, so def is used; the input is
     * trimmed first.
     */
    private fun color(s: String, def: Int): Int = runCatching { Color.parseColor(s.trim()) }.getOrDefault(def)

    /** An image url goes through Glide; anything else (an emoji) is shown as text. */
    private fun iconView(image: String, icon: String, bg: Int, size: Int): View {
        // The image field wins; otherwise the icon is used only if it starts with http. For
        // example, a blank image and an emoji icon give an empty url and so take the text branch.
        val url = image.ifBlank { icon.takeIf { it.startsWith("http") } ?: "" }
        val shape = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(bg) }
        return if (url.isNotBlank()) ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP; background = shape
            // With the oval background, this clips the loaded picture to a circle.
            clipToOutline = true
            Glide.with(this).load(url).into(this)
            layoutParams = LinearLayout.LayoutParams(dp(size), dp(size))
        } else TextView(requireContext()).apply {
            // Text size follows the box: size 56 gives about 23.3 sp and size 36 gives 15 sp. A
            // blank icon shows a link emoji.
            text = icon.ifBlank { "🔗" }; textSize = size / 2.4f; gravity = Gravity.CENTER; background = shape
            layoutParams = LinearLayout.LayoutParams(dp(size), dp(size))
        }
    }

    private fun quickChip(q: QuickLink) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL
        setPadding(dp(4), dp(4), dp(4), dp(4))
        addView(iconView(q.image, q.icon, color(q.color, 0xFFE0E7FF.toInt()), 56))
        // The label has a fixed 80 dp width so chips line up in the strip; longer labels are cut
        // after two lines.
        addView(TextView(context).apply {
            text = q.label; textSize = 12f; gravity = Gravity.CENTER; setTextColor(0xFF0F172A.toInt())
            maxLines = 2; ellipsize = TextUtils.TruncateAt.END; setPadding(0, dp(4), 0, 0)
        }, LinearLayout.LayoutParams(dp(80), ViewGroup.LayoutParams.WRAP_CONTENT))
        setOnClickListener { open(q.url) }
    }

    private fun catButton(c: CatBtn) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
        val col = color(c.color, 0xFF1D4ED8.toInt())
        background = round(Color.WHITE, 14, col)
        setPadding(dp(10), dp(10), dp(10), dp(10))
        // The image is passed blank, so only an http icon loads as a picture. The tint keeps the
        // button colour's RGB at alpha 0x22: 0xFF1D4ED8 becomes 0x221D4ED8.
        addView(iconView("", c.icon, (col and 0x00FFFFFF) or 0x22000000, 36))
        addView(TextView(context).apply {
            text = c.label; textSize = 13.5f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt())
            maxLines = 2; setPadding(dp(8), 0, 0, 0)
        })
        setOnClickListener {
            val a = activity ?: return@setOnClickListener
            // A button with its own page opens it; else the shop tab its kind names.
            if (c.url.isNotBlank()) HomeNav.openUrl(a, c.url) else HomeNav.shop(a, if (c.cards) "cards" else "elec")
        }
    }

    private fun serviceCard(s: HomeService) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
        background = round(Color.WHITE, 16, 0xFFE2E8F0.toInt()); elevation = dp(1).toFloat()
        setPadding(dp(12), dp(12), dp(12), dp(12))
        // Same 0x22-alpha tint of the card colour as the category buttons use.
        addView(iconView(s.image, s.icon, (color(s.color, 0xFF1D4ED8.toInt()) and 0x00FFFFFF) or 0x22000000, 46))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL; setPadding(dp(12), 0, dp(6), 0)
            addView(TextView(context).apply {
                text = s.title; textSize = 15f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt())
            })
            if (s.desc.isNotBlank()) addView(TextView(context).apply {
                text = s.desc; textSize = 12.5f; setTextColor(0xFF475569.toInt()); maxLines = 3
                ellipsize = TextUtils.TruncateAt.END
            })
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // The arrow appears only with a url, but the card is always clickable; a blank url then
        // ends in open's toast.
        if (s.url.isNotBlank()) addView(TextView(context).apply { text = "›"; textSize = 22f; setTextColor(0xFF94A3B8.toInt()) })
        setOnClickListener { open(s.url) }
    }

    private fun introCard(d: HomeData) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        background = round(0xFFEFF6FF.toInt(), 16, 0xFFBFDBFE.toInt())
        setPadding(dp(14), dp(14), dp(14), dp(14))
        if (d.introTitle.isNotBlank()) addView(TextView(context).apply {
            text = d.introTitle; textSize = 16f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF1E3A8A.toInt())
        })
        val body = TextView(context).apply {
            // The long text shows only when expanded and non-blank; otherwise the short text
            // shows.
            text = if (introOpen && d.introLong.isNotBlank()) d.introLong else d.introShort
            textSize = 13.5f; setTextColor(0xFF334155.toInt()); setPadding(0, dp(6), 0, 0)
        }
        addView(body)
        if (d.introLong.isNotBlank()) addView(TextView(context).apply {
            text = if (introOpen) "कम दिखाएँ ▴" else "और पढ़ें ▾"
            textSize = 13f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF1D4ED8.toInt())
            setPadding(0, dp(8), 0, 0)
            // Toggles in place on the existing views without a full render; introOpen carries the
            // choice into the next render.
            setOnClickListener {
                introOpen = !introOpen
                body.text = if (introOpen) d.introLong else d.introShort
                text = if (introOpen) "कम दिखाएँ ▴" else "और पढ़ें ▾"
            }
        })
    }

    private fun trustCard(t: Trust) = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        background = round(Color.WHITE, 16, 0xFFE2E8F0.toInt()); elevation = dp(1).toFloat()
        setPadding(dp(14), dp(14), dp(14), dp(14))
        addView(TextView(context).apply {
            text = t.title.ifBlank { "🤝 भरोसेमंद सेवा" }; textSize = 16f; setTypeface(typeface, Typeface.BOLD)
            setTextColor(0xFF0F172A.toInt())
        })
        if (t.rating.isNotBlank() || t.reviews.isNotBlank()) addView(TextView(context).apply {
            // With reviews but a blank rating, the line still starts with the star.
            text = "⭐ ${t.rating}" + (if (t.reviews.isNotBlank()) "  ·  ${t.reviews} रिव्यू ›" else "")
            textSize = 14f; setTextColor(0xFFB45309.toInt()); setPadding(0, dp(8), 0, 0)
            setOnClickListener { open(t.reviewsUrl) }
        })
        if (t.address.isNotBlank()) addView(TextView(context).apply {
            text = "📍 ${t.address} ›"; textSize = 13.5f; setTextColor(0xFF334155.toInt()); setPadding(0, dp(8), 0, 0)
            // Falls back to placeUrl when mapsUrl is blank; if both are blank, open shows its
            // toast.
            setOnClickListener { open(t.mapsUrl.ifBlank { t.placeUrl }) }
        })
        if (t.badges.isNotEmpty()) addView(TextView(context).apply {
            text = t.badges.joinToString("   ") { "✔ $it" }; textSize = 12.5f
            setTextColor(0xFF15803D.toInt()); setPadding(0, dp(8), 0, 0)
        })
    }

    private fun title(t: String) = TextView(requireContext()).apply {
        text = t; textSize = 15f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt())
        setPadding(dp(4), dp(16), 0, dp(8))
    }

    private fun note(t: String) = TextView(requireContext()).apply {
        text = t; textSize = 13.5f; gravity = Gravity.CENTER; setTextColor(0xFF64748B.toInt())
        setPadding(dp(8), dp(24), dp(8), dp(24))
    }

    private fun round(color: Int, r: Int, stroke: Int) = GradientDrawable().apply {
        setColor(color); cornerRadius = dp(r).toFloat(); setStroke(dp(1), stroke)
    }

    /**
     * Full-width, content-height params used for the sections added to box.
     */
    private fun lp() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
