/*
 * Requests focus once on first composition; the Unit key stops recompositions from repeating it.
 */
package com.m360.android.design.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
internal fun requestEditTextFocus(requester: FocusRequester) {
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }
}
