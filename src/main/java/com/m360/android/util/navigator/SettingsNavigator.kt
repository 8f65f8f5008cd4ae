/*
 * Opens this app's page in the system application details settings.
 */
package com.m360.android.util.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class SettingsNavigator(private val context: Context) {

    fun navigateToSettings() {
        val uri = Uri.fromParts("package", context.packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
            // Required when the context is not an Activity; without it, startActivity from such a
            // context fails.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
