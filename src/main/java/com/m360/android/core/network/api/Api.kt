package com.m360.android.core.network.api

import com.m360.android.core.account.data.api.entity.ApiTokenResponse
import com.m360.android.core.account.data.api.entity.AuthStandard
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.apiinterface.TokenInterface
import com.m360.android.core.network.apiinterface.UploadInterface
import com.m360.android.core.network.upload.CountingFileRequestBody
import com.m360.android.core.upload.core.entity.UploadResponse
import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.Retrofit

/**
 * The backend as the Retrofit-era code reaches it: its urls, its Moshi, and the Retrofit services
 * on the OkHttp clients built for each kind of call. The last one built is the instance.
 */
class Api(
    val config: ApiConfig,
    val errorReporter: ApiErrorReporter,
    val moshi: Moshi,
    private val clients: Map<OkHttpClientType, OkHttpClient>,
) {

    /**
     * What the authenticated clients ask the app for.
     */
    interface AuthenticationDelegate {
        /**
         * Called by the authenticated clients to read the current tokens and to report a failed
         * authentication.
         */
        fun getAuthToken(): String?
        fun getBackOfficeToken(): String?
        fun onAuthenticationFailed()
    }

    /**
     * Each new Api replaces the static instance, so getInstance returns the one built most
     * recently.
     */
    init {
        current = this
    }

    val appUrl: String
        @JvmName("appUrl") get() = config.appUrl

    fun getAppUrl(): String = appUrl

    val mediaApiUrl: String
        @JvmName("mediaApiUrl") get() = config.apiUrl

    fun getMediaApiUrl(): String = mediaApiUrl

    val staticUrl: String get() = config.staticUrl

    /**
     * Returns the COMPLEX client, or BASIC when the map has no COMPLEX entry.
     */
    val okHttpClient: OkHttpClient get() = client(OkHttpClientType.COMPLEX)

    /**
     * Built once on first access. Every call on it goes through the COMPLEX client.
     */
    val backend: Service360Interface by lazy { retrofit(OkHttpClientType.COMPLEX).create(Service360Interface::class.java) }

    /**
     * Uses the NO_TOKEN client, since these calls run before any token exists.
     */
    private val tokenInterface: TokenInterface by lazy { retrofit(OkHttpClientType.NO_TOKEN).create(TokenInterface::class.java) }

    /**
     * Uses the UPLOAD client, kept apart so it can have its own timeouts.
     */
    private val uploadInterface: UploadInterface by lazy { retrofit(OkHttpClientType.UPLOAD).create(UploadInterface::class.java) }

    /**
     * Only builds the login Call; the caller must execute or enqueue it.
     */
    fun getPostAuthCall(email: String, password: String): Call<ApiTokenResponse> =
        tokenInterface.postAuth(AuthStandard(login = email, password = password))

    @Throws(FileSizeNotAffordable::class)
    fun getUploadFileCall(
        fileToUpload: File,
        fileUploadProgressListener: CountingFileRequestBody.ProgressListener,
    ): Call<UploadResponse> = FileUploadCallFactory(uploadInterface, fileToUpload, fileUploadProgressListener).createCall()

    /** A Retrofit service of the backend on the authenticated client, as the older screens build their APIs. */
    fun <T> build(service: Class<T>): T = retrofit(OkHttpClientType.COMPLEX).create(service)

    /**
     * Falls back to BASIC for any missing type. If BASIC is missing as well, getValue throws
     * NoSuchElementException.
     */
    private fun client(type: OkHttpClientType): OkHttpClient =
        clients[type] ?: clients.getValue(OkHttpClientType.BASIC)

    /**
     * Builds a new Retrofit on every call, so build() creates a new service each time. The "/" is
     * added because Retrofit requires a base url ending in a slash; with it, an apiUrl ending in
     * /api resolves "users/me" to /api/users/me.
     */
    private fun retrofit(type: OkHttpClientType): Retrofit = Retrofit.Builder()
        .baseUrl(config.apiUrl + "/")
        .client(client(type))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /**
     * Static access point for code that cannot receive an Api by injection.
     */
    companion object {
        // Holds whichever Api was built last; it is null until one is built.
        private var current: Api? = null

        // Throws IllegalStateException if it is called before any Api has been constructed.
        @JvmStatic
        fun getInstance(): Api = checkNotNull(current) { "No Api was built yet" }

        // The @JvmName keeps this getter from clashing with getInstance() on the JVM.
        val instance: Api
            @JvmName("instance") get() = getInstance()
    }
}
