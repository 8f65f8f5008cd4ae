/*
 * Drives ChallengeCreationPresenter through its group, course and expiry-date steps with a
 * repository whose createChallenge always fails, checking uiModel after each step. The presenter
 * runs its work in the runTest scope, so advanceUntilIdle decides when the creation completes; the
 * second test holds the creation on a CompletableDeferred so that back can be pressed while it is
 * pending. Strings must point at the Robolectric context before the error text is built.
 */
package com.m360.mobile.challenge.ui.creation

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.challenge.core.interactor.CreateChallengeInteractor
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeCreationParams
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.challenge.ui.creation.main.model.ChallengeCreationUiModel
import com.m360.mobile.challenge.ui.creation.main.presenter.ChallengeCreationPresenter
import com.m360.mobile.challenge.ui.presenter.ChallengeAnalytics
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.today
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Strings
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChallengeCreationPresenterTest {

    @Test
    fun theExpiryStepStartsTwoWeeksAheadAndAFailedCreationReturnsToItWithAnError() = runTest {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        // Delegation to a null-returning proxy; only createChallenge, the one call whose result
        // matters here, is written out.
        val repository = object : ChallengeRepository by fake<ChallengeRepository>() {
            override suspend fun createChallenge(params: ChallengeCreationParams) = Failure<Challenge>(IllegalStateException("offline"))
        }
        // The presenter gets the test scope, so its coroutines run under the test's virtual time.
        val presenter = ChallengeCreationPresenter(this, CreateChallengeInteractor(repository), ChallengeAnalytics(fake<AnalyticsManager>()))

        presenter.onGroupsValidated(listOf(Id("g1")))
        presenter.onCourseValidated(Id("c1"))
        // Once groups and course are chosen, the date step starts 14 days after today.
        assertEquals(ChallengeCreationUiModel.ExpiryDateSelection(Clock.today().plus(DatePeriod(days = 14))), presenter.uiModel.value)

        val date = LocalDate(2030, 1, 31)
        presenter.onExpiryDateValidated(date)
        // Runs the creation until it fails, which brings back the date step with the chosen date
        // and an error message.
        advanceUntilIdle()
        assertEquals(
            ChallengeCreationUiModel.ExpiryDateSelection(date, "The challenge could not be created. Please try again."),
            presenter.uiModel.value,
        )

        // Back from the date step returns to course selection, still holding the group and the
        // course.
        presenter.onBack()
        assertEquals(ChallengeCreationUiModel.CourseSelection(listOf(Id("g1")), Id("c1")), presenter.uiModel.value)
    }

    @Test
    fun backWhileTheCreationRunsThenAFailureReturnsToTheDateStepWithAnError() = runTest {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        // Keeps createChallenge suspended until the test completes it.
        val answer = CompletableDeferred<Unit>()
        val repository = object : ChallengeRepository by fake<ChallengeRepository>() {
            override suspend fun createChallenge(params: ChallengeCreationParams): Either<Challenge, Throwable> {
                answer.await()
                return Failure(IllegalStateException("offline"))
            }
        }
        val presenter = ChallengeCreationPresenter(this, CreateChallengeInteractor(repository), ChallengeAnalytics(fake<AnalyticsManager>()))
        presenter.onGroupsValidated(listOf(Id("g1")))
        presenter.onCourseValidated(Id("c1"))
        val date = LocalDate(2030, 1, 31)

        presenter.onExpiryDateValidated(date)
        // The creation is now started and waiting on answer.
        advanceUntilIdle()
        // Back is pressed while the creation is still pending.
        presenter.onBack()
        answer.complete(Unit)
        // The failure arrives after back was pressed, and the presenter still shows the date step
        // with the error.
        advanceUntilIdle()

        assertEquals(
            ChallengeCreationUiModel.ExpiryDateSelection(date, "The challenge could not be created. Please try again."),
            presenter.uiModel.value,
        )
    }

    /**
     * A dynamic proxy whose every method returns null, used where return values are never read.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
}
