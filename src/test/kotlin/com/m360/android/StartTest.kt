package com.m360.android

import android.app.Activity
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

/**
 * The start job: the app as the device starts it, against the stand-in backend. Each start runs in
 * its own JVM (the pom's "start" execution), as each start of the app on a device is a new process.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = M360Application::class, shadows = [ProviderInstaller::class, ServiceBinder::class])
abstract class StartJob {
    @After
    fun tearDown() {
        stopKoin()
    }

    protected fun signIn(password: String, email: String = "learner@courses.example"): Activity {
        val start = Host.launch()
        val form = Host.click(start, start.getString(R.string.log_in))
        Host.type(form, 0, email)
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

class StartTest : StartJob() {
    @Test
    fun `the app opens on the sign-in screen`() {
        val screen = Host.launch()
        assertTrue(screen is LoginActivity)
        assertTrue("Welcome" in Host.texts(screen))
    }
}

class StartSignInTest : StartJob() {
    @Test
    fun `the seeded learner signs in and reaches home`() {
        assertTrue(signIn("open-sesame-42") is HomeActivity)
    }
}

class StartWrongPasswordTest : StartJob() {
    @Test
    fun `a wrong password keeps the sign-in screen and tells why`() {
        val screen = signIn("not-the-password")
        assertTrue(screen is LoginActivity)
        assertEquals(1, Host.texts(screen).count { it == screen.getString(R.string.error_invalid_credentials) })
    }
}
