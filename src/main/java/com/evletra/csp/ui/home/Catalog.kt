/*
 * Loads the shop, card and electronics catalog from the API, keeps it in memory for a few minutes
 * and saves the raw JSON in OfflineCache under "catalog". load() returns the memory copy while it
 * is fresh and otherwise fetches on the IO dispatcher. When a fetch fails, it falls back to memory
 * and then to the saved JSON, and marks the result as offline. parse() builds CatalogData with
 * lenient readers that turn missing or null fields into empty or zero values.
 */
package com.evletra.csp.ui.home

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.OfflineCache
import com.evletra.csp.data.ApiClient
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SHARED DATA CATALOG — cards + electronics ka data ek hi jagah se.
 */
object Catalog {
    private var cache: CatalogData? = null
    private var cachedAt = 0L

    /**
     * True only when the last load() returned a fallback copy; the next successful fetch clears
     * it.
     */
    @Volatile var offline = false
        private set

    /**
     * 180,000 ms.
     */
    private const val TTL = 3 * 60_000L

    /** Offline ke liye — synchronously offline cache se. */
    fun cached(): CatalogData? = runCatching {
        OfflineCache.get("catalog")?.let { parse(JsonParser.parseString(it).asJsonObject) }
    }.getOrNull()

    suspend fun load(force: Boolean = false): CatalogData? {
        val now = System.currentTimeMillis()
        // Example: if the data was fetched at t, a call at t+120,000 returns the memory copy, and
        // a call at t+180,000 fetches again; force always fetches.
        cache?.takeIf { !force && now - cachedAt < TTL }?.let { return it }
        val fresh = withContext(Dispatchers.IO) {
            // Any network, parse or cache exception becomes null here, so every failure reaches
            // the fallback path below.
            runCatching {
                val r = ApiClient.inv.catalog()
                val data = r.body()?.getAsJsonObject("data")
                if (r.isSuccessful && data != null) {
                    val parsed = parse(data)
                    // Stores the unparsed "data" object, and only after parse succeeded, so
                    // cached() rebuilds it with the same parse.
                    OfflineCache.put("catalog", data.toString()) // offline ke liye bhi store
                    parsed
                } else null
            }.getOrNull()
        }
        if (fresh != null) { cache = fresh; cachedAt = now; offline = false; return fresh }
        // fetch fail — in-memory, warna offline cache se zinda catalog
        cache?.let { offline = true; return it }
        // cachedAt is left unchanged here, so a copy restored from disk counts as stale and the
        // next load retries the network.
        cached()?.let { cache = it; offline = true; return it }
        return null
    }

    /**
     * These readers return "", 0.0 or 0 for a missing or JSON-null key; a value of the wrong type
     * can still throw, and load and cached catch that.
     */
    private fun JsonObject.s(k: String) = if (has(k) && !get(k).isJsonNull) get(k).asString else ""
    private fun JsonObject.d(k: String) = if (has(k) && !get(k).isJsonNull) get(k).asDouble else 0.0
    private fun JsonObject.i(k: String) = if (has(k) && !get(k).isJsonNull) get(k).asInt else 0
    private fun JsonObject.arr(k: String): JsonArray =
        if (has(k) && get(k).isJsonArray) get(k).asJsonArray else JsonArray()
    private fun JsonObject.obj(k: String): JsonObject =
        if (has(k) && get(k).isJsonObject) get(k).asJsonObject else JsonObject()
    /**
     * Drops array entries that are not objects.
     */
    private fun JsonArray.objs(): List<JsonObject> = mapNotNull { if (it.isJsonObject) it.asJsonObject else null }

    fun parse(o: JsonObject): CatalogData {
        val sh = o.obj("shop")
        val shop = CatShop(sh.s("name"), sh.s("phone"), sh.s("whatsapp"), sh.s("products_url"), sh.s("cards_url"))
        val c = o.obj("cards"); val e = o.obj("electronics")

        val cardCats = c.arr("categories").objs().map {
            // Card categories have no id, so the name is used as both id and name.
            CatCategory(it.s("name"), it.s("name"), it.s("image"), it.i("count"))
        }
        val cards = c.arr("items").objs().map {
            val imgs = it.arr("images").mapNotNull { im -> if (im.isJsonPrimitive) im.asString else null }
            // Uses the "images" strings, or else the single non-blank "image", or else an empty
            // list.
            CatItem(it.i("id"), it.s("name"), it.d("price"), it.d("regular"), it.s("image"),
                if (imgs.isNotEmpty()) imgs else listOfNotNull(it.s("image").ifBlank { null }),
                it.s("category"), it.s("category"), it.s("short"), null, "", "", "कार्ड", true, it.s("thumb"))
        }

        val elecCats = e.arr("categories").objs().map {
            // A missing id becomes "0". Items use category_id.toString() in the same way, so the
            // two keys match.
            CatCategory(it.i("id").toString(), it.s("name"), it.s("image"), it.i("count"))
        }
        val elec = e.arr("items").objs().map {
            val img = it.s("image")
            CatItem(it.i("id"), it.s("name"), it.d("price"), it.d("mrp"), img,
                listOfNotNull(img.ifBlank { null }),
                it.i("category_id").toString(), it.s("category"), it.s("short"),
                if (it.has("in_stock") && !it.get("in_stock").isJsonNull) it.get("in_stock").asBoolean else null,
                it.s("brand"), it.s("warranty"), it.s("unit"), false, it.s("thumb"))
        }
        return CatalogData(shop, cardCats, cards, elecCats, elec)
    }

    /** Shop info (phone/whatsapp). */
    fun cachedShop(): CatShop? = cache?.shop ?: cached()?.shop

    /**
     * Example: 1500.0 gives "₹1,500" and 99.5 gives "₹99.50". Grouping follows the default locale.
     */
    fun rupee(v: Double) = "₹" + if (v == floor(v)) "%,.0f".format(v) else "%,.2f".format(v)
}
