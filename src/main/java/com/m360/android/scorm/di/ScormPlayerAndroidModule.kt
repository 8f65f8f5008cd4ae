package com.m360.android.scorm.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.m360.android.scorm.core.boundary.ScormRepository
import com.m360.android.scorm.core.boundary.ScormServer
import com.m360.android.scorm.core.interactor.launch.LaunchScormInteractor
import com.m360.android.scorm.core.interactor.resource.GetScormResourceInteractor
import com.m360.android.scorm.core.interactor.update.UpdateScormDataInteractor
import com.m360.android.scorm.core.interactor.update.UpdateScormLastActivityInteractor
import com.m360.android.scorm.data.resource.NoOpScormServer
import com.m360.android.scorm.data.resource.OfflineScormRepository
import com.m360.android.scorm.data.resource.OnlineScormRepository
import com.m360.android.scorm.data.resource.ScormWebServer
import com.m360.android.scorm.ui.player.ScormPlayerContract
import com.m360.android.scorm.ui.player.presenter.ScormPlayerPresenter
import com.m360.android.scorm.ui.player.view.download.DownloadListenerFactory
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.interactor.StopCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptStarter
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatTimer
import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository
import com.m360.mobile.scorm.core.boundary.ScormAttemptTemplateRepository
import com.m360.mobile.scorm.core.interactor.helper.UpdateScormAttemptHelper
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.network.UrlConfigProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Builds a Koin module whose definitions are all factories, so each request creates a new object.
 * Most definitions take an offline flag as a definition parameter and pass it on through
 * parametersOf, so the collaborators of one presenter agree on online or offline mode. Parameters
 * are destructured by position, so callers must pass them in the declared order.
 */
fun scormPlayerAndroidModule() = module {

    // The flag goes straight to the constructor; nothing else is resolved from the container here.
    factory<DownloadListenerFactory> { (isOffLine: Boolean) -> DownloadListenerFactory(isOffLine) }

    // The flag picks the implementation: true builds OfflineScormRepository from the context and
    // media repositories, false builds OnlineScormRepository, which needs only URL configuration.
    // Because this is a factory, two requests with the same flag return two separate repository
    // objects.
    factory<ScormRepository> { (isOffline: Boolean) ->
        if (isOffline) {
            OfflineScormRepository(
                context = get(),
                mediaRepository = get(),
                mediaContentRepository = get(),
            )
        } else {
            OnlineScormRepository(urlConfigProvider = get())
        }
    }

    // Each collaborator that has an online and an offline variant gets the same flag; the others
    // are resolved without parameters. For example, isOffLine = true makes the scormRepository
    // here an OfflineScormRepository.
    factory<LaunchScormInteractor> { (isOffLine: Boolean) ->
        LaunchScormInteractor(
            scormRepository = get<ScormRepository> { parametersOf(isOffLine) },
            scormAttemptRepository = get<ScormAttemptRepository> { parametersOf(isOffLine) },
            scormAttemptTemplateRepository = get(),
            accountRepository = get(),
            attemptRepository = get(),
            localeRepository = get(),
            playerAttemptStarter = get<PlayerAttemptStarter> { parametersOf(isOffLine) },
            playerAttemptCloser = get<PlayerAttemptCloser> { parametersOf(isOffLine) },
            coursePlayerRepository = get(),
            userRepository = get(),
            heartbeater = get<Heartbeater> { parametersOf(isOffLine) },
            courseContextRepository = get(),
        )
    }

    // The same flag drives attempt storage, attempt closing and heartbeats, while
    // UpdateScormAttemptHelper is resolved without parameters.
    factory<UpdateScormDataInteractor> { (isOffLine: Boolean) ->
        UpdateScormDataInteractor(
            scormAttemptRepository = get<ScormAttemptRepository> { parametersOf(isOffLine) },
            updateScormAttemptHelper = get<UpdateScormAttemptHelper>(),
            playerAttemptCloser = get<PlayerAttemptCloser> { parametersOf(isOffLine) },
            coursePlayerRepository = get(),
            heartbeater = get<Heartbeater> { parametersOf(isOffLine) },
        )
    }

    factory<UpdateScormLastActivityInteractor> { (isOffLine: Boolean) ->
        UpdateScormLastActivityInteractor(
            scormAttemptRepository = get<ScormAttemptRepository> { parametersOf(isOffLine) },
        )
    }

    // This takes a repository instance rather than a flag, so the caller can give this interactor
    // and the server the same repository object.
    factory<GetScormResourceInteractor> { (scormRepository: ScormRepository) ->
        GetScormResourceInteractor(
            scormRepository = scormRepository,
        )
    }

    // Offline content is served from the local SCORM directory; online content needs no local server.
    factory<ScormServer> { (scormRepository: ScormRepository) ->
        if (scormRepository is OfflineScormRepository) {
            // Serves files from the absolute path of the offline repository's allScormDirectory,
            // on the port that repository reports.
            ScormWebServer(
                scormDirectoryPath = scormRepository.allScormDirectory.absolutePath,
                port = scormRepository.port,
            )
        } else {
            // Any repository that is not an OfflineScormRepository, such as OnlineScormRepository,
            // gets NoOpScormServer.
            NoOpScormServer()
        }
    }

    // Callers must pass the parameters in this order: scope, lifecycle, view, isOffline.
    factory<ScormPlayerContract.Presenter> { (scope: CoroutineScope, lifecycle: Lifecycle, view: ScormPlayerContract.View, isOffline: Boolean) ->
        val scormRepository = get<ScormRepository> { parametersOf(isOffline) }
        val stopPlayerInteractor = get<StopCoursePlayerInteractor> { parametersOf(isOffline) }
        // The timer gets the scope and lifecycle, in that order, followed by the flag.
        val heartbeatTimer = get<HeartbeatTimer> { parametersOf(scope, lifecycle, isOffline) }
        // LaunchScormInteractor resolves its own ScormRepository inside its definition. Its
        // instance is therefore separate from scormRepository above, though it is of the same kind
        // for the same flag.
        val launchScormInteractor = get<LaunchScormInteractor> { parametersOf(isOffline) }
        val updateScormDataInteractor = get<UpdateScormDataInteractor> { parametersOf(isOffline) }
        val updateScormLastActivityInteractor = get<UpdateScormLastActivityInteractor> { parametersOf(isOffline) }
        val getScormResourceInteractor = get<GetScormResourceInteractor> { parametersOf(scormRepository) }

        // uiScope is the same coroutine scope that was handed to the heartbeat timer.
        ScormPlayerPresenter(
            uiScope = scope,
            view = view,
            stopCoursePlayer = stopPlayerInteractor,
            heartbeatTimer = heartbeatTimer,
            launchScormInteractor = launchScormInteractor,
            updateScormDataInteractor = updateScormDataInteractor,
            updateScormLastActivityInteractor = updateScormLastActivityInteractor,
            getScormResourceInteractor = getScormResourceInteractor,
            scormServer = get<ScormServer> { parametersOf(scormRepository) },
        )
    }
}
