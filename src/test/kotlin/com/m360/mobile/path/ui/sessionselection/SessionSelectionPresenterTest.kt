/*
 * Runs SessionSelectionPresenter with real interactors over hand-made repositories; each
 * repository delegates to a proxy that fails on any method it does not override. The path
 * repository offers three sessions: one full, one that needs a manager request and one open. It
 * records every enrollment request. The test expects each session to get its matching action, and
 * picking the restricted session to send one request and navigate back to the path.
 */
package com.m360.mobile.path.ui.sessionselection

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathSession.RegistrationRequest
import com.m360.mobile.path.core.interactor.GetSessionsInteractor
import com.m360.mobile.path.core.interactor.RequestEnrollInteractor
import com.m360.mobile.path.core.interactor.SelfEnrollToPathInteractor
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.path.ui.sessionselection.SessionSelectionUiModel.Content.Session.Action
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.platform.core.entity.GroupFeatures
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.Translations
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import kotlin.time.Duration

@RunWith(RobolectricTestRunner::class)
class SessionSelectionPresenterTest {

    /**
     * Ids passed to requestEnroll, in call order.
     */
    private val requested = mutableListOf<String>()

    /**
     * Only the seats and the registration request vary. The test expects 0 seats to give
     * FullSession, a manager request to give EnrollmentRequest, and null seats with no request to
     * give Register.
     */
    private fun session(id: String, seats: Int?, request: RegistrationRequest?) = PathSession(
        Id(id), Id("group"), Id("path"), PathSession.Status.NotStarted, Timestamp(4_102_444_800_000), null, null,
        Translations("en", "en", PathSession.Localized("Session $id"), emptyMap()), request,
        false, false, Timestamp(0), false, false, true, false, seats, false,
    )

    /**
     * Kotlin interface delegation sends every other PathRepository method to a proxy that throws,
     * so the presenter may call only the two overridden methods.
     */
    private val paths = object : PathRepository by unused<PathRepository>() {
        override suspend fun getCatalogPathSessions(pathId: Id<IPath>, freshness: Duration) =
            Either.first<List<PathSession>, Throwable>(
                listOf(session("full", 0, null), session("restricted", 3, RegistrationRequest.Managers), session("open", null, null)),
            )

        override suspend fun requestEnroll(sessionId: Id<PathSession>): Either<Any, Throwable> {
            requested += sessionId.raw
            return Either.first(Unit)
        }
    }

    private val classrooms = object : ClassroomRepository by unused<ClassroomRepository>() {
        override suspend fun getClassroomSlots(sessionId: String) =
            Either.first<List<ClassroomSlots>, Throwable>(emptyList())
    }

    /**
     * Group features always fail with an offline error, yet the test still expects content
     * afterwards, so this failure must not block the session list.
     */
    private val platform = object : PlatformRepository by unused<PlatformRepository>() {
        override suspend fun getGroupActiveFeatures(groupId: Id<IGroup>) =
            Either.second<GroupFeatures, Throwable>(IllegalStateException("offline"))
    }

    /**
     * Only the content language is answered, as en; any other member throws.
     */
    private val locale = object : LocaleRepository by unused<LocaleRepository>() {
        override val currentContentLanguage = "en"
    }

    @Test
    fun sessionsGetTheirActionAndARestrictedOneIsRequestedThenBackToThePath() = runTest {
        // Strings.stringProvider is global, so it must be set before the presenter builds any
        // text.
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext<Context>())
        // The test scope is passed in, so the presenter's coroutines run on the test scheduler and
        // advanceUntilIdle drains them.
        val presenter = SessionSelectionPresenter(
            this, GetSessionsInteractor(classrooms, paths, platform), SelfEnrollToPathInteractor(paths, locale),
            RequestEnrollInteractor(paths), ErrorUiModelMapper(), locale,
        )
        presenter.start(Id("path"))
        advanceUntilIdle()
        val content = presenter.uiModel.value as SessionSelectionUiModel.Content
        assertEquals(listOf(Action.FullSession, Action.EnrollmentRequest, Action.Register), content.sessions.map { it.action })

        // The collector starts before the action, and advanceUntilIdle lets it subscribe, so it is
        // already waiting when onAction emits.
        val navigation = async { presenter.navigation.first() }
        advanceUntilIdle()
        // Picking the restricted session is expected to call requestEnroll, and the list below
        // shows it happened exactly once.
        presenter.onAction(Id("restricted"))
        assertEquals(PathNavigation.BackToPath("path"), navigation.await())
        assertEquals(listOf("restricted"), requested)
    }

    /**
     * Proxy for T that throws on any call, naming the method.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
