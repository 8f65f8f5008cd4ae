/*
 * A Compose login text field that wraps EditText and shows one of three things below it: a list of
 * suggestions, an error label, or an empty spacer. The caller owns the text; each edit goes out
 * through onValueChange, and the same edit opens or closes the suggestion popup. Gaining or losing
 * focus also opens or closes the popup. Choosing a suggestion sends it to onSuggestionSelected and
 * closes the list. Enter and Tab are sent to optional callbacks before the text field sees them.
 */
package com.m360.android.login.ui.login.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.EditText
import com.m360.android.design.compose.label.InputErrorLabel
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.login.ui.M360LoginTheme

@Composable
fun InputLogin(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    isReadOnly: Boolean = false,
    onValueChange: (String) -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    suggestions: List<String> = emptyList(),
    onSuggestionSelected: (String) -> Unit = {},
    onEnterPressed: (() -> Unit)? = null,
    onTabPressed: (() -> Unit)? = null,
    error: String? = null,
    isEnabled: Boolean = true,
) {

    // Popup visibility lives only inside this composable. It is remembered across recompositions
    // with no key, so the caller can neither read it nor force it open.
    val openSuggestionsPopup = remember { mutableStateOf(false) }
    val suggestionsFiltered =
        suggestions.filter {
            it.contains(value, true)
        }

    Column(
        modifier = modifier.width(LocalMaxElementWidth.current),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EditText(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // The popup opens on focus only when the text is not blank and the
                        // unfiltered list is not empty. It can therefore open when no suggestion
                        // matches, which leaves an empty list at its 28 dp minimum height. Losing
                        // focus closes it.
                        val isFocused = it.isFocused && value.isNotBlank() && suggestions.isNotEmpty()
                        openSuggestionsPopup.value = isFocused
                    }
                    .onPreviewKeyEvent {
                        // The event is consumed only when a matching callback is set
                        when {
                            // Enter is matched on any event type so both key down and key up are
                            // consumed, but the callback runs on key down only, like Tab below.
                            it.key == Key.Enter -> {
                                if (it.type == KeyEventType.KeyDown) onEnterPressed?.invoke()
                                onEnterPressed != null
                            }
                            // Only key down is matched for Tab. A Tab key-up falls through to the
                            // else branch and is never consumed, even when onTabPressed is set.
                            it.key == Key.Tab && it.type == KeyEventType.KeyDown -> {
                                onTabPressed?.invoke()
                                onTabPressed != null
                            }
                            else -> false
                        }
                    },
            label = label,
            value = value,
            enabled = isEnabled,
            readOnly = isReadOnly,
            options = keyboardOptions,
            onValueChange = {
                onValueChange(it)
                openSuggestionsPopup.value = it.isNotBlank() && suggestions.isNotEmpty()
            },
            actions = keyboardActions,
            backgroundColor = M360Theme.colors.backgroundWhite,
        )

        // The suggestion list takes the place of the error label and spacer, so an error stays
        // hidden while suggestions are open.
        if (openSuggestionsPopup.value) {
            SuggestionsList(
                suggestions = suggestionsFiltered,
            ) {
                // The chosen text goes only to the callback, and the field's value is not changed
                // here. The caller must update value for the choice to appear in the field.
                onSuggestionSelected(it)
                openSuggestionsPopup.value = false
            }
        } else {
            // isNullOrBlank means an error made only of whitespace shows the spacer instead of a
            // label.
            if (!error.isNullOrBlank()) {
                InputErrorLabel(
                    error,
                    modifier =
                        Modifier
                            .padding(bottom = 4.dp)
                            .heightIn(min = LocalElementMargin.current),
                )
            } else {
                // The spacer is the same height as the error label's minimum height. The field
                // below keeps its place whether or not an error is shown, unless the error text is
                // taller than that minimum.
                Spacer(
                    modifier =
                        Modifier
                            .height(LocalElementMargin.current)
                            .fillMaxWidth(),
                )
            }
        }
    }
}

@Composable
private fun SuggestionsList(
    suggestions: List<String>,
    onSuggestionSelected: (String) -> Unit,
) {
    // The height is held between 28 and 150 dp. Longer lists scroll inside this area instead of
    // pushing the rest of the form down.
    LazyColumn(
        modifier =
        Modifier
            .heightIn(min = 28.dp, max = 150.dp),
    ) {
        // Rows are built by index, and each row captures its own item string so a click reports
        // the text shown in that row.
        items(suggestions.size) {
            val item = suggestions[it]
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clickable(
                            role = Role.Button,
                            onClick = { onSuggestionSelected(item) },
                        ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = item,
                    color = M360Theme.colors.foregroundNeutralRegular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = M360Theme.typography.bodyRegular,
                )
            }
        }
    }
}

/**
 * Four states are previewed: with suggestions, with an error, read-only, and disabled with an
 * error. With no focus and no typing, the first field's popup stays closed.
 */
@Preview(showBackground = true)
@Composable
private fun InputLoginPreview() {
    M360LoginTheme {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(44.dp),
        ) {
            InputLogin(
                label = "Adresse mail ou identifiant",
                value = "test@mail.example",
                suggestions = listOf("test@mail.example", "user@mail.example", "sample@mail.example"),
            )
            InputLogin(
                label = "Adresse mail ou identifiant",
                value = "other@ed",
                error = "Ce champ est obligatoire",
            )
            InputLogin(
                label = "Adresse mail ou identifiant",
                value = "",
                isReadOnly = true,
            )
            InputLogin(
                label = "Adresse mail ou identifiant",
                value = "",
                error = "Ce champ est obligatoire",
                isEnabled = false,
            )
        }
    }
}
