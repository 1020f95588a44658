/*
 * Checks InvRepo against the test server in three areas. It checks how call turns each reply shape
 * into a Result and how boot caches per sign-in token and fills the owner flag, card category and
 * shop name. It also checks how the JsonObject helpers read loose or missing values. Each network
 * test resets the kit, signs in with a role and clears the repo first, so no boot cached by an
 * earlier test carries over.
 */
package com.evletra.csp.data

import com.evletra.csp.Kit
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules every shop screen rests on: InvRepo's envelope, its boot cache, and the JSON accessors. */
@RunWith(RobolectricTestRunner::class)
class InvRepoTest {

    /**
     * The cast throws when the Result succeeded or failed with another exception type, so such a
     * case fails the test outright.
     */
    private fun err(r: Result<*>) = r.exceptionOrNull() as ApiException

    @Test
    fun envelopeGivesDataOrTheServersMessage() = runBlocking {
        Kit.reset(); Kit.signIn("shop"); InvRepo.clear()
        // {"success":true,"data":{…}} → data
        assertEquals(3, InvRepo.call("get_customers").getOrThrow().arr("customers").size)
        // {"success":false,"data":{"msg"}} on a 400 → msg, with the status
        err(InvRepo.call("receive_payment", mapOf("customer_id" to 301, "amount" to 0))).let {
            // A refusal keeps both the server's msg text and the HTTP status: 400 for a zero
            // amount here, and 403 for the delete below under the shop sign-in.
            assertEquals("सही राशि लिखें", it.message); assertEquals(400, it.statusCode)
        }
        err(InvRepo.call("delete_card_order", mapOf("id" to 1))).let {
            assertEquals("यह काम सिर्फ़ मालिक कर सकता है", it.message); assertEquals(403, it.statusCode)
        }
        // {"code","message"} with no "success" → message
        assertEquals("No route was found matching the URL and request method.", err(InvRepo.call("no_such_action")).message)
    }

    @Test
    fun bootIsFetchedOncePerToken() = runBlocking {
        Kit.reset(); Kit.signIn("admin"); InvRepo.clear()
        // The admin sign-in reports role admin, which sets isOwner, and boot also fills cardCatId
        // (5 in the seed) and a non-blank shop name.
        assertEquals("admin", InvRepo.boot().getOrThrow().str("role"))
        assertTrue(InvRepo.isOwner); assertEquals(5, InvRepo.cardCatId); assertTrue(InvRepo.shopName.isNotBlank())
        // A cache hit answers with an empty object and keeps what boot learnt.
        assertEquals(0, InvRepo.boot().getOrThrow().size())
        assertTrue(InvRepo.isOwner)
        // force = true skips the cache and fetches again under the same token.
        assertEquals("admin", InvRepo.boot(force = true).getOrThrow().str("role"))
        // Another sign-in (a new token) fetches boot again.
        Kit.signIn("shop")
        // The shop sign-in reports role salesman and isOwner turns false, so the owner flag
        // follows the latest fetched boot.
        assertEquals("salesman", InvRepo.boot().getOrThrow().str("role"))
        assertFalse(InvRepo.isOwner)
    }

    @Test
    fun jsonAccessorsReadWhatTheServerSends() {
        // The raw string covers null, padded numeric text, non-numeric text, a nested object,
        // numeric and textual booleans, and an array mixing objects with plain values.
        val o = JsonParser.parseString("""{"n":null,"s":" 12.5 ","i":"7.9","x":"abc","o":{"a":1},"t":1,"ts":"TRUE","y":"yes",
            "l":[{"a":1},2,"z",{"b":2}]}""").asJsonObject
        // str gives an empty string for null or a missing key, and the JSON text for a nested
        // object.
        assertEquals("", o.str("n")); assertEquals("", o.str("missing")); assertEquals("{\"a\":1}", o.str("o"))
        // num trims " 12.5 " to 12.5 and gives 0.0 for text that isn't a number and for null.
        assertEquals(12.5, o.num("s"), 0.0); assertEquals(0.0, o.num("x"), 0.0); assertEquals(0.0, o.num("n"), 0.0)
        // "7.9" gives 7, so int parses the text as a number and truncates it rather than rejecting
        // it.
        assertEquals(7, o.int("i"))
        // bool accepts 1 and "TRUE"; "yes" and null read as false.
        assertTrue(o.bool("t")); assertTrue(o.bool("ts")); assertFalse(o.bool("y")); assertFalse(o.bool("n"))
        // obj on a value that isn't an object gives an empty object, so chained reads don't throw.
        assertEquals(1, o.obj("o").int("a")); assertEquals(0, o.obj("s").size())
        // arr keeps only the object elements (2 and "z" are dropped), and a missing key reads as
        // 0, so the sums are 1+0 and 0+2.
        assertEquals(listOf(1, 2), o.arr("l").map { it.int("a") + it.int("b") })
        // arr on an object value gives an empty list.
        assertTrue(o.arr("o").isEmpty())
    }
}
