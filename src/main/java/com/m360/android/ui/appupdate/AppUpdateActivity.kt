/*
 * Shows a non-cancelable alert saying an update is required and keeps the user there until they
 * leave for the store. Pressing OK opens the app's store listing but does not close the dialog.
 * Any dismissal of the dialog finishes the activity. The companion's createIntent is the way to
 * launch it, including from outside an activity.
 */
package com.m360.android.ui.appupdate

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log

/**
 * Activity obstructing user to continue to use the App
 * due to a required update
 */
class AppUpdateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AlertDialog.Builder(this)
            .setMessage(com.m360.android.R.string.alert_api_version)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { finish() }
            .setCancelable(false)
            .create()
            .setButtonActionWithoutDismiss()
            .show()
    }

    private fun AlertDialog.setButtonActionWithoutDismiss(): AlertDialog {
        setOnShowListener { _ ->
            getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                routeToStore()
            }
        }
        return this
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, AppUpdateActivity::class.java).apply {
                // NEW_TASK allows starting this activity from a non-activity context, such as the
                // application.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    private fun routeToStore() {
        try {
            // Tries the store app's market scheme first; if no app handles it, falls back to the
            // web listing over https.
            startUrlIntent("market://details?id=com.m360.android")
        } catch (e: ActivityNotFoundException) {
            log(e, Logger.Level.INFO)
            startUrlIntent("https://play.google.com/store/apps/details?id=com.m360.android")
        }
    }

    private fun startUrlIntent(url: String) =
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
