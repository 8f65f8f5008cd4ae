/*
 * Takes the app's DebugPresenter from Koin, with a test scope as its parameter. It feeds the
 * presenter a deep link whose port is not a number and runs validation. The test then checks that
 * the deep-link state ends in an error and no longer shows progress.
 */
package com.m360.mobile.debug.ui

import com.m360.android.M360Application
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.host.ProviderInstaller
import standin.host.ServiceBinder

@RunWith(RobolectricTestRunner::class)
@Config(application = M360Application::class, shadows = [ProviderInstaller::class, ServiceBinder::class])
class DebugPresenterTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun validatingALinkWithAMistypedPortEndsWithAnError() {
        // An exception escaping the validation would otherwise end the test's JVM, as it crashes the app.
        val scope = CoroutineScope(Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> })
        // parametersOf hands the scope to the Koin definition, so the presenter launches its work
        // there. With Dispatchers.Unconfined, work that does not suspend has already run when
        // these calls return, so the state can be read straight away.
        val presenter = GlobalContext.get().get<DebugPresenter> { parametersOf(scope) }
        presenter.onDeepLinkUrlChange("https://app.courses.example:80a/course/play/1")
        presenter.onDeepLinkValidation()

        val deepLink = presenter.uiModel.value.deeplink
        // Expected pair: not in progress, in error.
        assertEquals(false to true, deepLink.isInProgress to deepLink.isError)
    }
}
