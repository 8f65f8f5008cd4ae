/*
 * Calls LoginUiModel.default with a sample id, instead of using the package-level default value,
 * and pairs the result with false.
 */
package com.m360.android.login.ui.login.start

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginUiModel

internal object LoginFromId : PreviewParams.Data<Pair<LoginUiModel, Boolean>> {
    @Composable
    override fun value(): Pair<LoginUiModel, Boolean> = LoginUiModel.default("id") to false
}
