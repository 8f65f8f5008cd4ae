/*
 * Dagger module for app-wide bindings. Abstract @Binds methods alias interfaces to
 * implementations, while companion @Provides methods build objects or pull them from elsewhere.
 * Context comes from the Application bound in AppComponent, and Resources, ContentResolver and the
 * locale finder are derived from it. Two bindings reach into Koin: the Koin instance itself, taken
 * from the application, and CacheContainerRegistry, looked up in the default Koin context. Only
 * the @Singleton bindings keep one instance per component; the rest are created on every
 * injection.
 */
package com.m360.android.di

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources

import com.m360.android.BuildConfig
import com.m360.android.M360Application
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository
import com.m360.android.core.backoffice.data.BackOfficeRepositoryImpl
import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.group.data.api.NetworkGroupRepository
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.offline.data.api.NetworkSharedModeSource
import com.m360.android.core.offline.data.cache.CachedSharedModeRepository
import com.m360.android.core.offline.data.realm.RealmSharedModeSource
import com.m360.android.core.programregistration.core.boundary.ProgramRegistrator
import com.m360.android.core.programregistration.data.ProgramRegistratorImpl
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.data.api.NetworkUserRepository
import com.m360.android.core.utils.LocaleFinder
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.core.utils.notification.NotificationCenter
import com.m360.android.core.utils.notification.NotificationCenterImpl
import com.m360.android.offline.download.FileManager
import com.m360.android.richtext.RichTextView
import com.m360.android.richtext.RichTextViewOnClickListener
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.cache.CacheContainerRegistry

import dagger.Binds
import dagger.Module
import dagger.Provides

import java.util.Locale

import javax.inject.Named
import javax.inject.Singleton

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

@Module
abstract class ApplicationModule {
    /**
     * Within the app graph, any Context injected resolves to the Application object itself.
     */
    @Binds
    abstract fun bindContext(application: Application): Context

    @Binds
    abstract fun bindNotificationCenter(notificationCenter: NotificationCenterImpl): NotificationCenter

    @Binds
    abstract fun bindRichTextOnClickListener(listener: RichTextViewOnClickListener): RichTextView.OnClickListener

    @Binds
    @Singleton
    abstract fun bindProgramRegistrator(registrator: ProgramRegistratorImpl): ProgramRegistrator

    companion object {
        // Resolved lazily from the default Koin context's root scope
        private val cacheContainerRegistry: CacheContainerRegistry by KoinPlatformTools.defaultContext().get().inject()

        @Provides
        fun provideResources(context: Context): Resources = context.resources

        /**
         * This cast throws if the bound Application is not an M360Application.
         */
        @Provides
        fun provideKoin(application: Application): Koin = (application as M360Application).getKoin()

        /**
         * The companion's delegate reads the default Koin context when the companion is
         * initialised, and the registry is fetched from Koin on first access. Koin must therefore
         * be started before this binding is used. The result is then kept as a singleton.
         */
        @Provides
        @Singleton
        fun provideCacheContainerRegistry(): CacheContainerRegistry = cacheContainerRegistry

        @Provides
        fun provideContentResolver(context: Context): ContentResolver = context.contentResolver

        /**
         * Unscoped, so each injection gets a fresh mapper.
         */
        @Provides
        fun provideErrorUiModelMapper(): ErrorUiModelMapper = ErrorUiModelMapper()

        // The providers below are called by their generated factories, both through the companion
        // and as static members of the module.
        @Provides
        @JvmStatic
        fun provideAmplitudeManager(): AmplitudeManager = AmplitudeManager

        @Provides
        @JvmStatic
        @JvmName("provideBackOfficeRepository")
        internal fun provideBackOfficeRepository(opBackOfficeRepository: BackOfficeRepositoryImpl): BackOfficeRepository =
            opBackOfficeRepository

        /**
         * Unscoped: each injection builds a new FileManager around the injected MediaPathProvider.
         */
        @Provides
        @JvmStatic
        fun provideFileManager(mediaProvider: MediaPathProvider): FileManager = FileManager(mediaProvider)

        @Provides
        @JvmStatic
        @JvmName("provideGroupRepository")
        internal fun provideGroupRepository(networkGroupRepository: NetworkGroupRepository): GroupRepository =
            networkGroupRepository

        /**
         * A debug build is no production build.
         */
        @Provides
        @Named("LoginInteractor_isProd")
        @JvmStatic
        fun provideIsProd(): Boolean = !BuildConfig.DEBUG

        /**
         * The device's locales, in the user's order.
         */
        @Provides
        @JvmStatic
        fun provideLocaleFinder(context: Context): LocaleFinder = object : LocaleFinder {
            // LocaleList is not a Kotlin List, so its indexes are mapped one by one; with two
            // locales this yields [locales[0], locales[1]]. The configuration is re-read on every
            // call, so later locale changes are picked up.
            override fun getLocales(): List<Locale> = context.resources.configuration.locales
                .let { locales -> (0 until locales.size()).map { locales[it] } }
        }

        /**
         * Unscoped here, so each injection constructs a separate CachedSharedModeRepository over
         * the injected network and Realm sources.
         */
        @Provides
        @JvmStatic
        fun provideSharedModeRepository(
            networkSource: NetworkSharedModeSource,
            realmSource: RealmSharedModeSource,
        ): SharedModeRepository = CachedSharedModeRepository(networkSource, realmSource)

        /**
         * A plain alias with no scope, so the instance's lifetime is whatever
         * NetworkUserRepository's own binding gives it.
         */
        @Provides
        @JvmStatic
        fun provideUserRepository(networkUserRepository: NetworkUserRepository): UserRepository = networkUserRepository
    }
}
