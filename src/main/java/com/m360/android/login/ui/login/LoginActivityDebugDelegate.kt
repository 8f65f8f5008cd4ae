/*
 * Exposes whether debug settings are available and the Intent meant to open them.
 */
package com.m360.android.login.ui.login

import android.content.Intent

interface LoginActivityDebugDelegate {
    val isDebugSettingsAvailable: Boolean
    val debugSettingsIntent: Intent

}
