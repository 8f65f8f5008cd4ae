/*
 * Builds the texts for the change-password screen. It produces an HTML consent message linking the
 * configured legal documents, and per-field error messages applied to an existing
 * ChangePasswordUiModel. Each getUiModelWithError overload returns a copy with at most one field
 * changed. To apply several errors, a caller must pass each result into the next call. Other
 * failures are reduced to a dialog description by the shared error mapper.
 */
package com.m360.mobile.login.ui.changepassword

import com.m360.mobile.account.core.interactor.ChangePasswordInteractor
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.login.core.helper.ChangePasswordInputChecker
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.extensions.filterNotNullValues
import com.m360.mobile.util.ui.Strings

internal class ChangePasswordUiModelMapper(private val errorUiModelMapper: ErrorUiModelMapper) {

    // Builds the legal terms message with a link for each configured policy
    @Suppress("SameParameterValue", "UnnecessaryVariable")
    fun getConsentMessage(
        privacyPolicyUrl: String?,
        mobileTermsOfUseUrl: String,
        platformTermsOfUseUrl: String?
    ): String {

        // Wraps the localized label in a bold anchor that points at url.
        fun linkHtml(url: String, textKey: String): String {
            val text = Strings[textKey]
            return "<a href=\"$url\"><b>$text</b></a>"
        }

        // A null optional URL produces no link and is dropped by the filter below.
        val privacyPolicyLink = privacyPolicyUrl?.let { linkHtml(it, "prefixed_legal_privacy_policy") }
        val mobileTermsOfUseLink = linkHtml(mobileTermsOfUseUrl, "prefixed_legal_mobile_terms_of_use")
        val platformTermsOfUseLink = platformTermsOfUseUrl?.let { linkHtml(it, "prefixed_legal_terms_of_use") }

        // Entries are listed as privacy policy, mobile terms, then platform terms. The mobile
        // terms link is never null.
        val configuredLinks = mapOf(
            "prefixed_legal_privacy_policy" to privacyPolicyLink,
            "prefixed_legal_mobile_terms_of_use" to mobileTermsOfUseLink,
            "prefixed_legal_terms_of_use" to platformTermsOfUseLink
        ).filterNotNullValues()
            .map { "${it.value}" }
        // The link count selects the phrasing. If only the privacy URL is null, two links remain
        // and are joined with the localized "_and_" text. Three links fill a dedicated three-link
        // template. The else branch gives an empty string.
        val legalMessagePolicies = when (configuredLinks.size) {
            1 -> configuredLinks.first()
            2 -> configuredLinks.joinToString(" ${Strings["_and_"]} ")
            3 -> Strings.format("legal_message_policies_3_policies", *configuredLinks.toTypedArray<String>())
            else -> ""
        }
        return Strings.format("legal_message_policies", legalMessagePolicies)
    }

    /**
     * Each branch changes at most one field and keeps the others, including messages set by
     * earlier calls. The too-short and too-simple cases reuse the account creation keys, and
     * too-short is formatted with the error's minimumLength.
     */
    fun getUiModelWithError(
        uiModel: ChangePasswordUiModel,
        error: ChangePasswordInputChecker.Error
    ): ChangePasswordUiModel =
        when (error) {
            is ChangePasswordInputChecker.Error.OldPasswordTooShort -> {
                uiModel.copy(
                    oldPasswordError = Strings.format(
                        "account_creation_password_too_short_formatted",
                        error.minimumLength
                    )
                )
            }

            is ChangePasswordInputChecker.Error.OldPasswordTooSimple -> {
                uiModel.copy(oldPasswordError = Strings["account_creation_password_special_char"])
            }

            is ChangePasswordInputChecker.Error.NewPasswordTooShort -> {
                uiModel.copy(
                    newPasswordError = Strings.format(
                        "account_creation_password_too_short_formatted",
                        error.minimumLength
                    )
                )
            }

            is ChangePasswordInputChecker.Error.NewPasswordTooSimple -> {
                uiModel.copy(newPasswordError = Strings["account_creation_password_special_char"])
            }

            is ChangePasswordInputChecker.Error.NewPasswordMatchOldPassword -> {
                uiModel.copy(newPasswordError = Strings["account_creation_passeword_shall_be_new"])
            }

            is ChangePasswordInputChecker.Error.RepeatNewPasswordDontMatch -> {
                uiModel.copy(repeatNewPasswordError = Strings["prompt_passwords_dont_match"])
            }

            // Left unchanged
            is ChangePasswordInputChecker.Error.TermsNotAccepted -> uiModel
        }

    /**
     * Only three responses map to field messages. Every other response reaches the else branch and
     * returns the model unchanged.
     */
    fun getUiModelWithError(
        uiModel: ChangePasswordUiModel,
        error: ChangePasswordInteractor.Response
    ): ChangePasswordUiModel =
        when (error) {
            ChangePasswordInteractor.Response.WrongCurrentPassword -> {
                uiModel.copy(oldPasswordError = Strings["error_incorrect_password"])
            }

            ChangePasswordInteractor.Response.InvalidNewPassword -> {
                uiModel.copy(newPasswordError = Strings["error_invalid_password"])
            }

            ChangePasswordInteractor.Response.ReusedPassword -> {
                uiModel.copy(newPasswordError = Strings["prompt_reused_password"])
            }

            // Left unchanged
            else -> uiModel
        }

    /**
     * Only the description of the mapped error model is returned, and its other fields are
     * discarded.
     */
    fun getDialogError(error: M360Error): String =
        errorUiModelMapper.mapError(error).errorDescription
}
