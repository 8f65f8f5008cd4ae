/*
 * Defines sample composables for the password input: one stacks four InputPassword fields in a
 * padded Column, and the other places that Column on a Material Surface. The fields share a label,
 * a placeholder and no-op callbacks, so typing or clicking changes no outside state. The Surface
 * lambda reads the Column lambda from the same object.
 */
package com.m360.android.design.compose.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsInputPasswordFieldKt {
    // Column of password field samples; unset arguments keep the field's own defaults
    internal val lambda_139107492: @Composable () -> Unit = {
        val modifier = Modifier.Companion.padding(8.dp)
        val arrangementCenter = Arrangement.Center
        val horizontal = Alignment.Start

        Column(
            modifier = modifier,
            horizontalAlignment = horizontal,
            verticalArrangement = arrangementCenter,
            content = {
                InputPassword(
                    label = "Password",
                    placeholder = "password",
                    onPasswordChanged = {},
                    onClearClicked = {},
                    onVisibilityChanged = {}
                )
                InputPassword(
                    label = "Password",
                    placeholder = "password",
                    onPasswordChanged = {},
                    onClearClicked = {},
                    onVisibilityChanged = {},
                    isError = false
                )
                InputPassword(
                    label = "Password",
                    placeholder = "password",
                    onPasswordChanged = {},
                    onClearClicked = {},
                    onVisibilityChanged = {},
                    confirmation = true,
                    hint = "Passwords are the same"
                )
                InputPassword(
                    label = "Password",
                    placeholder = "password",
                    onPasswordChanged = {},
                    onClearClicked = {},
                    onVisibilityChanged = {},
                    confirmation = true
                )
            }
        )
    }

    /**
     * The Surface gives the samples a Material background and content color. lambda_139107492 is
     * declared above this property and is read each time this lambda composes, so its value is
     * already set.
     */
    internal val lambda_627181080: @Composable () -> Unit = {
        Surface(
            content = lambda_139107492
        )
    }
}
