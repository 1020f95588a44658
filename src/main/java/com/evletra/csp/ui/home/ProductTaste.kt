package com.evletra.csp.ui.home

import android.content.Context
import org.json.JSONObject
import kotlin.math.pow
import kotlin.random.Random

/**
 * On-device taste learning. Every product/card view adds weight to the item
 * and its category, stored as `{p,c,t}` in shared preferences.
 * Ranking = item views + category affinity (with time decay) + list position
 * + a small time-seeded shuffle.
 */
object ProductTaste {
    private const val PREF = "rh_taste"
    private const val KEY = "v1"
    /**
     * One day in milliseconds. Decay also counts fractions of a day.
     */
    private const val DAY = 86_400_000L

    private fun load(c: Context): JSONObject = try {
        JSONObject(c.getSharedPreferences(PREF, 0).getString(KEY, "{}") ?: "{}")
    } catch (_: Throwable) { JSONObject() }

    private fun save(c: Context, o: JSONObject) {
        c.getSharedPreferences(PREF, 0).edit().putString(KEY, o.toString()).apply()
    }

    /**
     * The prefix keeps card and product ids with the same number apart.
     */
    private fun pid(i: CatItem) = (if (i.isCard) "c" else "p") + i.id
    private fun cid(i: CatItem) = (if (i.isCard) "c:" else "p:") + i.category.ifBlank { i.categoryKey }

    /** Apply ~10%/day decay for the days since the last update; drop weak entries. */
    private fun decay(o: JSONObject) {
        val now = System.currentTimeMillis()
        val last = o.optLong("t", now)
        // Example: after 3 days the factor is 0.9^3 = 0.729. A single view (1.0) drops below 0.2
        // after 16 days (0.185).
        val days = (now - last).toDouble() / DAY
        if (days > 0) {
            val f = 0.9.pow(days)
            for (bucket in listOf("p", "c")) {
                val b = o.optJSONObject(bucket) ?: continue
                // Keys are copied first because the loop removes entries while it iterates.
                for (k in b.keys().asSequence().toList()) {
                    val v = b.optDouble(k) * f
                    if (v < 0.2) b.remove(k) else b.put(k, v)
                }
            }
        }
        o.put("t", now)
    }

    fun viewed(c: Context, it: CatItem) {
        val o = load(c)
        decay(o)
        // Inside also, `it` is the new JSONObject, not the CatItem parameter.
        o.optJSONObject("p") ?: JSONObject().also { o.put("p", it) }
        o.optJSONObject("c") ?: JSONObject().also { o.put("c", it) }
        val p = o.getJSONObject("p")
        val cat = o.getJSONObject("c")
        p.put(pid(it), p.optDouble(pid(it), 0.0) + 1.0)
        cat.put(cid(it), cat.optDouble(cid(it), 0.0) + 1.0)
        // bound storage: keep strongest 80 product entries
        if (p.length() > 80) {
            p.keys().asSequence().toList()
                .sortedBy { p.optDouble(it) }
                .take(p.length() - 80)
                .forEach { p.remove(it) }
        }
        save(c, o)
    }

    /** Order the full list by taste + jitter; no item is dropped. */
    fun rank(c: Context, items: List<CatItem>): List<CatItem> {
        if (items.size < 2) return items
        val o = load(c)
        // This decay is only used for scoring and is never saved.
        decay(o)
        val p = o.optJSONObject("p") ?: JSONObject()
        val cat = o.optJSONObject("c") ?: JSONObject()
        val n = items.size.toDouble()
        // ~10-minute seed: rotates for variety but stable across re-renders.
        val rnd = Random(System.currentTimeMillis() / (10 * 60 * 1000))
        return items
            .mapIndexed { i, it ->
                val score = p.optDouble(pid(it), 0.0) * 3.0 +      // item taste
                        cat.optDouble(cid(it), 0.0) * 1.5 +        // category taste
                        (1.0 - i / n) * 0.8 +                      // original position
                        rnd.nextDouble() * 0.9                     // anti-stale shuffle
                it to score
            }
            .sortedByDescending { it.second }
            .map { it.first }
    }
}
