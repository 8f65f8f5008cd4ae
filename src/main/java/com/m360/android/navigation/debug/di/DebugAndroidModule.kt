/*
 * Registers debug-screen dependencies in a Koin module: a login debug delegate and a
 * DebugPresenter. Both are factory definitions, so each injection builds a new instance and
 * resolves its dependencies from the container again.
 */
package com.m360.android.navigation.debug.di

import com.m360.android.login.ui.login.LoginActivityDebugDelegate
import com.m360.android.navigation.debug.presenter.DebugPresenter
import com.m360.android.navigation.debug.view.DebugActivity
import com.m360.android.sharedmode.service.CleanStorageJobService
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.mobile.config.data.DebugConfigSource
import com.m360.mobile.config.data.HardcodedConfigSource
import com.m360.mobile.config.data.MultiStrategyConfigRepository
import com.m360.mobile.config.data.RemoteConfigSource
import com.m360.mobile.deeplink.ProcessDeepLinkInteractor
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.util.network.UrlConfigProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

fun debugAndroidModule() = module {
    factory<LoginActivityDebugDelegate> {
        object : LoginActivityDebugDelegate {
            /**
             * This always returns false, so the delegate reports debug settings as unavailable,
             * though the intent getter below still builds an intent.
             */
            override val isDebugSettingsAvailable: Boolean get() = false
            /**
             * Because this is a getter, get() resolves the argument for DebugActivity.createIntent
             * from the container on every read, not once when the object is created.
             */
            override val debugSettingsIntent get() = DebugActivity.createIntent(get())
        }
    }

    // Each of the twelve parameters is resolved by explicit type. If any binding is missing from
    // the loaded modules, Koin fails when the presenter is requested, not when this module loads.
    factory {
        DebugPresenter(
            scope = get<CoroutineScope>(),
            urlConfigProvider = get<UrlConfigProvider>(),
            configRepository = get<MultiStrategyConfigRepository>(),
            remoteConfigSource = get<RemoteConfigSource>(),
            debugConfigSource = get<DebugConfigSource>(),
            hardcodedConfigSource = get<HardcodedConfigSource>(),
            loginInteractor = get<TokenLoginInteractor>(),
            processDeepLinkInteractor = get<ProcessDeepLinkInteractor>(),
            syncOfflineAttemptsScheduler = get<SyncOfflineAttemptsJobServiceScheduler>(),
            syncSharedModeScheduler = get<SyncSharedModeContentJobService.Scheduler>(),
            cleanStorageScheduler = get<CleanStorageJobService.Scheduler>(),
            platformRepository = get<PlatformRepository>()
        )
    }
}
