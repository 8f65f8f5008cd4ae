/*
 * Checks that the path dashboard presenter shows its error state at once when offline. Every
 * dependency is a throwing proxy except the path image lookup, an account lookup that fails, and a
 * network checker that reports offline. The scope uses Dispatchers.Unconfined, so work launched by
 * start runs on the calling thread up to its first suspension. That is why uiModel.value can be
 * read right after start without waiting.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.core.interactor.DashboardEnabledHelper
import com.m360.mobile.managerdashboard.core.interactor.GetPathDashboardInteractor
import com.m360.mobile.managerdashboard.core.interactor.SendRemindersInteractor
import com.m360.mobile.managerdashboard.ui.mapper.DashboardImageMapper
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import java.lang.reflect.Proxy
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PathDashboardPresenterTest {

    @Test
    fun aPathDashboardThatCannotLoadShowsItsError() {
        // Strings and Drawables are globals that must point at the Robolectric context before the
        // presenter builds models.
        val context = ApplicationProvider.getApplicationContext<Context>()
        Strings.stringProvider = ContextStringProvider(context)
        Drawables.context = context
        // The path image lookup returns content holding only the path id.
        val media = object : MediaContentRepository by unused<MediaContentRepository>() {
            override fun getPathImage(pathId: Id<*>, companyId: Id<ICompany>) = MediaContent(pathId, null, null)
        }
        // The account lookup always fails, as if signed out.
        val noUser = object : AccountRepository by unused<AccountRepository>() {
            override suspend fun getAccountUser(freshness: Duration): Either<AccountUser, Throwable> = Failure(IllegalStateException("signed out"))
        }
        // Only isNetworkAvailable is real, and it reports no network.
        val offline = object : NetworkChecker by unused<NetworkChecker>() {
            override fun isNetworkAvailable() = false
        }
        // Both interactors share this helper, built on the offline checker.
        val dashboardEnabled = DashboardEnabledHelper(unused(), offline)
        val pathImages = PathImageFactory(noUser, media)
        // Both interactors get throwing proxies for their other dependencies, so the test fails if
        // the offline refusal does not come before them.
        val presenter = PathDashboardPresenter(
            CoroutineScope(Dispatchers.Unconfined),
            GetPathDashboardInteractor(unused(), unused(), unused(), dashboardEnabled),
            SendRemindersInteractor(unused(), dashboardEnabled),
            ErrorUiModelMapper(),
            unused(),
            pathImages,
            DashboardImageMapper(UserImageFactory(media), pathImages, CourseImageFactory(media)),
        )

        // Starts the dashboard for path "p1" with its title.
        presenter.start("p1", "Onboarding")

        // Offline, the dashboard is refused at once: the error and its retry show, not the loading rows
        assertTrue(presenter.uiModel.value.toString(), presenter.uiModel.value is PathDashboardUiModel.Error)
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T that throws, naming the method, on every
     * call. T must be an interface, because Proxy accepts nothing else.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
