/*
 * Pairs the calls the presenter makes on the view with the user actions the view reports.
 * showSharedModeEnabledMessage takes a string resource id, not text, so the view resolves the
 * message itself.
 */
package com.m360.android.navigation.settings

import androidx.annotation.StringRes
import com.m360.android.navigation.settings.model.SettingsUiModel

/**
 * The settings screen and its presenter.
 */
interface SettingsContract {

    interface View {
        fun showSettings(uiModel: SettingsUiModel)

        fun showSharedModeEnabledMessage(@StringRes messageId: Int)

        fun redirectToLanding()
    }

    interface Presenter {
        fun start()

        fun onSharedModeEnabled(enabled: Boolean)

        fun onDisconnect()
    }
}
