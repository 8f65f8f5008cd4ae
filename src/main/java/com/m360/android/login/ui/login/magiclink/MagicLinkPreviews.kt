/*
 * Previews MagicLinkView in the login theme on a full-size Surface, once per model from
 * MagicLinkProvider, with no-op callbacks so only the layout shows. The internal sample input and
 * mapper below are shared with that provider.
 */
package com.m360.android.login.ui.login.magiclink

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.ui.M360LoginTheme
import com.m360.mobile.login.ui.login.MagicLinkInputUiModel
import com.m360.mobile.login.ui.login.MagicLinkUiModel
import com.m360.mobile.login.ui.login.MagicLinkUiModelMapper

/**
 * Base input state that the provider copies to derive its loading and error variants.
 */
internal val content = MagicLinkInputUiModel(
    login = "someone@mail.example",
    isInputLoginButtonEnabled = true
)

internal val mapper = MagicLinkUiModelMapper()

@Preview
@Composable
fun MagicLinkContentPreview(
    @PreviewParameter(MagicLinkProvider::class)
    param: PreviewParams.Data<MagicLinkUiModel>
) {
    M360LoginTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // Resolved inside composition because value() is itself a composable function.
            val model = param.value()

            MagicLinkView(
                uiModel = model,
                reset = { },
                onLoginInputChanged = { },
                onBack = { },
                onConfirm = { }
            )
        }
    }
}
