/*
 * Supplies the Dagger bindings for the SCORM player activity, most of them steered by one
 * play_offline boolean read from the launching intent. That flag picks the offline or online SCORM
 * content repository and the Realm-named or network attempt repository. It also decides whether a
 * local ScormWebServer exists and sets the download listener factory's mode. The module also binds
 * the presenter and view contracts, provides a coroutine scope tied to ON_DESTROY, and adds a
 * lifecycle observer into a set.
 */
package com.m360.android.scorm.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.m360.android.scorm.core.boundary.ScormAttemptRepository
import com.m360.android.scorm.core.boundary.ScormAttemptTemplateRepository
import com.m360.android.scorm.core.boundary.ScormRepository
import com.m360.android.scorm.core.boundary.ScormServer
import com.m360.android.scorm.data.api.NetworkScormAttemptRepository
import com.m360.android.scorm.data.realm.RealmScormAttemptTemplateRepository
import com.m360.android.scorm.data.realm.ScormUserNameProvider
import com.m360.android.scorm.data.resource.OfflineScormRepository
import com.m360.android.scorm.data.resource.OnlineScormRepository
import com.m360.android.scorm.data.resource.ScormWebServer
import com.m360.android.scorm.ui.player.ScormPlayerContract
import com.m360.android.scorm.ui.player.presenter.ScormPlayerPresenter
import com.m360.android.scorm.ui.player.view.ScormPlayerActivity
import com.m360.android.scorm.ui.player.view.download.DownloadListenerFactory
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import com.m360.android.util.di.ActivityScoped
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.util.network.UrlConfigProvider

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import javax.inject.Named

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope

@Module
@Suppress("TooManyFunctions")
abstract class ScormPlayerModule {

    // region exposed

    @Binds
    internal abstract fun bindPresenter(presenter: ScormPlayerPresenter): ScormPlayerContract.Presenter

    @Binds
    abstract fun bindView(view: ScormPlayerActivity): ScormPlayerContract.View

    // endregion


    @Module
    companion object {
        // region information

        @Named(PLAY_OFFLINE)
        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideOffline(activity: ScormPlayerActivity): Boolean {
            // A missing extra defaults to false, so the player runs online unless the intent sets
            // play_offline to true. The key literal equals PLAY_OFFLINE.
            return activity.intent.getBooleanExtra("play_offline", false)
        }

        // endregion

        // region services

        @Named(ACTIVITY_SCOPE)
        @Provides
        @JvmStatic
        fun provideCoroutineScope(lifecycle: ScormPlayerActivity): CoroutineScope {
            // This method has no scope annotation, so each injection point gets a new
            // PresenterScope, tied to the activity lifecycle's ON_DESTROY event via boundTo.
            return PresenterScope().boundTo(lifecycle, Lifecycle.Event.ON_DESTROY)
        }

        @Provides
        @JvmStatic
        fun provideLifecycle(lifecycleOwner: ScormPlayerActivity): Lifecycle {
            return lifecycleOwner.lifecycle
        }

        // endregion

        // region repositories

        @ActivityScoped
        @Provides
        @JvmStatic
        @JvmName("provideOnlineScormRepository\$lib_release")
        internal fun provideOnlineScormRepository(
            urlConfigProvider: UrlConfigProvider
        ) = OnlineScormRepository(urlConfigProvider)

        /**
         * Both the online and offline repositories are built whatever the mode, because
         * provideScormRepository and provideScormServer take them as plain parameters.
         */
        @ActivityScoped
        @Provides
        @JvmStatic
        @JvmName("provideOfflineScormRepository\$lib_release")
        internal fun provideOfflineScormRepository(
            context: Context,
            mediaRepository: MediaRepository,
            mediaContentRepository: MediaContentRepository
        ) = OfflineScormRepository(context, mediaRepository, mediaContentRepository)

        @ActivityScoped
        @Provides
        @JvmStatic
        @Suppress("IDENTIFIER_LENGTH")
        @JvmName("provideScormRepository\$lib_release")
        internal fun provideScormRepository(
            onlineRepository: OnlineScormRepository,
            offlineRepository: OfflineScormRepository,
            @Named(PLAY_OFFLINE) offline: Boolean
        ): ScormRepository {
            // Example: play_offline=true yields the OfflineScormRepository, while a false or
            // absent extra yields the OnlineScormRepository.
            return (if (offline) offlineRepository else onlineRepository)
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        @Suppress("IDENTIFIER_LENGTH")
        @JvmName("provideScormAttemptRepository\$lib_release")
        internal fun provideScormAttemptRepository(
            networkRepository: NetworkScormAttemptRepository,
            @Named(SCORM_ATTEMPT_REALM_REPOSITORY) realmRepository: ScormAttemptRepository,
            @Named(PLAY_OFFLINE) offline: Boolean
        ): ScormAttemptRepository {
            // Offline play stores attempts through whatever is bound under
            // SCORM_ATTEMPT_REALM_REPOSITORY, which must be provided elsewhere in the component;
            // online play uses the network repository.
            return if (offline) realmRepository else networkRepository
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideScormAttemptTemplateRepository(
            userNameProvider: ScormUserNameProvider
        ): ScormAttemptTemplateRepository {
            // Unlike the attempt repository, the template repository is the Realm one in both
            // modes.
            return RealmScormAttemptTemplateRepository(userNameProvider)
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        @Suppress("IDENTIFIER_LENGTH")
        internal fun provideScormServer(
            @Named(PLAY_OFFLINE) offline: Boolean,
            offlineScormRepository: OfflineScormRepository
        ): ScormServer? {
            // Callers receive a nullable ScormServer and must handle the online case, where no
            // local server exists. Offline, the server serves
            // offlineScormRepository.allScormDirectory on that repository's port.
            return if (offline) {
                ScormWebServer(
                    scormDirectoryPath = offlineScormRepository.allScormDirectory.absolutePath,
                    port = offlineScormRepository.port
                )
            } else {
                null
            }
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideDownloadListenerFactory(@Named(PLAY_OFFLINE) offline: Boolean) =
            DownloadListenerFactory(offline)

        /**
         * Adds the given observer to the set of observers the player's lifecycle takes.
         */
        @Provides
        @IntoSet
        @JvmStatic
        fun scormLifecycleObserver(lifecycleObserver: LifecycleObserver): LifecycleObserver = lifecycleObserver

        // endregion

        const val SCORM_BASE_URL = "scormBaseUrl"
        const val SCORM_ATTEMPT_REALM_REPOSITORY = "scormAttemptRealmRepository"
        const val ACTIVITY_SCOPE = "activityScope"
        /**
         * Being private, the qualifier string can only be used inside this module; its value
         * duplicates the intent extra key read in provideOffline.
         */
        private const val PLAY_OFFLINE = "play_offline"
    }
}
