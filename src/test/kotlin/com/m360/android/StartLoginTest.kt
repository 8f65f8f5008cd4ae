/*
 * End-to-end tests of sign-in and account flows, launched either from the start screen or from a
 * deep link built by link. They cover sign-out, the reset e-mail, magic links, the reset link with
 * its rules, SSO return tokens, self-registration, and a forced password change at sign-in. Each
 * test checks the screen that Host returns after the last action, and some also read
 * StandInBackend.state, for example to take the magic-link token. signOut is shared: it goes
 * through the profile and settings and confirms the dialog, and two tests use it to prove that
 * tokens are dropped.
 */
package com.m360.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.m360.android.login.ui.accountcreation.AccountCreationActivity
import com.m360.android.login.ui.changeforgottenpassword.ChangeForgottenPasswordActivity
import com.m360.android.login.ui.changepassword.ChangePasswordActivity
import com.m360.android.login.ui.login.LoginActivity
import com.m360.android.login.ui.resetpassword.ResetPasswordActivity
import com.m360.android.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host

/** A link that the device hands to the app (a mail's link). */
private fun link(pathAndQuery: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.courses.example$pathAndQuery"))

/** Signs out as the code offers it: profile, settings, log out, confirmed. */
private fun signOut(home: Activity): Activity {
    val profile = Host.clickDescribed(home, home.getString(R.string.menu_profile))
    val settings = Host.clickView(profile, profile.getString(R.string.profile_settings))
    Host.click(settings, settings.getString(R.string.log_out))
    // Confirming the dialog is what signs out; the screen returned afterwards is the result given
    // to the caller.
    return Host.clickDialog(settings.getString(R.string.ok))
}

class StartSignOutTest : StartJob() {
    @Test
    fun `the next start opens home with the stored tokens, signing out shows sign-in, and so does the start after`() {
        // signIn is done first so that tokens are stored; the following Host.launch is a fresh
        // start that must reuse them.
        signIn("open-sesame-42")
        val home = Host.launch()
        assertTrue(home is HomeActivity)
        assertTrue(signOut(home) is LoginActivity)
        // A start after sign-out must show login again, which proves that the stored tokens were
        // removed and not just hidden.
        assertTrue(Host.launch() is LoginActivity)
    }
}

class StartResetPasswordTest : StartJob() {
    @Test
    fun `forgot password sends the reset e-mail and says so`() {
        val start = Host.launch()
        val form = Host.click(start, start.getString(R.string.log_in))
        val reset = Host.click(form, form.getString(R.string.forgot_password_button))
        assertTrue(reset is ResetPasswordActivity)
        Host.type(reset, 0, "learner@courses.example")
        val sent = Host.click(reset, reset.getString(R.string.pwd_reset_button))
        assertTrue(sent.getString(R.string.pwd_reset_success) in Host.texts(sent))
    }
}

class StartMagicLinkTest : StartJob() {
    @Test
    fun `a magic link is sent, and its link signs in and opens home`() {
        val start = Host.launch()
        val form = Host.click(start, start.getString(R.string.magic_link_button_title))
        Host.type(form, 0, "learner@courses.example")
        val sent = Host.click(form, form.getString(R.string.magic_link_input_button_title))
        assertTrue(sent.getString(R.string.magic_link_waiting_room_title) in Host.texts(sent))
        // single() also asserts that exactly one link was recorded; its _id is the token that the
        // mail's link carries.
        val token = StandInBackend.state.all("magicLinks").single().string("_id")
        assertTrue(Host.launch(link("/magicLinkLogin/$token")) is HomeActivity)
    }
}

class StartChangeForgottenPasswordTest : StartJob() {
    @Test
    fun `the reset link sets a new password, which opens home and then signs in`() {
        // The form opens directly from the reset link, with no sign-in; the token in the query
        // identifies the account.
        val form = Host.launch(link("/changepw?token=reset-token-forgetful"))
        assertTrue(form is ChangeForgottenPasswordActivity)
        Host.type(form, 0, "fresh-start-77")
        Host.type(form, 1, "fresh-start-77")
        val home = agree(Host.click(form, form.getString(R.string.action_confirm)))
        assertTrue(home is HomeActivity)
        signOut(home)
        // Signing in with the new password and the account's e-mail proves that the backend itself
        // stored the change.
        assertTrue(signIn("fresh-start-77", "forgetful@courses.example") is HomeActivity)
    }
}

class StartChangeForgottenPasswordMismatchTest : StartJob() {
    @Test
    fun `two passwords that differ are refused with the app's message`() {
        val form = Host.launch(link("/changepw?token=reset-token-forgetful"))
        Host.type(form, 0, "fresh-start-77")
        Host.type(form, 1, "fresh-start-78")
        // The message shows as the user types; Confirm stays disabled meanwhile.
        val refused = Host.settle()
        assertTrue(refused is ChangeForgottenPasswordActivity)
        assertEquals(1, Host.texts(refused).count { it == refused.getString(R.string.prompt_passwords_dont_match) })
    }
}

class StartSsoTest : StartJob() {
    @Test
    fun `the SSO page's return link signs in with its token and opens home`() {
        // The token in the return link alone must sign in, with no form in between.
        assertTrue(Host.launch(link("/home?token=sso-return-token-sam")) is HomeActivity)
    }
}

class StartAccountCreationTest : StartJob() {
    @Test
    fun `the self-registration link creates the account, which opens home`() {
        val form = Host.launch(link("/api/users/create?signToken=invite-token-joiner"))
        assertTrue(form is AccountCreationActivity)
        // The form's texts are passed as the assertion message, so a failure shows what the form
        // holds instead of a password label.
        assertTrue(Host.texts(form).toString(), "Password" in Host.texts(form))
        Host.type(form, 0, "Jo")
        Host.type(form, 1, "Joiner")
        Host.type(form, 2, "joined-at-last-1")
        // The policy text formatted with an empty argument and trimmed of the space the blank
        // leaves is the label that is clicked.
        Host.click(form, form.getString(R.string.legal_message_policies, "").trim())
        assertTrue(Host.click(form, form.getString(R.string.account_creation_go)) is HomeActivity)
    }
}

class StartChangePasswordAtSignInTest : StartJob() {
    @Test
    fun `a default password is changed at sign-in, then home opens`() {
        // Signing in with this account yields ChangePasswordActivity instead of home, and that
        // screen is what signIn returns.
        val form = signIn("renew-me-2026", "newcomer@courses.example")
        assertTrue(form is ChangePasswordActivity)
        // The fields in order: the current password, the new one, and its confirmation.
        Host.type(form, 0, "renew-me-2026")
        Host.type(form, 1, "all-mine-2027")
        Host.type(form, 2, "all-mine-2027")
        Host.click(form, form.getString(R.string.legal_message_policies, "").trim())
        assertTrue(Host.click(form, form.getString(R.string.action_confirm)) is HomeActivity)
    }
}
