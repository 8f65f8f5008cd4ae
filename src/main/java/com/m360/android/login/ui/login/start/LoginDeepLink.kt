/*
 * Builds a start-screen preview case whose model carries a deep link as its forward navigation.
 */
package com.m360.android.login.ui.login.start

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.login.ui.login.LoginUiModel

internal object LoginDeepLink : PreviewParams.Data<Pair<LoginUiModel, Boolean>> {
    /**
     * Copies the default model, replacing only forwardNavigation with a sample-path deep link, and
     * pairs it with false like every start case except LoginChecked.
     */
    @Composable
    override fun value(): Pair<LoginUiModel, Boolean> = default.copy(
        forwardNavigation = ExternalNavigation.DeepLink("/path/path_id"),
    ) to false
}
