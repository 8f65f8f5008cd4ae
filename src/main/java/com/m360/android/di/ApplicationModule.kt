package com.m360.android.di

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources

import com.m360.android.M360Application
import com.m360.android.core.programregistration.core.boundary.ProgramRegistrator
import com.m360.android.core.programregistration.data.ProgramRegistratorImpl
import com.m360.android.core.utils.notification.NotificationCenter
import com.m360.android.core.utils.notification.NotificationCenterImpl
import com.m360.android.richtext.RichTextView
import com.m360.android.richtext.RichTextViewOnClickListener
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.cache.CacheContainerRegistry

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

@Module
abstract class ApplicationModule {
    /**
     * Every injected Context is the application one; activity contexts come only from
     * subcomponents that install ActivityContextModule.
     */
    @Binds
    abstract fun bindContext(application: Application): Context

    @Binds
    abstract fun bindNotificationCenter(notificationCenter: NotificationCenterImpl): NotificationCenter

    @Binds
    abstract fun bindRichTextOnClickListener(listener: RichTextViewOnClickListener): RichTextView.OnClickListener

    /**
     * Singleton so all injections share one registrator instance; the other bindings here are
     * unscoped and may be created per injection.
     */
    @Binds
    @Singleton
    abstract fun bindProgramRegistrator(registrator: ProgramRegistratorImpl): ProgramRegistrator

    /**
     * Reading the default Koin context when this property is first touched fails unless Koin has
     * already been started.
     */
    companion object {
        // Resolved lazily from the default Koin context's root scope
        private val cacheContainerRegistry: CacheContainerRegistry by KoinPlatformTools.defaultContext().get().inject()

        @Provides
        fun provideResources(context: Context): Resources = context.resources

        /**
         * The cast assumes the application is always M360Application; any other Application throws
         * ClassCastException.
         */
        @Provides
        fun provideKoin(application: Application): Koin = (application as M360Application).getKoin()

        /**
         * Hands the Koin-owned registry to Dagger, so both graphs share the same instance.
         */
        @Provides
        @Singleton
        fun provideCacheContainerRegistry(): CacheContainerRegistry = cacheContainerRegistry

        @Provides
        fun provideContentResolver(context: Context): ContentResolver = context.contentResolver

        /**
         * Unscoped, so each injection site gets a new mapper.
         */
        @Provides
        fun provideErrorUiModelMapper(): ErrorUiModelMapper = ErrorUiModelMapper()
    }
}
