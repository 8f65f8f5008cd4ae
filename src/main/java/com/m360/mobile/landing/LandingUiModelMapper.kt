package com.m360.mobile.landing

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

/**
 * Landing uiModel mapper.
 *
 * @param errorUiModelMapper the shared error uiModel mapper.
 */
class LandingUiModelMapper(
    private val errorUiModelMapper: ErrorUiModelMapper
) {
    /**
     * Provides landing uiModel when no visibility on content.
     * @param accountMail the account mail if known.
     */
    fun getVisibilityErrorUiModel(
        accountMail: String?
    ): LandingUiModel {
        // The first argument is passed as false for every error state; the message falls back to
        // the generic text when no mail is known, and action stays null.
        return LandingUiModel(
            false,
            error = ErrorUiModel(
                icon = Drawables.getRes("ic_placeholder_no_content"),
                title = Strings["error"],
                errorDescription = accountMail
                    ?.let { Strings.format("deep_link_no_access_format", accountMail) }
                    ?: Strings["deep_link_no_access"],
                action = null
            )
        )
    }

    /**
     * Provides landing uiModel when the deep link is expired.
     */
    fun getExpiredDeepLinkUiModel(
    ): LandingUiModel {
        // Same image and title as the visibility error, so both states look alike apart from the
        // message.
        return LandingUiModel(
            false,
            error = ErrorUiModel(
                icon = Drawables.getRes("ic_placeholder_no_content"),
                title = Strings["error"],
                errorDescription = Strings["deep_link_expired_link"],
                action = null, // no possible action
            )
        )
    }

    /**
     * Provides landing uiModel for an error.
     * @param error the error to display.
     */
    fun getUiModel(error: M360Error): LandingUiModel {
        // Unlike the other builders, the shared mapper decides icon, message and action.
        return LandingUiModel(
            false,
            error = errorUiModelMapper.mapError(error)
        )
    }
}
