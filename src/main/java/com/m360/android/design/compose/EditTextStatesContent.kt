/*
 * Lays out five EditText variants (filled, disabled, empty, error and focused) in a padded column,
 * so their visual states appear side by side.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

@Composable
internal fun EditTextStatesContent(requester: FocusRequester) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        EditText(label = "Label", value = "Filled")
        EditText(label = "Label", value = "Disabled", enabled = false)
        EditText(label = "Empty", value = "")
        EditText(label = "Label", value = "Error", isError = true)
        // Only this field carries the focusRequester modifier. The caller's requester must also go
        // to requestEditTextFocus for this field to receive focus.
        EditText(
            modifier = Modifier.focusRequester(requester),
            label = "Label",
            value = "Focused"
        )
    }
}
