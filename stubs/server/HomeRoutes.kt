/*
 * Stand-in backend (see StubServer.kt): the store home's content (rajhome/v1/app, open to guests):
 * quick links, banners, category buttons, services, intro and the trust card of the site, plus
 * the two things they point at here: plain site pages (page/{slug}) and placeholder pictures
 * (img/{name}.png, one solid colour each, wide for banner-*).
 */
package stubs

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The site's pages: slug -> (title, text). */
private val PAGES = linkedMapOf(
    "about" to ("हमारे बारे में" to "CSP बैंकिंग, LIC, शादी कार्ड, इलेक्ट्रॉनिक्स और रेल टिकट — सब एक जगह।"),
    "candle" to ("कैंडल व पूजा सामग्री" to "हाथ से बनी मोमबत्तियाँ — ऑर्डर के लिए दुकान पर संपर्क करें।"),
    "csp" to ("बैंक मित्र (CSP)" to "खाता खोलना, जमा-निकासी, आधार लिंक, बीमा (PMJJBY, PMSBY) और पेंशन (APY)।"),
    "reviews" to ("ग्राहकों की राय" to "4.8 ★ — 320 समीक्षाएँ"),
    "contact" to ("संपर्क" to "मुख्य बाज़ार, स्टेशन रोड • 9000000001")
)

fun Routes.homeRoutes() {
    get("wp-json/rajhome/v1/app", open = true) { r ->
        val u = r.store.server.url
        fun page(slug: String) = "${u}page/$slug"
        json(mapOf("success" to true, "data" to mapOf(
            "site_home" to u,
            "quick" to listOf(
                mapOf("label" to "बैंक मित्र", "url" to page("csp"), "image" to "", "icon" to "🏦", "color" to "#1D4ED8"),
                mapOf("label" to "कैंडल", "url" to page("candle"), "image" to "", "icon" to "🕯️", "color" to "#F59E0B"),
                mapOf("label" to "संपर्क", "url" to page("contact"), "image" to "", "icon" to "📞", "color" to "#059669")
            ),
            "banners" to listOf(
                mapOf("image" to "${u}img/banner-cards.png", "url" to "", "alt" to "शादी कार्ड"),
                mapOf("image" to "${u}img/banner-csp.png", "url" to page("csp"), "alt" to "बैंक मित्र")
            ),
            "ratio" to 2.5, "autoplay" to true, "interval" to 4,
            "catbtns" to listOf(
                mapOf("icon" to "💌", "label" to "शादी कार्ड", "url" to "", "color" to "#DB2777", "prod_cat" to "", "cards" to true),
                mapOf("icon" to "🔌", "label" to "इलेक्ट्रॉनिक्स", "url" to "", "color" to "#2563EB", "prod_cat" to "", "cards" to false)
            ),
            "services" to listOf(
                mapOf("title" to "रेल टिकट", "desc" to "टिकट बुकिंग और स्टेटस", "icon" to "🚆", "image" to "", "url" to "", "color" to "#7C3AED"),
                mapOf("title" to "LIC", "desc" to "पॉलिसी और प्रीमियम", "icon" to "🛡️", "image" to "", "url" to page("about"), "color" to "#0891B2")
            ),
            "intro" to mapOf("title" to PAGES.getValue("about").first, "short" to PAGES.getValue("about").second,
                "long" to PAGES.values.drop(2).joinToString("\n") { "${it.first}: ${it.second}" }),
            "trust" to mapOf("title" to "भरोसेमंद दुकान", "rating" to "4.8", "reviews" to "320", "reviews_url" to page("reviews"),
                "address" to "मुख्य बाज़ार, स्टेशन रोड", "maps_url" to page("contact"), "badges" to listOf("✅ बैंक अधिकृत", "🔒 सुरक्षित"),
                "map_embed" to "", "place_url" to page("contact"))
        )))
    }

    get("page/{slug}", open = true) { r ->
        val (title, text) = PAGES[r.param("slug")] ?: halt(404, "rest_not_found", "पेज नहीं मिला")
        Reply(200, "<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h2>$title</h2><p>$text</p></body></html>"
            .toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }

    /** A placeholder picture: one solid colour picked from the name; banner-* pictures are wide. */
    get("img/{name}", open = true) { r ->
        val name = r.param("name")
        val wide = name.startsWith("banner")
        val img = BufferedImage(if (wide) 500 else 160, if (wide) 200 else 160, BufferedImage.TYPE_INT_RGB)
        val hue = (name.hashCode() and 0xFFFF) / 65535f
        val g = img.createGraphics()
        g.color = java.awt.Color.getHSBColor(hue, 0.55f, 0.85f)
        g.fillRect(0, 0, img.width, img.height)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        Reply(200, out.toByteArray(), "image/png")
    }
}
