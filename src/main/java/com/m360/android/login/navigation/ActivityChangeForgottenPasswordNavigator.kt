/*
 * Starts ChangeForgottenPasswordActivity from the held activity, carrying the reset token from the
 * navigation event. It adds no intent flags, so the calling screen stays below it on the back
 * stack.
 */
package com.m360.android.login.navigation

import android.app.Activity
import com.m360.android.login.ui.changeforgottenpassword.ChangeForgottenPasswordActivity
import com.m360.mobile.login.navigation.ChangeForgottenPasswordNavigation
import com.m360.mobile.login.navigation.ChangeForgottenPasswordNavigator

class ActivityChangeForgottenPasswordNavigator(private val activity: Activity) :
    ChangeForgottenPasswordNavigator {

    override fun navigate(navigation: ChangeForgottenPasswordNavigation) {
        val intent =
            ChangeForgottenPasswordActivity.createIntent(activity, navigation.resetToken)
        activity.startActivity(intent)
    }

}
