/*
 * Stand-in for the app's backend: the WordPress-style REST site the app talks to (wp-json/rajcsp/v1,
 * lic/v1, rajinv/v1, rcm/v1, rp/v1, rajscan/v1, rajhome/v1, and the update check sdm/v1), which
 * can't be had here. One small local HTTP server on the JDK's com.sun.net.httpserver, JSON by
 * Gson, every record in memory (Store.kt), seeded at start and on reset().
 *
 * Seeded users (username / password: role, what it may open):
 *   admin    / admin123    : admin    (CSP and shop owner, every permission)
 *   ko       / ko123       : ko       (the CSP operator, "संचालक"; CSP only)
 *   subko    / subko123    : subko    (the CSP agent; CSP only, 09:00-19:00 IST on working days
 *                                      unless the KO grants extra time)
 *   shop     / shop123     : salesman (the shop's counter user; shop only)
 *   customer / customer123 : customer (a store-home customer; neither module)
 *
 * Start: java -cp <test classes + gson + kotlin-stdlib> stubs.StubServerKt [port] [--app-version V]
 * (port 0 or none = a free port); it prints "stub server on http://127.0.0.1:PORT/".
 * The app reaches it through the JVM system property csp.server (e.g. -Dcsp.server=http://127.0.0.1:PORT/).
 * Tests: StubServer.shared() starts one server per JVM and sets csp.server; reset() re-seeds it
 * (reset("2026-12-16T20:30") with the clock fixed at that IST time); tokenFor(user) signs one in.
 *
 * Each endpoint is one entry of the route table (method + path pattern -> handler), added by the
 * namespace files: SessionRoutes (auth, me, device token, notifications, app-version), GateRoutes
 * (SubKO hours, subko-access, holidays), CspRoutes, CompanyRoutes, ReportRoutes (the CSP book),
 * RcmRoutes (customer accounts), HomeRoutes (store home, pages, pictures), RailRoutes (rail tickets), ShopRoutes (the shop), StoreRoutes (its storefront), ScanRoutes (the scanner), LicRoutes (the LIC book). A route is open (no
 * login) only where the app calls it as a guest; every other one answers 401 without a valid
 * bearer token. Add an endpoint as one more get/post/delete in its namespace's file.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.Executors

val IST: ZoneId = ZoneId.of("Asia/Kolkata")
val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** One uploaded file part of a multipart request. */
class Part(val name: String, val fileName: String, val type: String, val bytes: ByteArray)

/** What a handler answers: a status and a body (JSON unless [type] says otherwise). */
class Reply(val status: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8")

/** Thrown by a handler to answer at once with [reply] (errors, refused permissions). */
class Halt(val reply: Reply) : RuntimeException()

fun json(o: Any?, status: Int = 200) = Reply(status, gson.toJson(o).toByteArray(Charsets.UTF_8))

/** WordPress-style error body: {"code","message","data":{"status"}} plus extra data fields. */
fun wpError(status: Int, code: String, message: String, data: Map<String, Any?> = emptyMap()) =
    json(mapOf("code" to code, "message" to message, "data" to mapOf("status" to status) + data), status)

fun halt(status: Int, code: String, message: String): Nothing = throw Halt(wpError(status, code, message))

class Req(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Headers,
    val raw: ByteArray,
    val store: Store
) {
    var user: User? = null
    var params: Map<String, String> = emptyMap()

    /** The signed-in user of a route that needs one. */
    val me: User get() = user ?: halt(401, "rest_not_logged_in", "लॉगिन ज़रूरी है")

    val token: String? get() = headers.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }
        ?.removePrefix("Bearer ")?.trim()?.ifBlank { null }

    private val contentType get() = headers.getFirst("Content-Type").orEmpty()

    private val parts = mutableMapOf<String, Part>()

    /** File parts of a multipart body, by part name. */
    val files: Map<String, Part> get() = parts.also { body }

    /** The body's fields as one object, whether sent as JSON, a form or multipart text parts. */
    val body: JsonObject by lazy {
        when {
            contentType.startsWith("multipart/") -> parseMultipart()
            contentType.startsWith("application/x-www-form-urlencoded") ->
                JsonObject().apply { parseQuery(String(raw, Charsets.UTF_8)).forEach { (k, v) -> addProperty(k, v) } }
            raw.isEmpty() -> JsonObject()
            else -> runCatching { JsonParser.parseString(String(raw, Charsets.UTF_8)).asJsonObject }
                .getOrElse { halt(400, "rest_invalid_json", "अमान्य JSON") }
        }
    }

    fun param(k: String): String = params[k] ?: ""

    /** A field from the body, else the query; "" when absent or null. */
    fun str(k: String): String = body.text(k).ifEmpty { query[k].orEmpty() }
    fun num(k: String): Double = str(k).trim().toDoubleOrNull() ?: 0.0
    fun int(k: String): Int = num(k).toInt()
    fun has(k: String): Boolean = str(k).isNotBlank()

    /** A field that must be present, else 400 with [message]. */
    fun need(k: String, message: String = "$k ज़रूरी है"): String = str(k).trim().ifEmpty { halt(400, "rest_missing_param", message) }

    fun needRole(vararg roles: String, message: String = "आपके पास इसकी अनुमति नहीं है") {
        if (me.role !in roles) halt(403, "rest_forbidden", message)
    }

    private fun parseMultipart(): JsonObject {
        val out = JsonObject()
        val boundary = contentType.substringAfter("boundary=", "").trim().trim('"')
        if (boundary.isEmpty()) return out
        // ISO-8859-1 maps each byte to one char, so file bytes survive the split unchanged.
        val text = String(raw, Charsets.ISO_8859_1)
        for (chunk in text.split("--$boundary").drop(1)) {
            if (chunk.startsWith("--")) break
            val head = chunk.substringBefore("\r\n\r\n")
            val content = chunk.substringAfter("\r\n\r\n", "").removeSuffix("\r\n")
            val disp = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: continue
            val name = Regex("\\bname=\"([^\"]*)\"").find(disp)?.groupValues?.get(1) ?: continue
            val file = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
            val type = head.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(":")?.trim().orEmpty()
            val bytes = content.toByteArray(Charsets.ISO_8859_1)
            if (file != null) parts[name] = Part(name, file, type, bytes)
            else out.addProperty(name, String(bytes, Charsets.UTF_8))
        }
        return out
    }
}

/** A JSON field as text ("" when absent or null; objects and arrays as their JSON). */
fun JsonObject.text(k: String): String {
    val e: JsonElement = get(k)?.takeUnless { it.isJsonNull } ?: return ""
    return if (e.isJsonPrimitive) e.asString else e.toString()
}

fun parseQuery(q: String?): Map<String, String> =
    q.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

class Route(val method: String, pattern: String, val open: Boolean, val handler: (Req) -> Reply) {
    val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
    val regex = Regex(pattern.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
}

/** The route table. A literal path wins over a pattern that would also match it. */
class Routes {
    val all = mutableListOf<Route>()
    fun get(path: String, open: Boolean = false, h: (Req) -> Reply) { all += Route("GET", path, open, h) }
    fun post(path: String, open: Boolean = false, h: (Req) -> Reply) { all += Route("POST", path, open, h) }
    fun delete(path: String, open: Boolean = false, h: (Req) -> Reply) { all += Route("DELETE", path, open, h) }
}

class StubServer {
    /** The server's clock (IST); tests set it with [setTime] to check the working-hours gate. */
    @Volatile var clock: Clock = Clock.system(IST)

    /** What sdm/v1/app-version reports: the app's own version, so no update shows by default. */
    @Volatile var appVersion = APP_VERSION
    @Volatile var appDownloadUrl = ""
    @Volatile var appSize = ""

    @Volatile var store = Store(this)
        private set

    private val routes = Routes().apply {
        sessionRoutes()
        gateRoutes()
        cspRoutes()
        companyRoutes()
        reportRoutes()
        rcmRoutes()
        homeRoutes()
        railRoutes()
        shopRoutes()
        storeRoutes()
        scanRoutes()
        licRoutes()
        all.sortBy { it.names.size }
    }
    private var http: HttpServer? = null

    val port: Int get() = http?.address?.port ?: 0
    val url: String get() = "http://127.0.0.1:$port/"

    /** Starts on [port] (0 = a free one) bound to 127.0.0.1 and returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        s.start()
        http = s
        return this.port
    }

    fun stop() { http?.stop(0); http = null }

    /**
     * Forgets every change: users, sessions and data back to the seed, default version, and the
     * real clock, or one fixed at [time] (as in [setTime]) so that the seed's dates are relative to it.
     */
    fun reset(time: String? = null) = synchronized(this) {
        if (time == null) clock = Clock.system(IST) else setTime(time)
        appVersion = APP_VERSION; appDownloadUrl = ""; appSize = ""
        store = Store(this)
    }

    /** A fresh bearer token for a seeded or registered user, for a test that starts signed in. */
    fun tokenFor(username: String): String = synchronized(this) {
        store.newSession(store.users.first { it.username == username }).token
    }

    /** Fixes the clock at an IST wall time, e.g. setTime("2026-12-16T20:30"). */
    fun setTime(localDateTime: String) {
        clock = Clock.fixed(LocalDateTime.parse(localDateTime).atZone(IST).toInstant(), IST)
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val req = Req(
                ex.requestMethod.uppercase(), ex.requestURI.path.trim('/'), parseQuery(ex.requestURI.rawQuery),
                ex.requestHeaders, ex.requestBody.readBytes(), store
            )
            synchronized(this) { dispatch(req) }
        } catch (h: Halt) {
            h.reply
        } catch (t: Throwable) {
            wpError(500, "internal_server_error", t.toString())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    private fun dispatch(req: Req): Reply {
        val matching = routes.all.filter { it.regex.matches(req.path) }
        val route = matching.firstOrNull { it.method == req.method }
            ?: return wpError(404, "rest_no_route", "No route was found matching the URL and request method.")
        val m = route.regex.matchEntire(req.path)!!
        req.params = route.names.zip(m.groupValues.drop(1)).toMap()
        req.user = req.store.userForToken(req.token)
        try {
            if (!route.open && req.user == null) {
                return wpError(401, if (req.token == null) "rest_not_logged_in" else "rest_invalid_token",
                    if (req.token == null) "लॉगिन ज़रूरी है" else "सेशन समाप्त — दोबारा लॉगिन करें")
            }
            gateCheck(req)?.let { return it }
            return route.handler(req)
        } catch (h: Halt) {
            return h.reply
        }
    }

    /**
     * Outside working hours a subko gets 403 rajcsp_time_out on the CSP book's routes. Session
     * routes (auth, me, device token, notifications) and the gate itself stay reachable.
     */
    private fun gateCheck(req: Req): Reply? {
        val u = req.user ?: return null
        if (u.role != "subko" || !req.path.startsWith(CSP)) return null
        val rest = req.path.removePrefix(CSP)
        if (rest == "me" || rest == "device-token" || rest.startsWith("auth/") ||
            rest.startsWith("gate") || rest.startsWith("notifications")) return null
        val g = req.store.gate(u)
        if (g.open) return null
        return wpError(403, "rajcsp_time_out", g.message, mapOf("reason" to g.reason, "holiday" to g.holiday, "now" to g.now))
    }

    companion object {
        const val APP_VERSION = "1.45"
        const val CSP = "wp-json/rajcsp/v1/"
        private var shared: StubServer? = null

        /**
         * One server per test JVM: ApiClient reads csp.server once, so every test talks to this
         * one; call reset() between tests.
         */
        @Synchronized fun shared(): StubServer = shared ?: StubServer().also {
            // Started from a daemon thread, so the server's own thread is a daemon too and the
            // test JVM can end without stop().
            Thread { it.start() }.apply { isDaemon = true; start(); join() }
            System.setProperty("csp.server", it.url)
            shared = it
        }
    }
}

fun main(args: Array<String>) {
    val server = StubServer()
    args.indexOf("--app-version").takeIf { it >= 0 }?.let { server.appVersion = args[it + 1] }
    args.indexOf("--download-url").takeIf { it >= 0 }?.let { server.appDownloadUrl = args[it + 1] }
    val port = args.firstOrNull()?.toIntOrNull() ?: 0
    server.start(port)
    println("stub server on ${server.url}")
}
