/*
 * Turns login navigation events into Android screen launches from one activity. Each event kind
 * goes to a private route method that builds the target intent and starts it. SSO URLs open in a
 * Custom Tab that is tinted with the auth background color. If no browser is available, the error
 * is logged and a short toast is shown instead of letting the exception escape.
 */
package com.m360.android.login.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.m360.android.login.R
import com.m360.android.login.ui.changepassword.ChangePasswordActivity
import com.m360.android.login.ui.login.LoginActivity
import com.m360.android.login.ui.resetpassword.ResetPasswordActivity
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.util.log.log

class ActivityLoginNavigator(private val activity: Activity) : LoginNavigator {

    override fun navigate(navigation: LoginNavigation) {
        // Each event kind is sent to its own route method, which reads only the fields it needs.
        when (navigation) {
            is LoginNavigation.Sso -> handleSsoUrl(navigation.ssoUrl)
            is LoginNavigation.ChangeForgottenPassword -> routeToChangeForgottenPassword(navigation.login)
            is LoginNavigation.RefreshPassword -> routeToRefreshPassword()
            is LoginNavigation.Login -> routeToLogin(navigation)
        }
    }

    private fun routeToLogin(navigation: LoginNavigation.Login) {
        val intent = LoginActivity.newIntent(
            activity,
            navigation.ssoLogoutRedirect,
            navigation.showExpiredMagicLink,
            navigation.companyId,
            navigation.deepLink,
            navigation.unsupportedUrl,
        )
        // CLEAR_TASK works only together with NEW_TASK. The pair makes the login screen the sole
        // activity of a fresh task, so back cannot return to screens opened before it.
        if (navigation.clearBackStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The fade in and fade out animations replace the default transition for this launch only.
        val transition = ActivityOptionsCompat.makeCustomAnimation(
            activity, R.anim.fade_in, R.anim.fade_out
        )
        activity.startActivity(intent, transition.toBundle())
    }

    /**
     * showResetLinkError is false here because this route comes from a login navigation event
     * rather than an invalid reset link.
     */
    private fun routeToChangeForgottenPassword(login: String) {
        val intent = ResetPasswordActivity.newIntent(
            activity,
            showResetLinkError = false,
            login = login
        )
        activity.startActivity(intent)
    }

    private fun routeToRefreshPassword() {
        val intent = ChangePasswordActivity.newIntent(activity)
        activity.startActivity(intent)
    }

    private fun handleSsoUrl(ssoUrl: String) {
        val uri = Uri.parse(ssoUrl)
        // Only the default color scheme is set, so the toolbar uses the auth background color
        // whatever light or dark scheme the tab would otherwise pick.
        val defaultColors = ContextCompat.getColor(activity, R.color.authBackground)
        val intentBuilder = CustomTabsIntent.Builder()
        val params =
            CustomTabColorSchemeParams.Builder().setToolbarColor(defaultColors)
        intentBuilder.setDefaultColorSchemeParams(params.build())
        val customTabsIntent = intentBuilder.build()
        val referrer = Uri.parse("android-app://${activity.packageName}")
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, referrer)

        // launchUrl throws ActivityNotFoundException when no installed app can open the URL.
        // Catching it keeps the login screen running and gives the user feedback.
        try {
            customTabsIntent.launchUrl(activity, uri)
        } catch (exception: ActivityNotFoundException) {
            log(exception)
            Toast.makeText(activity, R.string.browser_not_found, Toast.LENGTH_SHORT).show()
        }
    }

}
