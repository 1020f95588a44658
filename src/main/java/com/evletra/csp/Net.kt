package com.evletra.csp

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * इंटरनेट-चेतना — स्क्रीन्स को बताता है कि नेट है या नहीं, और जब नेट
 * वापस आए तो वो अपना काम फिर से संभाल सकें।
 * कोई अतिरिक्त लाइब्रेरी नहीं, सिर्फ Android का अपना ConnectivityManager।
 */
object Net {

    /** ConnectivityManager न मिले तो नेट मान लें; नहीं तो active network में INTERNET क्षमता देखें */
    fun isOnline(c: Context): Boolean {
        val cm = c.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        val net = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(net) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** यूज़र को दिखाए जाने वाले संदेश */
    const val NEED = "\uD83D\uDCF4 इंटरनेट सुविधा नहीं है — इंटरनेट चालू करके दोबारा खोलें"
    const val NO_LINK = "अभी यह लिंक नहीं मिला — थोड़ी देर बाद दोबारा कोशिश करें"

    /** [msg] को लंबे Toast में दिखाएँ */
    fun needInternet(c: Context, msg: String = NEED) {
        Toast.makeText(c, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * नेट बंद होकर वापस आए तो 800ms बाद [onBack] चलाएँ।
     * लौटाया गया फ़ंक्शन callback हटा देता है।
     */
    fun whenOnline(c: Context, onBack: () -> Unit): () -> Unit {
        val cm = c.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return {}
        val main = Handler(Looper.getMainLooper())
        // Starts from the current state, so an onAvailable for a network that is already up does
        // not run onBack.
        var wasOffline = !isOnline(c)
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable can repeat for the default network; this flag limits onBack to one
                // run per outage.
                if (!wasOffline) return
                wasOffline = false
                // Posting to the main looper runs onBack on the main thread, not on the callback's
                // thread.
                main.postDelayed({ onBack() }, 800)
            }

            override fun onLost(network: Network) {
                wasOffline = true
            }
        }
        // Clearing this private Handler drops an onBack still waiting out its delay. runCatching
        // absorbs a second unregister if stop is called twice.
        var stop: () -> Unit = {
            main.removeCallbacksAndMessages(null)
            runCatching { cm.unregisterNetworkCallback(cb) }
        }
        try {
            cm.registerDefaultNetworkCallback(cb)
        } catch (e: Exception) {
            // पंजीकरण विफल हो तो हटाने को कुछ नहीं
            stop = {}
        }
        return stop
    }
}
