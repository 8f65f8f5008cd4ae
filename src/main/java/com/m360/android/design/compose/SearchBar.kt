/*
 * Renders a search row: an optional back button followed by a single-line text field whose text is
 * owned by the caller through query and onSearchQueryChanged. SearchBar lays out the row and
 * creates the FocusRequester. SearchField attaches that requester to its text field, so the field
 * takes focus when the bar first appears. A search is submitted by the soft keyboard's Search
 * action or by a hardware Enter key, and both pass the current query to onSearchButtonClicked.
 * Clearing goes through onClear; the field never edits query itself.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.util.ui.Strings

@Composable
fun SearchBar(
    query: String,
    onSearchQueryChanged: (String) -> Unit,
    onSearchButtonClicked: (String) -> Unit,
    onBackClick: (() -> Unit)?,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recompositions. SearchField attaches it with the
    // focusRequester modifier, which must happen before requestFocus is called.
    val focusRequester = remember { FocusRequester() }
    // Padding depends on the back button. With onBackClick null the row gets 16dp start and 16dp
    // top; otherwise it gets 0dp start and 8dp top.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = if (onBackClick == null) 16.dp else 0.dp,
                top = if (onBackClick == null) 16.dp else 8.dp,
                end = 16.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBackClick != null) {
            BackButton(onBack = onBackClick)
        }

        SearchField(
            focusRequester,
            query,
            onClear,
            onSearchButtonClicked,
            onSearchQueryChanged,
        )
    }

    // Keyed on Unit, so focus is requested only on the first composition, not on every query
    // change. The effect runs after composition, when the requester is already attached, and
    // showKeyboardOnFocus then opens the keyboard.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
fun SearchField(
    focusRequester: FocusRequester,
    query: String,
    onClear: () -> Unit,
    onSearchButtonClicked: (String) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
) {
    val shape = RoundedCornerShape(8.dp)
    BasicTextField(
        value = query,
        onValueChange = onSearchQueryChanged,
        modifier = modifier
            .accessibilityId("search_bar")
            .semantics {
                // An empty query gives an empty description. Any text, even only spaces, gives the
                // search label.
                contentDescription = if (query.isEmpty()) "" else Strings.get("search_text")
            }
            .border(1.dp, M360Theme.colors.buttonPrimaryDisabled, shape)
            .background(backgroundColor, shape)
            .focusRequester(focusRequester)
            .fillMaxWidth()
            .manageEnterKey(
                onEnter = remember(onSearchButtonClicked, query) {
                    {
                        // remember is keyed on query as well as the callback, so the lambda is
                        // rebuilt on every edit. Without the query key, Enter would submit the
                        // text captured when the lambda was first created.
                        onSearchButtonClicked(query)
                    }
                },
            )
            .height(44.dp),
        textStyle = M360Theme.typography.bodyRegular,
        keyboardOptions = KeyboardOptions(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Search,
            showKeyboardOnFocus = true,
        ),
        keyboardActions = KeyboardActions(
            onSearch = remember<KeyboardActionScope.() -> Unit>(onSearchButtonClicked, query) {
                {
                    // Same keying as the Enter handler, so the IME Search action also submits the
                    // latest query.
                    onSearchButtonClicked(query)
                }
            },
        ),
        singleLine = true,
    ) { innerTextField ->
        TextFieldDefaults.TextFieldDecorationBox(
            value = query,
            innerTextField = innerTextField,
            enabled = true,
            singleLine = true,
            isError = false,
            visualTransformation = VisualTransformation.None,
            interactionSource = remember { MutableInteractionSource() },
            colors = textFieldColors(),
            placeholder = {
                Text(text = Strings.get("search_text"))
            },
            leadingIcon = {
                Icon(imageVector = Icons.Filled.Search, contentDescription = null)
            },
            trailingIcon = {
                if (!query.isBlank()) {
                    // Shown only when the query has a non-whitespace character, so "  " shows no
                    // clear button although it is not empty. The button only calls onClear; the
                    // field empties only once the caller resets query.
                    IconButton(
                        onClick = onClear,
                        modifier = Modifier.accessibilityId("clear_search"),
                        content = {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                        },
                    )
                }
            },
            contentPadding = PaddingValues(vertical = 0.dp),
        )
    }
}

// Consumes Enter key-down and fires onEnter on key-up.
private fun Modifier.manageEnterKey(onEnter: () -> Unit) = onPreviewKeyEvent {
    // Runs in the preview pass, before the text field sees the key. Returning true on key-down
    // consumes Enter so the field does not act on it.
    if (it.key == Key.Enter && it.type == KeyEventType.KeyDown) {
        true
    } else if (it.key == Key.Enter && it.type == KeyEventType.KeyUp) {
        // Submission waits for key-up, so a held Enter fires onEnter once, on release.
        onEnter()
        true
    } else {
        // Every other key returns false and reaches the text field normally.
        false
    }
}

@Preview
@Composable
private fun SearchFieldPreview() {
    M360Theme {
        // TODO Add a valid preview
    }
}
