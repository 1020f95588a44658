package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.int
import com.evletra.csp.data.obj
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * शॉप की pending कतारें — घंटी के badge, bell sheet की rows और quick-action dots के लिए।
 * online = वेबसाइट के नए ऑर्डर (प्रोडक्ट + कार्ड), card = बाकी कार्ड ऑर्डर, low = कम स्टॉक।
 */
object ShopAlerts {

    data class Counts(val online: Int, val card: Int, val low: Int) {
        val total: Int get() = online + card + low
    }

    /** आख़िरी बार मिली counts (Home की bell sheet इन्हीं से rows बनाती है)। */
    @Volatile var last: Counts? = null
        private set

    /**
     * online_order_counts का data (null = वह call नहीं चला) + dashboard_stats का data।
     * online न मिले तो पिछली online गिनती बनी रहती है।
     */
    fun from(online: JsonObject?, dash: JsonObject): Counts {
        val st = dash.obj("stats")
        val onl = online?.let { it.int("product") + it.int("card") } ?: (last?.online ?: 0)
        return Counts(onl, st.int("card_pending"), st.int("low_stock")).also { last = it }
    }

    /** Home से अपने-आप: boot + दोनों गिनतियाँ (आज की) → Counts; कोई भी गड़बड़ी = null। */
    suspend fun load(): Counts? = try {
        if (InvRepo.boot().isFailure) null
        else coroutineScope {
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            val onl = async { InvRepo.call("online_order_counts") }
            val dash = async { InvRepo.call("dashboard_stats", mapOf("from" to today, "to" to today)) }
            dash.await().getOrNull()?.let { from(onl.await().getOrNull(), it) }
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
