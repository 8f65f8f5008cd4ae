/*
 * Opens ResetPasswordActivity with the invalid-link flag taken from the event. It clears the
 * current task and starts a new one, so the reset screen becomes the task root and back cannot
 * reach earlier screens.
 */
package com.m360.android.login.navigation

import android.app.Activity
import android.content.Intent
import com.m360.android.login.ui.resetpassword.ResetPasswordActivity
import com.m360.mobile.login.navigation.ResetPasswordNavigation
import com.m360.mobile.login.navigation.ResetPasswordNavigator

class ActivityResetPasswordNavigator(private val activity: Activity) : ResetPasswordNavigator {

    override fun navigate(navigation: ResetPasswordNavigation) {
        val intent = ResetPasswordActivity.newIntent(
            activity,
            navigation.showInvalidLinkError
        )
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

}
