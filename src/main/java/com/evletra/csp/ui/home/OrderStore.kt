/*
 * Keeps a list of saved bookings, capped at MAX, as one JSON array string in private
 * SharedPreferences, and filters it for display. Each change reads the full list through all,
 * edits it in memory and rewrites the whole array through write, so the short JSON keys in write
 * must match those read in all. The status strings "failed" and "done" decide what pruning and
 * display keep.
 */
package com.evletra.csp.ui.home

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Calendar
import java.util.Date

object OrderStore {
    private const val PREF = "rp_order"
    private const val KEY = "orders_v1"
    private const val MAX = 30

    /**
     * Returns entries in stored order. If the string is not a JSON array or any entry lacks a
     * required field, the whole list comes back empty rather than partly read.
     */
    fun all(c: Context): List<SavedOrder> {
        val raw = c.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(KEY, null)
            ?: return emptyList()
        return runCatching {
            JsonParser.parseString(raw).asJsonArray.map { e ->
                val o = e.asJsonObject
                SavedOrder(
                    id = o["id"].asInt,
                    key = o["key"].asString,
                    mobile = o["mobile"].asString,
                    journeyDate = o["jd"].asString,
                    from = o["from"].asString,
                    to = o["to"].asString,
                    ticketClass = o["cls"]?.asString ?: "",
                    pax = o.getAsJsonArray("pax")?.mapNotNull { x -> if (x.isJsonPrimitive) x.asString else null } ?: emptyList(),
                    createdAt = o["at"]?.asLong ?: 0L,
                    st = o["st"]?.asString ?: ""
                )
            }
        }.getOrElse { emptyList() }
    }

    fun save(c: Context, o: SavedOrder) {
        // Puts the new order first and drops any entry with the same id, so saving twice replaces
        // instead of duplicating. With 30 stored and a new id, the last entry falls off.
        val list = (listOf(o) + all(c).filter { it.id != o.id }).take(MAX)
        write(c, list)
    }

    fun setState(c: Context, id: Int, st: String) {
        val list = all(c)
        // Skips the write when no entry has this id, or when that entry already has this state.
        if (list.none { it.id == id && it.st != st }) return
        write(c, list.map { if (it.id == id) it.copy(st = st) else it })
    }

    /** Update the key and journey date of an existing booking and clear its status. */
    fun reschedule(c: Context, id: Int, newKey: String, newDate: String) {
        write(c, all(c).map {
            if (it.id == id) it.copy(key = newKey, journeyDate = newDate, st = "") else it
        })
    }

    fun remove(c: Context, id: Int) = write(c, all(c).filter { it.id != id })
    fun clear(c: Context) = c.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().remove(KEY).apply()

    /** Drop non-failed bookings whose journey was over a week ago. */
    fun pruneTravelled(c: Context) {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_MONTH, -7)
        // Zero-padded yyyy-MM-dd dates sort the same as strings, so the plain < below works. A
        // journey dated exactly on the cutoff day is kept.
        val cutoff = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(cal.time)
        val before = all(c)
        val keep = before.filter { !(it.journeyDate.isNotBlank() && it.journeyDate < cutoff && it.st != "failed") }
        if (keep.size != before.size) write(c, keep)
    }

    /** What the screen shows: hide finished (done) and travelled non-failed. */
    fun showable(c: Context): List<SavedOrder> {
        // Uses the same string comparison as pruneTravelled but against today, so today's journeys
        // and failed ones of any date stay visible.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(Date())
        return all(c).filter { o ->
            o.st != "done" && !(o.journeyDate.isNotBlank() && o.journeyDate < today && o.st != "failed")
        }
    }

    private fun write(c: Context, list: List<SavedOrder>) {
        val arr = JsonArray()
        list.forEach { o ->
            arr.add(JsonObject().apply {
                addProperty("id", o.id); addProperty("key", o.key); addProperty("mobile", o.mobile)
                addProperty("jd", o.journeyDate); addProperty("from", o.from); addProperty("to", o.to)
                addProperty("cls", o.ticketClass); addProperty("at", o.createdAt); addProperty("st", o.st)
                add("pax", JsonArray().apply { o.pax.forEach { add(it) } })
            })
        }
        // apply saves in the background, and the new array replaces the previous value.
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY, arr.toString()).apply()
    }
}
