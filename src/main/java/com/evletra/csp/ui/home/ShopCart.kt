package com.evletra.csp.ui.home

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Persistent shopping cart backed by SharedPreferences (survives app kill).
 */
object ShopCart {
    private const val PREF = "shop_cart"

    /**
     * One cart entry as stored under the "lines" key; qty is kept between 1 and 500.
     */
    data class Line(
        val id: Int,
        val name: String,
        val price: Double,
        val image: String,
        var qty: Int
    )

    private fun sp(c: Context) =
        c.applicationContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    /**
     * Rebuilds the list from stored JSON on each call, so callers get a fresh copy and changes
     * count only once passed to save. Any malformed entry (say, a missing "id") fails the whole
     * parse and yields an empty list, while non-object entries are just skipped.
     */
    fun lines(c: Context): MutableList<Line> = runCatching {
        val arr = JsonParser.parseString(sp(c).getString("lines", "[]") ?: "[]").asJsonArray
        arr.mapNotNull {
            if (!it.isJsonObject) return@mapNotNull null
            val o = it.asJsonObject
            Line(
                o["id"].asInt, o["name"].asString, o["price"].asDouble,
                o["image"]?.takeIf { img -> img.isJsonPrimitive }?.asString ?: "",
                o["qty"].asInt.coerceIn(1, 500)
            )
        }.toMutableList()
    }.getOrDefault(mutableListOf())

    /**
     * Overwrites the whole "lines" array; apply() updates the in-memory prefs at once, so a
     * following lines() call sees the change.
     */
    private fun save(c: Context, l: List<Line>) {
        val arr = JsonArray()
        l.forEach {
            arr.add(JsonObject().apply {
                addProperty("id", it.id); addProperty("name", it.name)
                addProperty("price", it.price); addProperty("image", it.image)
                addProperty("qty", it.qty)
            })
        }
        sp(c).edit().putString("lines", arr.toString()).apply()
    }

    /**
     * Merges by id: adding 5 to an existing qty of 498 gives 500, not 503.
     */
    fun add(c: Context, it: CatItem, qty: Int = 1) {
        val l = lines(c)
        val ex = l.find { line -> line.id == it.id }
        if (ex != null) ex.qty = (ex.qty + qty).coerceAtMost(500)
        else l.add(Line(it.id, it.name, it.price, it.thumb.ifBlank { it.image }, qty.coerceIn(1, 500)))
        save(c, l)
    }

    fun setQty(c: Context, id: Int, qty: Int) {
        val l = lines(c)
        // A qty of 0 or less removes the line; a positive qty for an unknown id changes nothing
        // but still saves.
        if (qty <= 0) l.removeAll { it.id == id } else l.find { it.id == id }?.qty = qty.coerceAtMost(500)
        save(c, l)
    }

    /**
     * Only "lines" is replaced, so the saved customer details survive clearing.
     */
    fun clear(c: Context) = save(c, emptyList())

    fun count(c: Context) = lines(c).sumOf { it.qty }
    fun total(c: Context) = lines(c).sumOf { it.price * it.qty }

    // Saved customer contact details
    fun custName(c: Context) = sp(c).getString("name", "") ?: ""
    fun custMobile(c: Context) = sp(c).getString("mobile", "") ?: ""
    fun custAddress(c: Context) = sp(c).getString("address", "") ?: ""
    /**
     * Passing a null address keeps whatever address was stored before.
     */
    fun saveCustomer(c: Context, name: String, mobile: String, address: String? = null) {
        val e = sp(c).edit().putString("name", name).putString("mobile", mobile)
        if (address != null) e.putString("address", address)
        e.apply()
    }
}
