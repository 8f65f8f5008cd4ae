/*
 * Shows a consent dialog with one checkbox row per legal agreement and reports the outcome through
 * a callback. The dialog is shown first, then its confirm button and container are looked up, rows
 * are inflated into the container, and each checkbox toggle re-checks whether every box is ticked.
 * Confirmation only becomes possible once all boxes are checked.
 */
package com.m360.android.ui.home.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.m360.android.R
import com.m360.mobile.account.core.entity.LegalAgreement

class LegalConsentDialog(private val context: Context) {
    /**
     * Collects every checkbox built by buildLayout; updateConfirmButton reads it to decide whether
     * confirming is allowed.
     */
    private val checkBoxes: MutableList<CheckBox> = mutableListOf()

    fun show(agreements: List<LegalAgreement>, callback: (Boolean) -> Unit): AlertDialog {
        // The dialog must already be shown here, because AlertDialog only creates its buttons and
        // content views at show time.
        val dialog = showDialog(callback)
        val confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        confirmButton.isAllCaps = false
        confirmButton.setTypeface(confirmButton.typeface, Typeface.BOLD)

        configureDialogViews(dialog, agreements)
        return dialog
    }

    /**
     * The callback receives true from the confirm button and false when the dialog is cancelled,
     * for example by the back key.
     */
    private fun showDialog(callback: (Boolean) -> Unit) =
        AlertDialog.Builder(context)
            .setTitle(R.string.legal_consent_title)
            .setView(R.layout.dialog_privacy_policy_consent)
            .setPositiveButton(R.string.action_confirm) { _, _ -> callback(true) }
            .setOnCancelListener { callback(false) }
            .show()

    private fun LegalAgreement.toSpanned(): Spanned {
        val formattedAgreement =
            when (this) {
                is LegalAgreement.ModerationCharter ->
                    context.getString(R.string.moderation_charter_message_formatted, url)
                is LegalAgreement.PrivacyPolicy -> context.getString(R.string.privacy_policy_message_formatted, url)
                is LegalAgreement.MobileTermsOfUse ->
                    context.getString(R.string.mobile_terms_of_use_message_formatted, url)
                is LegalAgreement.PlatformTermsOfUse ->
                    context.getString(R.string.terms_of_use_message_formatted, url)
            }

        // Legacy mode turns the formatted string's HTML, including the embedded url, into
        // clickable spans.
        return HtmlCompat.fromHtml(formattedAgreement, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun LegalAgreement.toViewId(): Int =
        when (this) {
            is LegalAgreement.ModerationCharter -> R.id.moderation_charter_check
            is LegalAgreement.PrivacyPolicy -> R.id.privacy_policy_check
            is LegalAgreement.MobileTermsOfUse -> R.id.mobile_terms_of_use_check
            is LegalAgreement.PlatformTermsOfUse -> R.id.platform_terms_of_use_check
        }

    private fun configureDialogViews(dialog: AlertDialog, agreements: List<LegalAgreement>) {
        val confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Starts disabled, and only a checkbox change re-enables it. With an empty agreement list
        // no checkbox exists, so it stays disabled.
        confirmButton.isEnabled = false

        // If the layout has no such container, rows are not built and the button stays disabled.
        val checkBoxContainer = dialog.findViewById<LinearLayout>(R.id.check_box_container) ?: return
        agreements
            .map { agreement ->
                buildLayout(checkBoxContainer, agreement.toViewId(), agreement.toSpanned()) { _, _ ->
                    updateConfirmButton(confirmButton)
                }
            }.forEach(checkBoxContainer::addView)
    }

    private fun updateConfirmButton(confirmButton: Button) {
        // For example, with three agreements and two boxes ticked, all() is false and the button
        // stays disabled until the third is ticked.
        confirmButton.isEnabled = checkBoxes.all { it.isChecked }
    }

    private fun buildLayout(
        locationContainer: ViewGroup,
        id: Int,
        message: Spanned,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener,
    ): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy_check_box, locationContainer, false)

        val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
        val textView = view.findViewById<TextView>(R.id.checkbox_text)

        checkBox.apply {
            checkBoxes.add(this)
            // Each agreement type gets a fixed view id, so two agreements of the same type would
            // give two checkboxes with one id.
            this.id = id
            setOnCheckedChangeListener(onCheckedChangeListener)
        }
        textView.apply {
            text = message
            // This is needed for the links in the spanned text to respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        return view
    }
}
