package com.evletra.csp.update

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Lightweight self-update for sideloaded APKs:
 *   1) asks the website for the latest version (/wp-json/sdm/v1/app-version)
 *   2) if newer than the installed version → shows a dialog in Hindi
 *   3) downloads the APK via the system DownloadManager (inside the app's private folder)
 *   4) after download completes → asks for "Install unknown apps" permission if needed → opens the installer
 *
 * Call [checkForUpdate] once when the activity is created, and [retryPendingInstall] when it resumes so that
 * after the user grants the install permission, the installation continues by itself.
 */
object AppUpdateManager {

    private var checkedThisRun = false
    private var pendingDownloadId = -1L
    private var pendingInstallUri: Uri? = null

    fun checkForUpdate(activity: AppCompatActivity) {
        if (checkedThisRun) return          // at most once per process → new version is picked up on next full-close/open
        checkedThisRun = true
        activity.lifecycleScope.launch {
            try {
                val info = withContext(Dispatchers.IO) { fetchVersion() } ?: return@launch
                val remote = info.optString("version").trim()
                val url = info.optString("download_url").trim()
                val size = info.optString("size").trim()
                // "1.45" is the installed version
                if (remote.isNotEmpty() && isHttpsUrl(url) && isNewer(remote, "1.45")) {
                    showUpdateDialog(activity, remote, url, size)
                }
            } catch (_: Exception) {
                // silently: no internet / site down → the app runs normally
            }
        }
    }

    /** Called when the app opens again, e.g. after "Install unknown apps" is granted. */
    fun retryPendingInstall(activity: AppCompatActivity) {
        val uri = pendingInstallUri ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) return
        pendingInstallUri = null
        launchInstall(activity, uri)
    }

    // ---------- internals ----------

    /** Plain HttpURLConnection + org.json (no extra library). */
    private fun fetchVersion(): JSONObject? {
        val url = URL("${System.getProperty("csp.server", "https://updates.example/").trimEnd('/')}/wp-json/sdm/v1/app-version?t=${System.currentTimeMillis()}")
        val conn = url.openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.setRequestProperty("Accept", "application/json")
            conn.setRequestProperty("Cache-Control", "no-cache")
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return null
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            return JSONObject(body)
        } finally {
            conn.disconnect()
        }
    }

    /** The APK is only fetched over HTTPS. */
    private fun isHttpsUrl(url: String): Boolean {
        if (url.isEmpty()) return false
        val parsed = Uri.parse(url)
        return "https".equals(parsed.scheme, ignoreCase = true) && !parsed.host.isNullOrEmpty()
    }

    /** "1.2" > "1.1" ; "1.10" > "1.9" — compares numeric parts one by one (a leading "v" is skipped, digits are read). */
    private fun isNewer(remote: String, local: String): Boolean {
        fun parts(v: String) = v.trim().trimStart('v', 'V').split(".")
            .map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val r = parts(remote)
        val l = parts(local)
        val n = maxOf(r.size, l.size)
        for (i in 0 until n) {
            val a = r.getOrElse(i) { 0 }
            val b = l.getOrElse(i) { 0 }
            if (a != b) return a > b
        }
        return false
    }

    private fun showUpdateDialog(activity: AppCompatActivity, version: String, url: String, size: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle("⬆️ नया वर्जन आ गया है")
            .setMessage("Acme ऐप का नया वर्जन v$version आ गया है${if (size.isNotEmpty()) " ($size)" else ""}")
            .setCancelable(true)
            .setPositiveButton("⬇️ डाउनलोड करें") { d, _ ->
                d.dismiss()
                startDownload(activity, version, url)
            }
            .setNegativeButton("अभी नहीं") { d, _ -> d.dismiss() }
            .show()
    }

    private fun startDownload(activity: AppCompatActivity, version: String, url: String) {
        try {
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle("Acme ऐप अपडेट (v$version)")
                .setDescription("नया वर्जन डाउनलोड हो रहा है…")
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // Under the app's private Android/data folder
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "Acme-v$version.apk")
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
            val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            pendingDownloadId = dm.enqueue(request)

            Toast.makeText(activity, "डाउनलोड शुरू हो गया — पूरा होने पर इंस्टॉल दबाएँ", Toast.LENGTH_LONG).show()

            val app = activity.applicationContext
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                    if (id != pendingDownloadId) return
                    try { app.unregisterReceiver(this) } catch (_: Throwable) {}
                    promptInstall(activity, dm, id)
                }
            }
            ContextCompat.registerReceiver(app, receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
        } catch (e: Exception) {
            Toast.makeText(activity, "डाउनलोड शुरू नहीं हो पाया, दोबारा कोशिश करें", Toast.LENGTH_LONG).show()
        }
    }

    private fun promptInstall(activity: AppCompatActivity, dm: DownloadManager, downloadId: Long) {
        var success = false
        dm.query(DownloadManager.Query().setFilterById(downloadId))?.use { c ->
            if (c.moveToFirst()) {
                val statusIdx = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                if (statusIdx >= 0 && c.getInt(statusIdx) == DownloadManager.STATUS_SUCCESSFUL) success = true
            }
        }
        if (!success) {
            Toast.makeText(activity, "डाउनलोड पूरा नहीं हो पाया, दोबारा कोशिश करें", Toast.LENGTH_LONG).show()
            return
        }
        val uri = try { dm.getUriForDownloadedFile(downloadId) } catch (_: Throwable) { null }
        if (uri == null) {
            Toast.makeText(activity, "फ़ाइल नहीं मिली, दोबारा कोशिश करें", Toast.LENGTH_LONG).show()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) {
            // Ask for permission → once granted we return to the app → retryPendingInstall opens the installer
            pendingInstallUri = uri
            Toast.makeText(activity, "कृपया 'अज्ञात ऐप इंस्टॉल करने' की इजाज़त दें — देते ही अपडेट अपने-आप शुरू होगा", Toast.LENGTH_LONG).show()
            try {
                activity.startActivity(
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))
                )
            } catch (_: Throwable) {}
            return
        }
        launchInstall(activity, uri)
    }

    private fun launchInstall(context: Context, uri: Uri) {
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.setDataAndType(uri, "application/vnd.android.package-archive")
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(i)
        } catch (_: Exception) {
            Toast.makeText(context, "इंस्टॉलर नहीं खुल पाया — फ़ाइल मैनेजर से Downloads में APK पर टैप करें", Toast.LENGTH_LONG).show()
        }
    }
}
