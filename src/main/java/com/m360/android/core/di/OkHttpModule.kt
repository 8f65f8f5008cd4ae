/*
 * Builds the app's OkHttp clients for Dagger. A shared "basic" client fixes the allowed connection
 * specs, and each other client is derived from it with newBuilder, adding its own interceptors and
 * timeouts. The basic and token-less clients are exposed both by name and in a map keyed by
 * OkHttpClientType; the upload and complex clients appear only in that map. Logging is added last
 * to each derived client, and only when an HttpLogger is bound.
 */
package com.m360.android.core.di

import com.m360.android.core.network.api.ApiConfig
import com.m360.android.core.network.api.HttpLogger
import com.m360.android.core.network.api.OkHttpClientType
import com.m360.android.core.network.interceptor.ApiVersionInterceptor
import com.m360.android.core.network.interceptor.AuthenticationInterceptor
import com.m360.android.core.network.interceptor.ConnectivityInterceptor
import com.m360.android.core.network.interceptor.EconnresetInterceptor
import com.m360.android.core.network.interceptor.LanguageInterceptor
import com.m360.android.core.network.interceptor.UserAgentInterceptor
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import kotlin.collections.listOf

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Suppress("TooManyFunctions")
@Module
internal class OkHttpModule {

  companion object {
    const val UPLOAD_TIMEOUT_MINUTES = 5L
    const val READ_TIMEOUT_COMPLEX_SECONDS = 50L
  }

  /**
   * Keeps the protocol versions of MODERN_TLS but limits the cipher suites to the listed ones,
   * which OkHttp intersects with those the device supports.
   */
  private val tlsAes256Spec: ConnectionSpec by lazy {
    ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
      .cipherSuites(
        // TLS 1.3 cipher suites (Java)
        "TLS_AES_256_GCM_SHA384",
        "TLS_CHACHA20_POLY1305_SHA256",
        "TLS_AES_128_GCM_SHA256",
        "TLS_AES_128_CCM_8_SHA256",
        "TLS_AES_128_CCM_SHA256",
        // TLS 1.2 cipher suites (Java)
        "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384",
        "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384",
        "TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256",
        "TLS_DHE_RSA_WITH_AES_256_CCM",
        "TLS_DHE_RSA_WITH_AES_256_CBC_SHA256",
        "TLS_DHE_DSS_WITH_AES_256_CBC_SHA256",
        "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256",
        "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384")
      .build()
  }

  /**
   * OkHttp tries these specs in order for each connection; CLEARTEXT lets the clients also reach
   * plain http URLs.
   */
  private val connectionSpecs = listOf(
    ConnectionSpec.MODERN_TLS,
    ConnectionSpec.CLEARTEXT,
    tlsAes256Spec
  )

  // --- Shared base OkHttpClient ---

  @Provides
  @Named("basic")
  @Singleton
  fun provideBasicClient(): OkHttpClient {
    // No timeouts are set here, so this client and every client derived from it keep OkHttp's
    // defaults except where a provider overrides them.
    return OkHttpClient.Builder()
      .connectionSpecs(connectionSpecs)
      .build()
  }

  // --- Token-less client ---

  @Provides
  @Named("no_token")
  @Singleton
  fun provideNoTokenClient(
    config: ApiConfig,
    logger: HttpLogger?,
    versionDelegate: ApiVersionInterceptor.Delegate,
    @Named("basic") client: OkHttpClient
  ): OkHttpClient {
    // newBuilder shares the basic client's connection pool and dispatcher, so derived clients
    // reuse its connections. This client adds no AuthenticationInterceptor.
    return client.newBuilder()
      .connectionSpecs(connectionSpecs)
      .addInterceptor(UserAgentInterceptor(config.appVersionName))
      .addInterceptor(ApiVersionInterceptor(versionDelegate)).apply {
        addLoggerInterceptor(logger)
      }
      .build()
  }

  // --- Upload and complex requests ---

  @Provides
  @IntoMap
  @OkHttpClientTypeKey(OkHttpClientType.UPLOAD)
  @Singleton
  fun provideUploadClient(
    logger: HttpLogger?,
    authDelegate: AuthenticationInterceptor.Delegate,
    @Named("basic") client: OkHttpClient,
  ): OkHttpClient {
    // Five-minute connect, read and write timeouts apply to every call made through this client.
    return client.newBuilder()
      .connectionSpecs(connectionSpecs)
      .addInterceptor(AuthenticationInterceptor(authDelegate))
      .connectTimeout(UPLOAD_TIMEOUT_MINUTES, TimeUnit.MINUTES)
      .readTimeout(UPLOAD_TIMEOUT_MINUTES, TimeUnit.MINUTES)
      .writeTimeout(UPLOAD_TIMEOUT_MINUTES, TimeUnit.MINUTES)
      .apply {
        addLoggerInterceptor(logger)
      }
      .build()
  }

  @Provides
  @IntoMap
  @OkHttpClientTypeKey(OkHttpClientType.COMPLEX)
  @Singleton
  fun provideComplexClient(
    apiConfig: ApiConfig,
    apiLogger: HttpLogger?,
    apiVersionDelegate: ApiVersionInterceptor.Delegate,
    authDelegate: AuthenticationInterceptor.Delegate,
    connectivityInterceptor: ConnectivityInterceptor,
    languageInterceptor: LanguageInterceptor,
    @Named("basic") client: OkHttpClient,
  ): OkHttpClient {
    // Application interceptors run in the order they are added, so connectivityInterceptor runs
    // first and the logger, added last, sees each request as changed by all earlier interceptors.
    // Only the read timeout is raised, to 50 seconds.
    return client.newBuilder()
      .connectionSpecs(connectionSpecs)
      .addInterceptor(connectivityInterceptor)
      .addInterceptor(AuthenticationInterceptor(authDelegate))
      .addInterceptor(UserAgentInterceptor(apiConfig.appVersionName))
      .addInterceptor(EconnresetInterceptor())
      .addInterceptor(languageInterceptor)
      .readTimeout(READ_TIMEOUT_COMPLEX_SECONDS, TimeUnit.SECONDS)
      .addInterceptor(ApiVersionInterceptor(apiVersionDelegate))
      .apply {
        addLoggerInterceptor(apiLogger)
      }
      .build()
  }

  /**
   * Returns null and leaves the builder unchanged when no logger is bound. Otherwise it adds a
   * logging interceptor at the logger's level, followed by a curl interceptor, and both write to
   * the same logger.
   */
  private fun OkHttpClient.Builder.addLoggerInterceptor(logger: HttpLogger?) =
    logger?.let {
      val httpLogger = object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
          logger.log(message)
        }
      }

      val loggingInterceptor = HttpLoggingInterceptor(httpLogger).apply {
        level = logger.level
      }

      addInterceptor(loggingInterceptor)
        .addInterceptor(
          CurlInterceptor(object : Logger {
            override fun log(message: String) {
              logger.log(message)
            }

          })
        )
    }

  // --- For injection in Map ---

  @Provides
  @IntoMap
  @OkHttpClientTypeKey(OkHttpClientType.BASIC)
  @Singleton
  fun provideBasicIntoMap(
    @Named("basic") client: OkHttpClient,
  ): OkHttpClient = client

  /**
   * Like the BASIC entry above, this map entry returns the same singleton as the named binding
   * rather than building a new client.
   */
  @Provides
  @IntoMap
  @OkHttpClientTypeKey(OkHttpClientType.NO_TOKEN)
  @Singleton
  fun provideNoTokenIntoMap(
    @Named("no_token") client: OkHttpClient,
  ): OkHttpClient = client
}
