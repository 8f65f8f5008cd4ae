/*
 * Shows a dialog that cannot be cancelled, telling the user to update the app; its OK button opens
 * the app's store listing and leaves the dialog open. The dismiss listener finishes the activity.
 * routeToStore tries the market scheme first and falls back to the web listing. createIntent adds
 * the new-task flag so a non-activity context can start it.
 */
package com.m360.android.navigation.appupdate

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.R
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log

class AppUpdateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setMessage(R.string.alert_api_version)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { finish() }
            .setCancelable(false)
            .create()
            .setButtonActionWithoutDismiss()
            .show()
    }

    // Replaces the positive button's click handling so the dialog stays open after routing to the store
    private fun AlertDialog.setButtonActionWithoutDismiss(): AlertDialog = apply {
        // The positive button is only reachable once the dialog is shown, so its click handler is
        // replaced in the show listener; the replacement drops the default dismiss.
        setOnShowListener {
            getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { routeToStore() }
        }
    }

    private fun routeToStore() {
        try {
            // If no installed app handles the market scheme, startActivity throws
            // ActivityNotFoundException.
            startUrlIntent("market://details?id=com.m360.android")
        } catch (e: ActivityNotFoundException){
            log(e, Logger.Level.INFO)
            // A failure in this fallback is not caught here.
            startUrlIntent("https://play.google.com/store/apps/details?id=com.m360.android")
        }
    }

    private fun startUrlIntent(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AppUpdateActivity::class.java).apply {
                // Without this flag, starting from a non-activity context such as an application
                // context fails.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
