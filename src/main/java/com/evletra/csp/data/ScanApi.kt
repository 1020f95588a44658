/*
 * Declares the Retrofit calls for uploading scan photos and listing them, both answering with raw
 * JSON.
 */
package com.evletra.csp.data

import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ScanApi {

    /**
     * Sends the type as one multipart field and each photo as its own part.
     */
    @Multipart
    @POST("wp-json/rajscan/v1/upload")
    suspend fun upload(
        @Part("type") type: RequestBody,
        @Part photos: List<MultipartBody.Part>,
    ): Response<JsonObject>

    /**
     * Wrapping the body in Response lets callers check the HTTP status, since a non-2xx reply does
     * not throw.
     */
    @GET("wp-json/rajscan/v1/list")
    suspend fun list(): Response<JsonObject>
}
