/*
 * Stand-in backend (see StubServer.kt): sign-in and session routes, the push device token, the
 * bell's notifications, and the update check (sdm/v1/app-version).
 */
package stubs

private const val CSP = StubServer.CSP

/** The user object that login, refresh and me return (data/User.kt, data/Permissions.kt). */
internal fun Store.userJson(u: User) = mapOf(
    "id" to u.id, "name" to u.name, "username" to u.username, "email" to u.email,
    "permissions" to mapOf(
        "role" to u.role, "can_save" to u.canSave, "can_delete" to u.canDelete, "can_view_reports" to u.canViewReports
    ),
    "ko_name" to ko.name, "subko_name" to subko.name
)

internal fun Store.loginJson(u: User, s: Session) = mapOf(
    "ok" to true, "token" to s.token,
    "expires_at" to s.expires.atZone(IST).format(Store.DATETIME),
    "user" to userJson(u)
)

private fun noteJson(n: Note) = mapOf(
    "id" to n.id, "type" to n.type, "title" to n.title, "body" to n.body, "amount" to n.amount,
    "actor_name" to n.actorName, "actor_role" to n.actorRole, "ref_type" to n.refType, "ref_id" to n.refId,
    "needs_action" to n.needsAction, "action_status" to n.actionStatus, "is_read" to n.isRead, "created_at" to n.createdAt
)

private fun Store.unread(u: User) = notes.count { it.userId == u.id && !it.isRead }

fun Routes.sessionRoutes() {
    post("${CSP}auth/login", open = true) { r ->
        val login = r.need("username", "यूज़रनेम और पासवर्ड भरें")
        val password = r.need("password", "यूज़रनेम और पासवर्ड भरें")
        val u = r.store.findLogin(login)
        when {
            u == null || u.password != password -> wpError(403, "invalid_credentials", "यूज़रनेम या पासवर्ड गलत है")
            u.disabled -> wpError(403, "account_disabled", "यह अकाउंट बंद है")
            else -> json(r.store.loginJson(u, r.store.newSession(u)))
        }
    }

    post("${CSP}auth/logout") { r ->
        r.store.sessions.remove(r.token)
        json(mapOf("ok" to true))
    }

    /** A new token for the same user; the old one stops working. */
    post("${CSP}auth/refresh") { r ->
        r.store.sessions.remove(r.token)
        json(r.store.loginJson(r.me, r.store.newSession(r.me)))
    }

    get("${CSP}me") { r -> json(mapOf("ok" to true, "user" to r.store.userJson(r.me))) }

    get("wp-json/rajinv/v1/me") { r ->
        val u = r.me
        json(mapOf("success" to true, "data" to mapOf(
            "id" to u.id, "name" to u.name, "role" to u.role,
            "csp_access" to u.cspAccess, "shop_access" to u.shopAccess
        )))
    }

    post("${CSP}device-token") { r ->
        val token = r.need("token")
        r.store.deviceTokens[token] = DeviceToken(token, r.me.id, r.str("platform").ifBlank { "android" }, r.store.nowText())
        json(mapOf("ok" to true))
    }

    delete("${CSP}device-token") { r ->
        val token = r.need("token")
        val mine = r.store.deviceTokens[token]?.takeIf { it.userId == r.me.id }
        if (mine != null) r.store.deviceTokens.remove(token)
        json(mapOf("ok" to true, "deleted" to if (mine != null) "1" else "0"))
    }

    get("${CSP}notifications/unread-count") { r ->
        json(mapOf("ok" to true, "unread_count" to r.store.unread(r.me)))
    }

    /** Newest first; since_id gives only rows newer than that id. */
    get("${CSP}notifications") { r ->
        val since = r.int("since_id")
        val limit = r.int("limit").takeIf { it > 0 } ?: 30
        val rows = r.store.notes.filter { it.userId == r.me.id && it.id > since }.sortedByDescending { it.id }.take(limit)
        json(mapOf("ok" to true, "rows" to rows.map(::noteJson), "unread_count" to r.store.unread(r.me)))
    }

    post("${CSP}notifications/read-all") { r ->
        r.store.notes.filter { it.userId == r.me.id }.forEach { it.isRead = true }
        json(mapOf("ok" to true))
    }

    post("${CSP}notifications/{id}/read") { r ->
        val n = r.store.notes.firstOrNull { it.id.toString() == r.param("id") && it.userId == r.me.id }
            ?: halt(404, "rest_not_found", "सूचना नहीं मिली")
        n.isRead = true
        json(mapOf("ok" to true))
    }

    get("wp-json/sdm/v1/app-version", open = true) { r ->
        val s = r.store.server
        json(mapOf("version" to s.appVersion, "download_url" to s.appDownloadUrl, "size" to s.appSize))
    }
}
