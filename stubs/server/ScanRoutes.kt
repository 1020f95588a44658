/*
 * Stand-in backend (see StubServer.kt): the mobile scanner's uploads (wp-json/rajscan/v1). upload
 * keeps a signed-in user's scanned JPEGs by document kind (each kind with the sides it needs); list
 * gives the user's uploads and the site page where they print them on A4 (scan/print, which shows
 * the signed-in user's uploads).
 */
package stubs

class ScanUpload(val id: Int, val userId: Int, val type: String, val files: List<Part>, val at: String)

class ScanBook {
    val uploads = mutableListOf<ScanUpload>()
}

/** The parts each document kind needs (doc: page1 … page10, at least one). */
private val SCAN_KINDS = mapOf(
    "aadhaar" to listOf("front", "back"), "pan" to listOf("front"), "voter" to listOf("front", "back"),
    "doc" to listOf("page1"), "photo" to listOf("photo")
)

private fun pageUrl(r: Req) = "${r.store.server.url}scan/print"

fun Routes.scanRoutes() {
    post("wp-json/rajscan/v1/upload") { r ->
        val u = r.me
        val type = r.str("type")
        val need = SCAN_KINDS[type] ?: halt(400, "scan_bad_type", "कौन सा डॉक्यूमेंट है — चुनें")
        val files = r.files.values.filter { it.name in need || (type == "doc" && it.name.matches(Regex("page\\d+"))) }
        need.firstOrNull { n -> files.none { it.name == n } }?.let { halt(400, "scan_missing", "$it की फोटो नहीं आई") }
        files.firstOrNull { it.bytes.size < 3 || it.bytes[0] != 0xFF.toByte() || it.bytes[1] != 0xD8.toByte() }
            ?.let { halt(415, "scan_not_jpeg", "${it.name}: फोटो JPEG नहीं है") }
        val up = ScanUpload(r.store.nextId(), u.id, type, files.sortedBy { it.name }, r.store.nowText())
        r.store.scans.uploads += up
        json(mapOf("success" to true, "id" to up.id, "count" to files.size, "page_url" to pageUrl(r),
            "message" to "${files.size} फोटो पहुँच गई — वेबसाइट पर प्रिंट करें"))
    }

    get("wp-json/rajscan/v1/list") { r ->
        val mine = r.store.scans.uploads.filter { it.userId == r.me.id }.reversed()
        json(mapOf("success" to true, "data" to mapOf("page_url" to pageUrl(r),
            "items" to mine.map { mapOf("id" to it.id, "type" to it.type, "count" to it.files.size, "created_at" to it.at) })))
    }

    /** The site page: after login, the user's uploads to print; without one, how to log in. */
    get("scan/print", open = true) { r ->
        val u = r.user
        val body = if (u == null) "<p>उसी User ID से लॉगिन करें — आपकी स्कैन की गई फोटो यहाँ A4 पर प्रिंट के लिए मिलेंगी।</p>"
        else r.store.scans.uploads.filter { it.userId == u.id }.reversed().joinToString("", "<ul>", "</ul>") {
            "<li>${it.type} · ${it.files.size} फोटो · ${it.at}</li>" }
        Reply(200, "<!doctype html><html><head><meta charset=\"utf-8\"><title>स्कैन प्रिंट</title></head><body><h2>स्कैन प्रिंट</h2>$body</body></html>"
            .toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }
}
