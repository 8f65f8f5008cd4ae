package com.m360.android

import com.m360.android.login.ui.login.LoginActivity
import com.m360.android.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import standin.host.Host
import standin.host.ProviderInstaller
import standin.host.ServiceBinder

/** The start job: the app as the device starts it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = M360Application::class, shadows = [ProviderInstaller::class, ServiceBinder::class])
class StartTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun `the app opens on the sign-in screen`() {
        val screen = Host.launch()
        assertTrue(screen is LoginActivity)
        assertTrue("Welcome" in Host.texts(screen))
    }

    @Test
    fun `the seeded learner signs in and reaches home`() {
        assertTrue(signIn("open-sesame-42") is HomeActivity)
    }

    @Test
    fun `a wrong password keeps the sign-in screen and tells why`() {
        val screen = signIn("not-the-password")
        assertTrue(screen is LoginActivity)
        assertEquals(1, Host.texts(screen).count { it == screen.getString(R.string.error_incorrect_password) })
    }

    private fun signIn(password: String): android.app.Activity {
        val start = Host.launch()
        val form = Host.click(start, start.getString(R.string.log_in))
        Host.type(form, 0, "learner@courses.example")
        Host.type(form, 1, password)
        return Host.click(form, form.getString(R.string.log_in))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            Host.startBackend()
        }
    }
}
