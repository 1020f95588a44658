/*
 * Stand-in backend (see StubServer.kt): the store's customer accounts (rcm/v1): register (device
 * register + sign-in), forgot password (a reset link, served here as reset/{key}), profile, and
 * the e-mail change by a mailed code. Mails go to Store.outbox and the console, nowhere else.
 * Error texts are the site's own Hinglish ones, which the app turns into Hindi (AccountHelp.hindi).
 */
package stubs

private const val RCM = "wp-json/rcm/v1/"

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

private fun rcm(ok: Boolean, msg: String, status: Int = if (ok) 200 else 400, extra: Map<String, Any?> = emptyMap()) =
    json(mapOf("success" to ok, "msg" to msg) + extra, status)

private fun badMobile(m: String) = m.isNotBlank() && !Regex("\\d{10}").matches(m)

private fun page(title: String, body: String) =
    Reply(200, "<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h3>$title</h3>$body</body></html>"
        .toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")

fun Routes.rcmRoutes() {
    post("${RCM}register", open = true) { r ->
        val s = r.store
        val name = r.str("name").trim(); val username = r.str("username").trim(); val email = r.str("email").trim()
        val mobile = r.str("mobile").trim(); val password = r.str("password")
        when {
            r.str("terms") != "true" && r.str("terms") != "1" -> rcm(false, "Aage badhne ke liye Terms se sehmat hona zaroori hai.")
            name.isEmpty() || username.isEmpty() || email.isEmpty() -> rcm(false, "Naam, username aur email — teeno bharna zaroori hai.")
            !EMAIL.matches(email) -> rcm(false, "Sahi email address dalein.")
            badMobile(mobile) -> rcm(false, "Mobile number 10 digit ka hona chahiye.")
            password.length < 6 -> rcm(false, "Password kam se kam 6 characters ka hona chahiye.")
            password != r.str("password_confirm") -> rcm(false, "Dono password same hone chahiye.")
            s.users.any { it.username.equals(username, true) || it.email.equals(email, true) } ->
                rcm(false, "Ye username ya email pehle se registered hai.", 409)
            else -> {
                val u = User(s.nextId(), username, password, name, email, mobile, "customer", false, false, false, false, false,
                    since = s.today(), emailVerified = false)
                s.users += u
                rcm(true, "खाता बन गया", extra = s.loginJson(u, s.newSession(u)))
            }
        }
    }

    /** Mails a reset link; the app reads only a 2xx body here, so a miss is a 200 with success false. */
    post("${RCM}forgot", open = true) { r ->
        val u = r.store.findLogin(r.str("login")) ?: return@post rcm(false, "Is username ya email se koi account nahi mila.", 200)
        val key = r.store.randomDigits(20)
        r.store.resetKeys[key] = u.id
        r.store.mail(u.email, "पासवर्ड बदलें", "नया पासवर्ड बनाने के लिए यह link खोलें: ${r.store.server.url}reset/$key")
        val masked = u.email.replace(Regex("(?<=.).(?=[^@]*@)"), "•")
        rcm(true, "$masked पर पासवर्ड बदलने का link भेज दिया गया है।")
    }

    get("reset/{key}", open = true) { r ->
        if (r.param("key") !in r.store.resetKeys) return@get page("Link पुराना है", "<p>यह link अब काम नहीं करता — ऐप से दोबारा माँगें।</p>")
        page("नया पासवर्ड", "<form method=\"post\"><input name=\"password\" type=\"password\" minlength=\"6\"> <button>सेव करें</button></form>")
    }

    post("reset/{key}", open = true) { r ->
        val id = r.store.resetKeys[r.param("key")] ?: return@post page("Link पुराना है", "<p>यह link अब काम नहीं करता।</p>")
        val password = r.str("password")
        if (password.length < 6) return@post page("नया पासवर्ड", "<p>पासवर्ड कम से कम 6 अक्षरों का हो।</p>")
        r.store.users.first { it.id == id }.password = password
        r.store.resetKeys.remove(r.param("key"))
        page("पासवर्ड बदल गया", "<p>अब ऐप में नए पासवर्ड से लॉगिन करें।</p>")
    }

    get("${RCM}profile") { r ->
        val u = r.me
        json(mapOf("success" to true, "profile" to mapOf(
            "name" to u.name, "username" to u.username, "email" to u.email, "mobile" to u.mobile, "address" to u.address,
            "email_verified" to u.emailVerified, "member_id" to "RCM%05d".format(u.id), "since" to u.since
        )))
    }

    post("${RCM}profile") { r ->
        val name = r.str("name").trim(); val mobile = r.str("mobile").trim()
        when {
            name.isEmpty() -> rcm(false, "Naam khaali nahi ho sakta.")
            badMobile(mobile) -> rcm(false, "Mobile number 10 digit ka hona chahiye.")
            else -> {
                r.me.name = name; r.me.mobile = mobile; r.me.address = r.str("address").trim()
                rcm(true, "✅ प्रोफ़ाइल सेव हो गई")
            }
        }
    }

    /** Mails a 6-digit code (valid 15 minutes) to the new address. */
    post("${RCM}email/send") { r ->
        val email = r.str("email").trim()
        when {
            !EMAIL.matches(email) -> rcm(false, "Sahi email address dalein.")
            r.store.users.any { it.id != r.me.id && it.email.equals(email, true) } -> rcm(false, "Ye email pehle se kisi aur account par hai.", 409)
            else -> {
                val code = r.store.randomDigits(6)
                r.store.emailCodes[r.me.id] = Triple(email, code, r.store.now().toInstant().plusSeconds(900))
                r.store.mail(email, "ईमेल की पुष्टि", "आपका कोड: $code (15 मिनट तक)")
                rcm(true, "$email पर 6 अंकों का कोड भेजा गया है।")
            }
        }
    }

    post("${RCM}email/confirm") { r ->
        val (email, code, until) = r.store.emailCodes[r.me.id] ?: return@post rcm(false, "पहले कोड मँगाएँ।")
        if (!email.equals(r.str("email").trim(), true) || code != r.str("code").trim() || r.store.now().toInstant().isAfter(until)) {
            return@post rcm(false, "कोड गलत है या उसका समय खत्म हो गया।")
        }
        r.me.email = email; r.me.emailVerified = true
        r.store.emailCodes.remove(r.me.id)
        rcm(true, "✅ ईमेल बदल गया")
    }
}
