/*
 * Login code reaches the main app only through this interface.
 */
package com.m360.android.login.ui

import android.app.Activity

/**
 * Leaves the login screens for the signed-in app, started from the given Activity.
 */
interface LoginFlowController {
    fun routeToMain(activity: Activity)
}
