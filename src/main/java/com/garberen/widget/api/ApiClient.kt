/*
 * Builds one shared OkHttp client and, on first use, a cached Retrofit instance from which API
 * interfaces are created. Every request passes JsonHeadersInterceptor, then AuthInterceptor, then
 * the logging interceptor, in that order. In debug builds the logger prints full bodies and the
 * TLS setup is replaced. The base URL is read once, when retrofit is first built, and tokenManager
 * must be assigned before it is read.
 */
package com.garberen.widget.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Client API singleton
 */
object ApiClient {

    /**
     * Backing value for tokenManager; stays null until the setter runs.
     */
    private var tokenManagerField: TokenManager? = null

    /**
     * Reading this before any assignment throws IllegalStateException instead of returning null.
     */
    var tokenManager: TokenManager
        get() = tokenManagerField ?: throw IllegalStateException("ApiClient non initialisé. Appelez initialize() d'abord.")
        set(value) { tokenManagerField = value }

    // URL de base de l'API
    private const val BASE_URL: String = "https://petwidget.example/api/"

    /** System property that points the app at another server, such as the local stand-in. */
    const val BASE_URL_PROPERTY = "garberen.api.url"

    // Gson configuré
    private val gson: Gson = GsonBuilder()
        .setLenient()
        .serializeNulls()
        .create()

    // The build's debug flag, read once: this build has no BuildConfig, so it is false
    private val isDebugBuild: Boolean = try {
        // DEBUG is a static field, so getBoolean takes null as its receiver.
        Class.forName("com.garberen.widget.BuildConfig").getField("DEBUG").getBoolean(null)
    } catch (e: Exception) {
        // Any failure, such as a missing class or field, yields false, which keeps every
        // debug-only branch off.
        false
    }

    // Interceptor custom pour ajouter les en-têtes JSON
    private class JsonHeadersInterceptor : Interceptor {
        /**
         * addHeader appends rather than replaces, so a request that already sets Content-Type
         * sends two such headers.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            val requestBuilder = originalRequest.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")

            // Log simple (debug uniquement)
            if (isDebugBuild) {
                android.util.Log.d("ApiClient", "📤 Request: ${originalRequest.method} ${originalRequest.url}")
            }

            // The rebuilt request is passed on, so later interceptors see the added headers.
            return chain.proceed(requestBuilder.build())
        }
    }

    // OkHttpClient partagé
    val okHttpClient: OkHttpClient

    /**
     * Property initializers and init blocks run in textual order, so gson and isDebugBuild are
     * already set when this runs.
     */
    init {
        // Starts silent. This same instance is raised to BODY later, which still takes effect
        // after it was added to the builder.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        // Interceptors run in the order they are added, so the logger sees the JSON and auth
        // changes. Each timeout is 30 seconds.
        val builder = OkHttpClient.Builder()
            .addInterceptor(JsonHeadersInterceptor())
            .addInterceptor(AuthInterceptor())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // DEBUG — bodies logged; SystemTrustManager and SystemHostnameVerifier check against the system
        if (isDebugBuild) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // If this setup throws, the error is logged and the builder keeps its default socket
            // factory and hostname verifier.
            try {
                val trustManagers = arrayOf<TrustManager>(SystemTrustManager())
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManagers, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                builder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                builder.hostnameVerifier(SystemHostnameVerifier())
            } catch (e: Exception) {
                android.util.Log.e("ApiClient", "Erreur configuration SSL debug", e)
            }
        }

        okHttpClient = builder.build()
    }

    // Retrofit Instance
    private var retrofitField: Retrofit? = null

    /**
     * Built on first access and then cached. A base URL set through the system property after that
     * has no effect. Retrofit requires the URL to end with "/".
     */
    val retrofit: Retrofit
        get() = retrofitField ?: Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .also { retrofitField = it }

    // API Service Interface
    val apiService: ApiService
        get() = retrofit.create(ApiService::class.java)
}
