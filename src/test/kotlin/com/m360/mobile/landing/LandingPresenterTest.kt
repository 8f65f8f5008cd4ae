/*
 * Checks where the landing presenter sends the user at start, with and without a link, signed out
 * and signed in. Each call to navigationFor builds a fresh presenter over the same in-memory
 * account stub, collects the first navigation it emits and returns it. The stub's authentication
 * field is shared state, so setting it between two calls inside one test switches the signed-in
 * branch. Every dependency the flow must not touch is an unused proxy that throws on any call, so
 * reaching one fails the test with the method's name.
 */
package com.m360.mobile.landing

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRejecter
import com.m360.mobile.deeplink.DeepLinkResolver
import com.m360.mobile.deeplink.ProcessDeepLinkInteractor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.navigation.Navigation
import io.ktor.client.HttpClient
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class LandingPresenterTest {
    /**
     * This route requires authentication, so a matching link opened while signed out has to pass
     * through login with the link kept.
     */
    private object CourseLink : DeepLink.Route {
        override val isAuthenticationNeeded = true
    }

    /**
     * Only authentication and hasAuthentication are real; any other AccountRepository member
     * throws through the unused proxy. JUnit builds a new test instance per test method, so
     * authentication starts null in each test.
     */
    private val accounts = object : AccountRepository by unused<AccountRepository>() {
        override var authentication: Authentication? = null
        override fun hasAuthentication() = authentication != null
    }

    private fun navigationFor(url: String?): Navigation {
        var result: Navigation? = null
        runTest {
            val client = HttpClient()
            // The regex resolver maps only paths matching /courses/.* to CourseLink; any other
            // path on the host resolves to no route.
            val presenter = LandingPresenter(
                scope = this,
                accountRepository = accounts,
                processDeepLinkInteractor = ProcessDeepLinkInteractor(
                    accounts,
                    DeepLinkResolver(DeepLinkRejecter(listOf("courses.example")), listOf(RegexResolver("/courses/.*") { CourseLink })),
                    emptyList(), TokenAuthenticator(AuthApi(client, unused()), accounts), client, unused(),
                ),
                postReadStatusUpdater = object : PostReadStatusUpdater {
                    // Read-status syncing does nothing, so the emitted navigation is the only
                    // effect the test observes.
                    override suspend fun syncInboxReadStatusOnNavigation(navigation: Navigation) = Unit
                },
                uiModelMapper = LandingUiModelMapper(ErrorUiModelMapper()),
            )
            // The collector is queued on the test scope before start, so it is already waiting
            // when the presenter emits its first navigation.
            val navigation = async { presenter.navigation.first() }
            presenter.start(url)
            result = navigation.await()
        }
        // runTest returns only after its body completes, so result is set by now; the !! fails the
        // test if no navigation was recorded.
        return result!!
    }

    @Test
    fun withoutLinkSignedOutGoesToLoginAndSignedInGoesHome() {
        // Signed out with no link: login that clears the back stack.
        assertEquals(LoginNavigation.Login(clearBackStack = true), navigationFor(null))
        accounts.authentication = Authentication("a@b.c", null)
        assertEquals(HomeNavigation(clearBackStack = true), navigationFor(null))
    }

    @Test
    fun linkNeedingLoginKeepsTheLinkAndUnknownLinkIsHandedHome() {
        val course = "https://acme.courses.example/courses/42"
        // Signed out with the course link, the user goes to login without clearing the back stack,
        // and the URL is carried along as deepLink.
        assertEquals(LoginNavigation.Login(clearBackStack = false, deepLink = course), navigationFor(course))
        accounts.authentication = Authentication("a@b.c", null)
        val unknown = "https://acme.courses.example/unknown"
        // Signed in, a path that no resolver matches still goes home, with the URL passed as
        // unsupportedUrl.
        assertEquals(HomeNavigation(clearBackStack = true, unsupportedUrl = unknown), navigationFor(unknown))
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T that throws, naming the method, on every
     * call. T must be an interface, because Proxy accepts nothing else.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
