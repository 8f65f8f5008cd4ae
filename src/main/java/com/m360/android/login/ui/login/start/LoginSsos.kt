/*
 * Pairs the package-level ssos login model with false as a start-screen preview case, the
 * counterpart of LoginSso.
 */
package com.m360.android.login.ui.login.start

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginUiModel

internal object LoginSsos : PreviewParams.Data<Pair<LoginUiModel, Boolean>> {
    @Composable
    override fun value(): Pair<LoginUiModel, Boolean> = ssos to false
}
