/*
 * Fetches the store home payload, turns it into a HomeData and keeps it in two tiers: an in-memory
 * copy that is fresh for three minutes, and the raw JSON in OfflineCache under "home". load
 * returns the fresh memory copy if there is one. Otherwise it fetches on the IO dispatcher, and on
 * failure it falls back to memory, then disk. cached reads the same tiers without the network.
 * parse is the one JSON-to-model path for both the network reply and the stored string, and its
 * JsonObject helpers supply defaults for missing or wrongly typed fields.
 */
package com.evletra.csp.ui.home

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.OfflineCache
import com.evletra.csp.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Store home-page data (rajhome/v1/app): banners, quick links, category buttons, services, intro
 * and the trust card. Kept in memory for a few minutes and on disk for offline starts, the same
 * way as [Catalog].
 */
object HomeRepo {
    private var cache: HomeData? = null
    /**
     * Stays 0 until the first successful fetch, so a copy taken from disk is never treated as
     * fresh.
     */
    private var cachedAt = 0L
    private const val TTL = 3 * 60_000L

    /** The offline copy, read synchronously; null when there is none. */
    fun cached(): HomeData? = cache ?: runCatching {
        // Unlike load, this does not store the disk copy in cache; a parse error yields null.
        OfflineCache.get("home")?.let { parse(JsonParser.parseString(it).asJsonObject) }
    }.getOrNull()

    suspend fun load(): HomeData? {
        val now = System.currentTimeMillis()
        // Example: after a fetch at time t, a call at t+2 minutes returns the memory copy, and a
        // call at t+3 minutes fetches again.
        cache?.takeIf { now - cachedAt < TTL }?.let { return it }
        val fresh = withContext(Dispatchers.IO) {
            runCatching {
                val r = ApiClient.inv.home()
                val data = r.body()?.getAsJsonObject("data")
                if (r.isSuccessful && data != null) {
                    val parsed = parse(data)
                    // Stores the raw data object, not the parsed model, so cached() can rebuild it
                    // with parse.
                    OfflineCache.put("home", data.toString())
                    parsed
                } else null
            }.getOrNull()
        }
        if (fresh != null) { cache = fresh; cachedAt = now; return fresh }
        // Fetch failed: the copy in memory, else the one on disk.
        cache?.let { return it }
        // cachedAt is left as it was, so the next load tries the network again.
        cached()?.let { cache = it; return it }
        return null
    }

    /**
     * Missing keys, JSON nulls, arrays and objects give the default; asInt and asFloat still throw
     * on a non-numeric string, and the runCatching in load and cached turns that into no data.
     */
    private fun JsonObject.s(k: String) = if (has(k) && get(k).isJsonPrimitive) get(k).asString else ""
    private fun JsonObject.b(k: String, def: Boolean) = if (has(k) && get(k).isJsonPrimitive) get(k).asBoolean else def
    private fun JsonObject.i(k: String, def: Int) = if (has(k) && get(k).isJsonPrimitive) get(k).asInt else def
    private fun JsonObject.f(k: String, def: Float) = if (has(k) && get(k).isJsonPrimitive) get(k).asFloat else def
    private fun JsonObject.arr(k: String): JsonArray =
        if (has(k) && get(k).isJsonArray) get(k).asJsonArray else JsonArray()
    private fun JsonArray.objs(): List<JsonObject> = mapNotNull { if (it.isJsonObject) it.asJsonObject else null }

    fun parse(o: JsonObject): HomeData {
        val quick = o.arr("quick").objs().map {
            QuickLink(it.s("label"), it.s("url"), it.s("image"), it.s("icon"), it.s("color"))
        }
        // A banner without an image has nothing to show.
        val banners = o.arr("banners").objs().map { Banner(it.s("image"), it.s("url"), it.s("alt")) }
            .filter { it.image.isNotBlank() }
        val catbtns = o.arr("catbtns").objs().map {
            CatBtn(it.s("icon"), it.s("label"), it.s("url"), it.s("color"), it.s("prod_cat"), it.b("cards", false))
        }
        val services = o.arr("services").objs().map {
            HomeService(it.s("title"), it.s("desc"), it.s("icon"), it.s("image"), it.s("url"), it.s("color"))
        }
        // The intro comes either flat (intro_title…) or as an "intro" object.
        val intro = if (o.has("intro") && o.get("intro").isJsonObject) o.getAsJsonObject("intro") else null
        val t = if (o.has("trust") && o.get("trust").isJsonObject) o.getAsJsonObject("trust") else null
        val trust = t?.let {
            Trust(it.s("title"), it.s("rating"), it.s("reviews"), it.s("reviews_url"), it.s("address"), it.s("maps_url"),
                it.arr("badges").mapNotNull { b -> if (b.isJsonPrimitive) b.asString else null },
                it.s("map_embed"), it.s("place_url"))
        }
        // A zero or negative ratio falls back to 2.5, and an interval below 1 becomes 1. When an
        // intro object is present its fields win even if blank, since s returns an empty string
        // and never null.
        return HomeData(
            siteHome = o.s("site_home"),
            quick = quick,
            banners = banners,
            ratio = o.f("ratio", 2.5f).takeIf { it > 0f } ?: 2.5f,
            autoplay = o.b("autoplay", true),
            interval = o.i("interval", 4).coerceAtLeast(1),
            catbtns = catbtns,
            services = services,
            introTitle = intro?.s("title") ?: o.s("intro_title"),
            introShort = intro?.s("short") ?: o.s("intro_short"),
            introLong = intro?.s("long") ?: o.s("intro_long"),
            trust = trust,
        )
    }
}
