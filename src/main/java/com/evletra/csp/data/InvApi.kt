package com.evletra.csp.data

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit endpoints of the site's REST routes and admin-ajax handler. One generic POST
 *  ([call]) takes the action name in the path and a map body; [pub] is its public variant. */
interface InvApi {
    @POST("wp-json/rajinv/v1/{action}")
    suspend fun call(@Path("action") action: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Response<JsonObject>

    /**
     * Same body contract as call, but under the pub/ segment, so the same action name reaches a
     * different route.
     */
    @POST("wp-json/rajinv/v1/pub/{action}")
    suspend fun pub(@Path("action") action: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Response<JsonObject>

    /**
     * These paths have no leading slash, so they resolve below any path in the base URL. A leading
     * slash would resolve from the host root and drop that path.
     */
    @GET("wp-json/rajinv/v1/boot")
    suspend fun boot(): Response<JsonObject>

    @GET("wp-json/rajinv/v1/me")
    suspend fun me(): Response<JsonObject>

    @GET("wp-json/rajinv/v1/catalog")
    suspend fun catalog(): Response<JsonObject>

    /** Store home-page data. */
    @GET("wp-json/rajhome/v1/app")
    suspend fun home(): Response<JsonObject>

    /** Device register + login. */
    @POST("wp-json/rcm/v1/register")
    suspend fun rcmRegister(@Body body: JsonObject): Response<JsonObject>

    /** Forgot password. */
    @POST("wp-json/rcm/v1/forgot")
    suspend fun rcmForgot(@Body body: JsonObject): Response<JsonObject>

    /** Change email: request a confirmation / confirm it. */
    @POST("wp-json/rcm/v1/email/send")
    suspend fun rcmEmailSend(@Body body: JsonObject): Response<JsonObject>
    /**
     * Second step after rcmEmailSend. Only the path differs; the body is still a caller-built
     * JsonObject.
     */
    @POST("wp-json/rcm/v1/email/confirm")
    suspend fun rcmEmailConfirm(@Body body: JsonObject): Response<JsonObject>

    /** User profile: read. */
    @GET("wp-json/rcm/v1/profile")
    suspend fun rcmProfile(): Response<JsonObject>
    /** User profile: save. */
    @POST("wp-json/rcm/v1/profile")
    suspend fun rcmProfileSave(@Body body: JsonObject): Response<JsonObject>

    /** Repair Panel — status lookup. */
    @POST("wp-json/rp/v1/app/status")
    suspend fun rpStatus(@Body body: JsonObject): Response<JsonObject>

    /** Repair Panel — booking action. */
    @POST("wp-json/rp/v1/app/rev")
    suspend fun rpRev(@Body body: JsonObject): Response<JsonObject>

    /** Cancel a pickup request. */
    @POST("wp-json/rp/v1/app/cancel-request")
    suspend fun rpCancelRequest(@Body body: JsonObject): Response<JsonObject>

    /** Customer's ticket list. */
    @POST("wp-json/rp/v1/app/tickets")
    suspend fun rpTickets(@Body body: JsonObject): Response<JsonObject>

    /** Ticket + order detail. */
    @POST("wp-json/rp/v1/app/order-detail")
    suspend fun rpOrderDetail(@Body body: JsonObject): Response<JsonObject>

    /** Customer's own order list. */
    @POST("wp-json/rp/v1/app/my")
    suspend fun rpMy(@Body body: JsonObject): Response<JsonObject>

    @POST("wp-json/rp/v1/app/reschedule")
    suspend fun rpReschedule(@Body body: JsonObject): Response<JsonObject>

    /** Ask the shop to delete the order. */
    @POST("wp-json/rp/v1/app/request-delete")
    suspend fun rpRequestDelete(@Body body: JsonObject): Response<JsonObject>

    /** Ask the shop to edit the order. */
    @POST("wp-json/rp/v1/app/request-edit")
    suspend fun rpRequestEdit(@Body body: JsonObject): Response<JsonObject>

    /** Decline the pickup. */
    @POST("wp-json/rp/v1/app/decline")
    suspend fun rpDecline(@Body body: JsonObject): Response<JsonObject>

    /** Station search through admin-ajax: the handler is picked by [action], [q] is the query. */
    @GET("wp-admin/admin-ajax.php")
    suspend fun rpStations(@Query("action") action: String, @Query("q") q: String): Response<JsonObject>

    /** Existing-customer lookup by mobile. */
    @POST("wp-json/rp/v1/app/by-mobile")
    suspend fun rpByMobile(@Body body: JsonObject): Response<JsonObject>

    /** Referral passbook. */
    @POST("wp-json/rp/v1/app/passbook")
    suspend fun rpPassbook(@Body body: JsonObject): Response<JsonObject>

    /** Booking submit — form-encoded POST to wp-admin/admin-ajax.php. */
    @FormUrlEncoded
    @POST("wp-admin/admin-ajax.php")
    suspend fun rpOrder(@FieldMap fields: Map<String, String>): Response<JsonObject>
}
