/*
 * Pairs the package-level default login model with true as a start-screen preview case.
 */
package com.m360.android.login.ui.login.start

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginUiModel

/**
 * The Boolean is its only difference from LoginDefault, which pairs the same model with false.
 */
internal object LoginChecked : PreviewParams.Data<Pair<LoginUiModel, Boolean>> {
    @Composable
    override fun value(): Pair<LoginUiModel, Boolean> = default to true
}
