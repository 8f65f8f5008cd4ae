/*
 * Shows a consent dialog with a checkbox and an HTML message, then reports through a callback
 * whether the user confirmed. The dialog is shown before its views are configured, because the
 * confirm button and the inflated layout views are looked up on the shown dialog. The confirm
 * button starts disabled and then follows the checkbox state.
 */
package com.m360.android.navigation.home.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.m360.android.R

class PrivacyPolicyConsentDialog(private val context: Context) {
    fun show(privacyPolicyUrl: String?, callback: (Boolean) -> Unit) {
        val dialog = showDialog(callback)
        configureDialogViews(dialog, privacyPolicyUrl)
    }

    private fun showDialog(callback: (Boolean) -> Unit): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(R.string.privacy_policy_consent_dialog_title)
            .setView(R.layout.dialog_privacy_policy_consent)
            .setPositiveButton(R.string.action_confirm) { _, _ ->
                callback(true)
            }
            .setOnCancelListener {
                // Cancelling, such as by a back press or a touch outside the dialog, reports
                // false, while confirming reports true.
                callback(false)
            }
            .show()
    }

    private fun configureDialogViews(dialog: AlertDialog, privacyPolicyUrl: String?) {
        val confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        confirmButton.isEnabled = false
        val text = context.getString(R.string.privacy_policy_consent_dialog_message_formatted, privacyPolicyUrl)
        dialog.findViewById<CheckBox>(R.id.checkBox)!!.setOnCheckedChangeListener { _, isChecked ->
            confirmButton.isEnabled = isChecked
        }
        dialog.findViewById<TextView>(R.id.text)!!.apply {
            this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Makes the links in the HTML text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
