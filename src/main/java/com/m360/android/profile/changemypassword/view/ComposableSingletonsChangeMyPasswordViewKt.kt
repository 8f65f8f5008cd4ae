/*
 * Supplies reusable composable lambdas: one renders ChangeMyPasswordView with a freshly
 * constructed ChangePasswordUiModel and five empty lambdas, and the other places that content
 * inside a material Surface.
 */
package com.m360.android.profile.changemypassword.view

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

import com.m360.mobile.profile.ui.changepassword.ChangePasswordUiModel

internal val changeMyPasswordViewContent: @Composable () -> Unit =
    @Composable {
        val model = ChangePasswordUiModel()
        ChangeMyPasswordView(
            model,
            {},
            {},
            {},
            {},
            {},
        )
    }

internal val changeMyPasswordSurface: @Composable () -> Unit =
    @Composable {
        // The content lambda is passed by reference, so it is composed inside the Surface.
        Surface(content = changeMyPasswordViewContent)
    }
