package com.evletra.csp.data

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

// Defensive JSON accessors — a server `null` becomes "" / 0 (never THE STRING "null").
fun JsonObject.el(k: String): JsonElement? = get(k)?.takeIf { !it.isJsonNull }
/**
 * Objects and arrays come back as their JSON text, not an error.
 */
fun JsonObject.str(k: String): String = el(k)?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
fun JsonObject.num(k: String): Double = el(k)?.let {
    // Falls back to parsing trimmed text, so " 12.5 " reads as 12.5; unparseable values give 0.0.
    runCatching { it.asDouble }.getOrNull() ?: runCatching { it.asString.trim().toDoubleOrNull() }.getOrNull()
} ?: 0.0
fun JsonObject.int(k: String): Int = num(k).toInt()
fun JsonObject.bool(k: String): Boolean {
    val e = el(k) ?: return false
    val s = runCatching { e.asString }.getOrNull()
    // "1" and any-case "true" count as true; anything else unreadable is false.
    return if (s == "1" || s.equals("true", true)) true else runCatching { e.asBoolean }.getOrElse { false }
}
fun JsonObject.obj(k: String): JsonObject = el(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
/**
 * Non-object array entries are dropped; a missing or non-array field yields an empty list.
 */
fun JsonObject.arr(k: String): List<JsonObject> = (el(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray())
    .mapNotNull { if (it.isJsonObject) it.asJsonObject else null }
