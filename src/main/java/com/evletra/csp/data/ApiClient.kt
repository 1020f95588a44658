/*
 * Builds one OkHttp client and one Retrofit instance, which back three API proxies and a raw
 * client accessor. Each request gets Accept and bearer headers. On the way back, a 401 can end the
 * session and a rajcsp 403 time-out is passed to CspGate. The base URL comes from the csp.server
 * system property, with a fallback.
 */
package com.evletra.csp.data

import com.evletra.csp.BuildConfig
import com.evletra.csp.CspGate
import com.evletra.csp.TokenStore
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * TokenStore.token is read on every request, so a login or logout applies to the next call.
     * With a null token, no Authorization header is sent.
     */
    private val authInterceptor = Interceptor { chain ->
        val req = chain.request().newBuilder()
            .addHeader("Accept", "application/json")
            .apply { TokenStore.token?.let { addHeader("Authorization", "Bearer $it") } }
            .build()
        chain.proceed(req)
    }

    // If the token is rejected, drop the session — but only when we
    // actually had one.
    private val sessionInterceptor = Interceptor { chain ->
        val resp = chain.proceed(chain.request())
        if (resp.code == 401 && TokenStore.isLoggedIn()) {
            TokenStore.forceLogout()
        }
        resp
    }

    // A 403 from a non-gate endpoint whose body reports a time-out is
    // handed to CspGate.
    private val gateInterceptor = Interceptor { chain ->
        val req = chain.request()
        val resp = chain.proceed(req)
        // encodedPath holds no query string, so a gate URL with parameters still matches the
        // endsWith exclusions.
        val path = req.url.encodedPath
        if (resp.code == 403 && path.contains("/rajcsp/v1/") &&
            !path.endsWith("/gate") && !path.endsWith("/gate/request")
        ) {
            // peekBody copies up to 8192 bytes without consuming the body, so the caller can still
            // read it. A failed read becomes empty and skips CspGate.
            val body = runCatching { resp.peekBody(8192).string() }.getOrNull() ?: ""
            if (body.contains("rajcsp_time_out")) {
                CspGate.onTimeOut(body)
            }
        }
        resp
    }

    private val logging = HttpLoggingInterceptor().apply {
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY
        else HttpLoggingInterceptor.Level.NONE
        redactHeader("Authorization")
    }

    /**
     * Interceptors wrap in the order they are added, so the logger sees the headers added by auth.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(sessionInterceptor)
        .addInterceptor(gateInterceptor)
        .addInterceptor(logging)
        .callTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(6, 5, TimeUnit.MINUTES))
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Retrofit rejects a base URL whose path lacks a trailing slash, so any csp.server value needs
     * one.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("csp.server", "https://csp-backend.example/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val api: ApiService = retrofit.create(ApiService::class.java)
    val inv: InvApi = retrofit.create(InvApi::class.java)
    val scan: ScanApi = retrofit.create(ScanApi::class.java)

    /** Shared low-level client for raw calls. */
    val http: OkHttpClient get() = client
}
