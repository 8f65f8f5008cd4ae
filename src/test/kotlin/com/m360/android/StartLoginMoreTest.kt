/*
 * Tests the login forms' refusals. A malformed e-mail must show the app's error exactly once and
 * create no magic-link record, and a new password that is too short must keep the change-password
 * screen open with the app's length message.
 */
package com.m360.android

import android.content.Intent
import android.net.Uri
import com.m360.android.login.ui.changeforgottenpassword.ChangeForgottenPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.host.Host

class StartMagicLinkInvalidEmailTest : StartJob() {
    @Test
    fun `a malformed e-mail is refused with the app's message and no link is sent`() {
        val start = Host.launch()
        val form = Host.click(start, start.getString(R.string.magic_link_button_title))
        // The address has no dot in its domain; the test expects the app to reject it before any
        // request is made.
        Host.type(form, 0, "learner@courses")
        // The keyboard's action key (Next) takes the focus to Send, as a user goes on from the field.
        Host.imeAction(form, 0)
        val refused = Host.click(form, form.getString(R.string.magic_link_input_button_title))
        // Counting the matches rather than testing membership also catches an error that is shown
        // twice.
        assertEquals(1, Host.texts(refused).count { it == refused.getString(R.string.error_invalid_email_address) })
        assertTrue(StandInBackend.state.all("magicLinks").isEmpty())
    }
}

class StartChangeForgottenPasswordRuleTest : StartJob() {
    @Test
    fun `a new password shorter than the rules allow is refused with the app's message`() {
        val form = Host.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.courses.example/changepw?token=reset-token-forgetful")))
        // The typed value has six characters, under the minimum of 8 that the expected message is
        // formatted with below.
        Host.type(form, 0, "short7")
        Host.type(form, 1, "short7")
        // The message shows as the user types; Confirm stays disabled meanwhile.
        val refused = Host.settle()
        assertTrue(refused is ChangeForgottenPasswordActivity)
        assertTrue(refused.getString(R.string.password_too_short_formatted, 8) in Host.texts(refused))
    }
}
