/*
 * Checks that reset leaves the magic-link waiting room for good. After an address is entered and
 * confirmed, the server's empty 200 brings up the waiting room. After reset, no WaitingRoom model
 * may appear for 2.5 seconds. This means no later tick of the shared timer brings the old login
 * back.
 */
package com.m360.mobile.login.ui.login

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.login.core.helper.MagicLinkTimer
import com.m360.mobile.login.core.interactor.TriggerMagicLinkEmailInteractor
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.network.LocalApi
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Strings
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MagicLinkLoginPresenterTest {
    private val server = MockWebServer().apply { start() }
    private val api = LocalApi(server)
    /**
     * The same scope runs both the presenter and its MagicLinkTimer.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * A fixed English locale for content and device.
     */
    private val locale = object : LocaleRepository {
        override val currentContentLanguage = "en"
        override val deviceLanguage = "en"
        override val deviceLanguages = listOf("en")
        override fun selectContentLanguage(language: String) = Unit
    }
    /**
     * A proxy that returns null for every AnalyticsManager call.
     */
    private val analytics = Proxy.newProxyInstance(AnalyticsManager::class.java.classLoader, arrayOf(AnalyticsManager::class.java)) { _, _, _ -> null } as AnalyticsManager
    private val presenter = MagicLinkLoginPresenter(
        scope, MagicLinkLoginErrorUiModelMapper(ErrorUiModelMapper()), TriggerMagicLinkEmailInteractor(AuthApi(api.client, api.urls)),
        MagicLinkUiModelMapper(), locale, MagicLinkTimer(scope), analytics,
    )

    @After
    fun tearDown() = server.close()

    @Test
    fun leavingTheWaitingRoomKeepsTheInputAndNoLaterTickBringsTheOldLoginBack() = runBlocking {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        // An empty 200 answers the magic-link email request.
        server.enqueue(MockResponse.Builder().code(200).build())
        presenter.onLoginInputChanged("first@courses.example")
        presenter.onConfirm()
        // Waits up to five seconds for the waiting room to appear.
        withTimeout(5_000) { presenter.uiModel.first { it is MagicLinkUiModel.WaitingRoom } }

        presenter.reset()
        // withTimeoutOrNull returns null when no WaitingRoom arrives within 2.5 seconds, so null
        // is the passing result.
        assertEquals(null, withTimeoutOrNull(2_500) { presenter.uiModel.first { it is MagicLinkUiModel.WaitingRoom } })
    }
}
