/*
 * Moshi is assembled from the multibound adapter factories and handed to Api, together with the
 * config, the error reporter and the per-type clients. Every service provider then reads or builds
 * its service from that Api. No provider is scoped, so each injection creates new objects.
 */
package com.m360.android.apitests

import com.m360.android.catalog.data.api.CatalogApi
import com.m360.android.core.backoffice.data.api.BackOfficeApi
import com.m360.android.core.company.data.api.CompanyApi
import com.m360.android.core.network.api.Api
import com.m360.android.core.network.api.ApiConfig
import com.m360.android.core.network.api.ApiErrorReporter
import com.m360.android.core.network.api.OkHttpClientType
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.offline.data.api.OfflineApi
import com.m360.android.feed.data.api.FeedApi
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.player.courseelements.data.api.QuestionsApi
import com.m360.android.player.courseplayer.data.api.AttemptApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The backend's Retrofit services on one Api, written from the factories of this package: each
 * service is built on the Api's authenticated client, the back-office one on the client it is given.
 */
@Module
class ApiModule {

    @Provides
    fun provideMoshi(jsonAdapterFactories: Set<@JvmSuppressWildcards JsonAdapter.Factory>): Moshi =
        Moshi.Builder().apply { jsonAdapterFactories.forEach { add(it) } }.build()

    @Provides
    fun provideApi(
        apiConfig: ApiConfig,
        errorReporter: ApiErrorReporter,
        moshi: Moshi,
        clients: Map<OkHttpClientType, @JvmSuppressWildcards OkHttpClient>,
    ): Api = Api(apiConfig, errorReporter, moshi, clients)

    @Provides
    fun provideBackend(api: Api): Service360Interface = api.backend

    /**
     * Built by hand instead of through api.build, so it runs on the injected plain OkHttpClient
     * while still using Api's Moshi. The slash is appended because Retrofit requires a base URL
     * path that ends in one.
     */
    @Provides
    fun provideBackofficeApi(api: Api, client: OkHttpClient): BackOfficeApi = Retrofit.Builder()
        .baseUrl(api.config.apiUrl + "/")
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(api.moshi))
        .build()
        .create(BackOfficeApi::class.java)

    @Provides
    fun provideAttemptApi(api: Api): AttemptApi = api.build(AttemptApi::class.java)

    @Provides
    fun provideCatalogApi(api: Api): CatalogApi = api.build(CatalogApi::class.java)

    @Provides
    fun provideCompanyApi(api: Api): CompanyApi = api.build(CompanyApi::class.java)

    @Provides
    fun provideFeedApi(api: Api): FeedApi = api.build(FeedApi::class.java)

    @Provides
    fun provideForumApi(api: Api): ForumApi = api.build(ForumApi::class.java)

    @Provides
    fun provideOfflineApi(api: Api): OfflineApi = api.build(OfflineApi::class.java)

    @Provides
    fun provideQuestionsApi(api: Api): QuestionsApi = api.build(QuestionsApi::class.java)
}
