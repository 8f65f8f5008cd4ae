/*
 * Shows a consent dialog with one checkbox per legal agreement and reports the answer through a
 * callback. The callback gets true when Confirm is pressed and false when the dialog is cancelled.
 * show builds and displays the dialog first, then restyles the positive button and fills the
 * checkbox container, because those views are reached through the shown dialog. Every checkbox is
 * recorded in checkBoxes, and each toggle enables Confirm only while all of them are checked.
 */
package com.m360.android.navigation.home.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.m360.android.R
import com.m360.mobile.account.core.entity.LegalAgreement

class LegalConsentDialog internal constructor(private val context: Context) {

    /**
     * Holds each checkbox built by buildLayout, and the Confirm button's enabled state is computed
     * from all entries here.
     */
    private val checkBoxes = mutableListOf<CheckBox>()

    fun show(agreements: List<LegalAgreement>, callback: (Boolean) -> Unit): AlertDialog =
        showDialog(callback).also { dialog ->
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                isAllCaps = false
                setTypeface(typeface, Typeface.BOLD)
            }

            configureDialogViews(dialog, agreements)
        }

    /**
     * The builder's show() displays the dialog before it is returned, so the caller can then reach
     * its buttons and inflated views.
     */
    private fun showDialog(callback: (Boolean) -> Unit) =
        AlertDialog.Builder(context)
            .setTitle(R.string.legal_consent_title)
            .setView(R.layout.dialog_privacy_policy_consent)
            .setPositiveButton(R.string.action_confirm) { _, _ -> callback(true) }
            .setOnCancelListener { callback(false) }
            .show()

    /**
     * Each agreement's URL is inserted into its formatted string resource and parsed as HTML, so
     * the text can carry a link.
     */
    private fun toSpanned(agreement: LegalAgreement) = HtmlCompat.fromHtml(
        when (agreement) {
            is LegalAgreement.ModerationCharter ->
                context.getString(R.string.moderation_charter_message_formatted, agreement.url)

            is LegalAgreement.PrivacyPolicy ->
                context.getString(R.string.privacy_policy_message_formatted, agreement.url)

            is LegalAgreement.MobileTermsOfUse ->
                context.getString(R.string.mobile_terms_of_use_message_formatted, agreement.url)

            is LegalAgreement.PlatformTermsOfUse ->
                context.getString(R.string.terms_of_use_message_formatted, agreement.url)
        },
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )

    private fun toViewId(agreement: LegalAgreement) = when (agreement) {
        is LegalAgreement.ModerationCharter -> R.id.moderation_charter_check
        is LegalAgreement.PrivacyPolicy -> R.id.privacy_policy_check
        is LegalAgreement.MobileTermsOfUse -> R.id.mobile_terms_of_use_check
        is LegalAgreement.PlatformTermsOfUse -> R.id.platform_terms_of_use_check
    }

    private fun configureDialogViews(dialog: AlertDialog, agreements: List<LegalAgreement>) {
        // Confirm starts disabled, so with an empty agreement list no listener ever runs and it
        // stays disabled.
        val buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            isEnabled = false
        }

        val linearLayout = dialog.findViewById<LinearLayout>(R.id.check_box_container)
        // If the inflated layout has no container, no checkboxes are added and Confirm remains
        // disabled.
        linearLayout?.apply {
            // With two agreements, checking one leaves Confirm disabled. Checking the second makes
            // all() true and enables it, and unchecking either disables it again.
            agreements.map { agreement ->
                buildLayout(
                    linearLayout,
                    toViewId(agreement),
                    toSpanned(agreement),
                ) { _, _ ->
                    buttonPositive.isEnabled = checkBoxes.all { it.isChecked }
                }
            }.forEach { addView(it) }
        }
    }

    private fun buildLayout(
        container: ViewGroup,
        id: Int,
        text: Spanned,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener,
    ): View {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_privacy_policy_check_box, container, false)

        val checkbox = itemView.findViewById<CheckBox>(R.id.checkbox)
        val checkboxText = itemView.findViewById<TextView>(R.id.checkbox_text)

        // Registered before the listener is attached, so the all-checked test includes this box
        // from its first toggle.
        checkBoxes.add(checkbox)

        checkbox.apply {
            // Replaces the layout's generic checkbox id with the agreement-specific one.
            setId(id)
            setOnCheckedChangeListener(onCheckedChangeListener)
        }

        checkboxText.apply {
            setText(text)
            // Lets the links in the HTML text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        return itemView
    }
}
