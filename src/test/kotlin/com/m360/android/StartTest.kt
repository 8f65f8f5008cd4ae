/*
 * Drives the app through Robolectric from its launch screen, with the backend started once per
 * class before any test. StartJob holds the shared setup and two helpers. signIn types the
 * credentials into the form and submits it, then hands the resulting top activity to agree, which
 * ticks and confirms the terms dialog when one is showing. Each concrete subclass holds a single
 * start scenario and checks the screen it ends on.
 */
package com.m360.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.shadows.ShadowDialog
import standin.host.Host
import standin.host.ProviderInstaller
import standin.host.ServiceBinder
import standin.host.clickDialogView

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
        // Clears the global Koin context after each test, so the application created for a later
        // test can start its own.
        stopKoin()
    }

    /** Signs in from the start screen; [answer]: the legal texts home asks for after a first sign-in are then agreed to. */
    protected fun signIn(password: String, email: String = "learner@courses.example", answer: Boolean = true): Activity {
        // Each step works on the activity that the host reports as on top after the previous step.
        val start = Host.launch()
        val form = Host.click(start, start.getString(R.string.log_in))
        // Fields are addressed by position: 0 takes the mail and 1 takes the password.
        Host.type(form, 0, email)
        Host.type(form, 1, password)
        val top = Host.click(form, form.getString(R.string.log_in))
        return if (answer) agree(top) else top
    }

    /** The "Terms and policies" dialog that home shows after a first sign-in on the device: the user ticks every box, then Confirm; gives the top activity. */
    protected fun agree(screen: Activity): Activity {
        // Takes the last showing dialog that holds the checkbox container. When none is showing,
        // as after a failed sign-in, the screen comes back unchanged, so signIn can always call
        // this.
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.check_box_container) != null } ?: return screen
        // Each row of the container is a ViewGroup whose first child is the box, and all box ids
        // are gathered before any click.
        val boxes = dialog.findViewById<ViewGroup>(R.id.check_box_container)
        (0 until boxes.childCount).map { (boxes.getChildAt(it) as ViewGroup).getChildAt(0).id }.forEach { Host.clickDialogView(it) }
        // Confirm closes the dialog, and the activity then on top is what the caller gets back.
        return Host.clickDialog(screen.getString(R.string.action_confirm))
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
        // With answer left true, any terms dialog on home is confirmed first, so the check sees
        // the activity on top afterwards.
        assertTrue(signIn("open-sesame-42") is HomeActivity)
    }
}

class StartWrongPasswordTest : StartJob() {
    @Test
    fun `a wrong password keeps the sign-in screen and tells why`() {
        val screen = signIn("not-the-password")
        assertTrue(screen is LoginActivity)
        // The invalid-credentials message must appear exactly once, neither missing nor repeated.
        assertEquals(1, Host.texts(screen).count { it == screen.getString(R.string.error_invalid_credentials) })
    }
}
