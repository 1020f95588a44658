/*
 * Stand-in backend (see StubServer.kt): the rail-ticket service (rp/v1/app). tickets answers the
 * caller's rail-party membership (ticket_access: "ok" for a party's own account, "no" for any
 * other signed-in user, "guest" without a login) with the booked tickets of the orders sent.
 */
package stubs

/** The accounts that are rail parties (they book tickets through the shop), by username. */
val RAIL_PARTIES = setOf("admin", "customer")

fun Routes.railRoutes() {
    /** {"orders":[{id,key,mobile,journey_date}…]}: no order here holds a booked ticket yet. */
    post("wp-json/rp/v1/app/tickets", open = true) { r ->
        val u = r.user
        val access = when {
            u == null -> "guest"
            u.username in RAIL_PARTIES -> "ok"
            else -> "no"
        }
        json(mapOf("success" to true, "ticket_access" to access, "tickets" to emptyList<Any>()))
    }
}
