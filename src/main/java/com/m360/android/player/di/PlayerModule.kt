/*
 * Dagger module for the player that binds the repository and analytics interfaces to single
 * implementations. It generates an injector subcomponent for each of the two player activities,
 * each with its own modules, and exposes the media API URL as a named string.
 */
package com.m360.android.player.di

import com.m360.android.core.network.api.Api
import com.m360.android.player.analytics.AmplitudePlayerAnalytics
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.android.player.courseplayer.data.CoursePlayerRepositoryImpl
import com.m360.android.player.courseplayer.di.AttemptRepositoryModule
import com.m360.android.player.courseplayer.di.CoursePlayerModule
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.player.elementviewer.di.ElementViewerModule
import com.m360.android.player.elementviewer.view.ElementViewerActivity
import com.m360.android.util.di.ActivityScoped
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import javax.inject.Singleton

@Module
abstract class PlayerModule {

    @Binds
    @Singleton
    abstract fun bindCoursePlayerRepository(repository: CoursePlayerRepositoryImpl): CoursePlayerRepository

    @Binds
    @Singleton
    abstract fun bindAnalytics(analytics: AmplitudePlayerAnalytics): PlayerAnalytics

    @ActivityScoped
    @ContributesAndroidInjector(
        modules = [
            CoursePlayerModule::class,
            AttemptRepositoryModule::class
        ]
    )
    abstract fun coursePlayerActivity(): CoursePlayerActivity

    @ActivityScoped
    @ContributesAndroidInjector(modules = [ElementViewerModule::class])
    abstract fun elementViewerActivity(): ElementViewerActivity

    companion object {

        @Provides
        @Named(MEDIA_API)
        fun provideMediaApi(api: Api): String = api.mediaApiUrl

        const val MEDIA_API = "media_api"
    }
}
