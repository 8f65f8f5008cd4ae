/*
 * Builds a modal popup in Compose: a dimmed full-screen overlay that centres a popup, the popup
 * card itself, and reusable header and body pieces to put inside it. Popup stacks three private
 * sections in a Column inside a Card: Header, then Content, then Buttons. Header shows the
 * optional header content and a close button, which appears only when onCancel is given. Content
 * shows the centred title and the optional footer content. The default title colour depends on
 * whether header content exists, and the close icon is tinted with that same colour. The preview
 * functions at the end show the main combinations under M360Theme.
 */
package com.m360.android.design.compose.popup

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId

/**
 * Filler body text passed to TextBody by the previews below.
 */
private const val LONG_BODY_TEXT =
    "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aliquam consectetur facilisis nulla, " +
            "ut ullamcorper elit laoreet a. Cras commodo cursus arcu, id dignissim odio dapibus sit amet."

/**
 * Sample buttons with empty click handlers, one for each button style, so the spacing rules in
 * Buttons can be seen in the previews.
 */
internal val buttonList = listOf(
    PopupButton("I like it", "likeButton", {}, M360ButtonStyle.Primary),
    PopupButton("I have some feedback", "feedbackButton", {}, M360ButtonStyle.Secondary),
    PopupButton("Ask me later", "laterButton", {}, M360ButtonStyle.Tertiary),
)

/**
 * Fills the screen with 60% black and gives the popup lambda a modifier that adds 24dp of
 * horizontal padding and centres it in the Box; the popup is only centred if it applies that
 * modifier. A tap that reaches the overlay calls onCancel when one is given.
 */
@Composable
fun PopupOverlay(
    modifier: Modifier = Modifier,
    onCancel: (() -> Unit)? = null,
    popup: @Composable BoxScope.(modifier: Modifier) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .pointerInput(Unit) {
                // When onCancel is null, the tap is still detected but does nothing.
                detectTapGestures {
                    onCancel?.invoke()
                }
            },
    ) {
        popup(Modifier
            .padding(horizontal = 24.dp)
            .align(Alignment.Center))
    }
}

/**
 * The title colour defaults to onPopupGradient when headerContent is given, so it contrasts with a
 * gradient header, and to onBackgroundStar otherwise; the close icon uses the same colour. With an
 * empty buttons list, the card ends with the 32dp spacer from Content.
 */
@Composable
fun Popup(
    title: String,
    modifier: Modifier = Modifier,
    buttons: List<PopupButton> = emptyList(),
    onCancel: (() -> Unit)? = null,
    headerContent: (@Composable BoxScope.() -> Unit)? = null,
    footerContent: (@Composable BoxScope.() -> Unit)? = null,
    titleColor: Color = if (headerContent != null) M360Theme.colors.onPopupGradient else M360Theme.colors.onBackgroundStar,
) {
    Card(modifier) {
        Column {
            Header(content = headerContent, titleColor = titleColor, onClose = onCancel)

            Content(title = title, content = footerContent)

            Buttons(buttons = buttons)
        }
    }
}

/**
 * Draws a full-width, 192dp tall diagonal gradient with the icon centred on top. In Compose, an
 * infinite offset coordinate resolves to the drawing area's width or height, so the gradient runs
 * from the bottom-left corner (startColor) to the top-right corner (endColor).
 */
@Composable
fun IconPopupHeader(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    startColor: Color = M360Theme.colors.popupGradientStart,
    endColor: Color = M360Theme.colors.popupGradientEnd,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(192.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        startColor,
                        endColor,
                    ),
                    start = Offset(
                        x = 0f,
                        y = Float.POSITIVE_INFINITY,
                    ),
                    end = Offset(
                        x = Float.POSITIVE_INFINITY,
                        y = 0f,
                    ),
                ),
            ),
    ) {
        // The content description is the fixed text "icon" whatever drawable is shown.
        Image(
            painter = painterResource(icon),
            contentDescription = "icon",
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Centred body text with the same 24dp horizontal inset as the popup title, so the two line up.
 */
@Composable
fun TextBody(text: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        text = text,
        color = M360Theme.colors.onBackgroundStar,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.bodyRegular,
    )
}

/**
 * A null progress gives an indeterminate, animated bar; a non-null value draws a determinate bar
 * filled to that fraction.
 */
@Composable
fun ProgressBody(progress: Float?, modifier: Modifier = Modifier) {
    // This shadows the parameter, so both branches below get the caller's modifier plus the
    // padding and full width.
    val modifier = modifier
        .padding(horizontal = 24.dp)
        .fillMaxWidth()

    if (progress == null) {
        LinearProgressIndicator(
            modifier = modifier,
            color = M360Theme.colors.progress,
            backgroundColor = M360Theme.colors.progressBackground,
        )

    } else {
        LinearProgressIndicator(
            modifier = modifier,
            color = M360Theme.colors.progress,
            backgroundColor = M360Theme.colors.progressBackground,
            progress = progress,
        )
    }
}

/**
 * Keeps the typed text in state remembered by this composable, so the caller never holds it.
 * onChange receives every edit; onInput receives the current text when an IME action is triggered.
 * The Done key is the one requested here, but onAny handles any action. The text is not cleared
 * after onInput.
 */
@Composable
fun InputBody(
    onInput: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    onChange: (String) -> Unit = {},
) {
    // The text starts empty and persists only while this composable stays in the composition.
    var input by remember { mutableStateOf("") }

    OutlinedTextField(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        placeholder = { Text(placeholder) },
        value = input,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onAny = {
                onInput(input)
            },
        ),
        onValueChange = {
            input = it
            onChange(it)
        },
    )
}

/**
 * The outer Box has a minimum height of 32dp, so the close button has room even without header
 * content. The close button is drawn after the content, so it sits on top of it.
 */
@Composable
private fun Header(
    content: (@Composable BoxScope.() -> Unit)?,
    titleColor: Color,
    onClose: (() -> Unit)?,
) {
    Box(modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 32.dp)) {
        Box(modifier = Modifier.fillMaxWidth()) {
            content?.invoke(this)
        }
        onClose?.let { CloseButton(onClick = it, tint = titleColor) }
    }
    // The 32dp gap before the title is added only under real header content; with no content, only
    // the 32dp minimum-height box comes before the title.
    if (content != null) {
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Declared on BoxScope so it can be aligned to the top-end corner of the header Box.
 */
@Composable
private fun BoxScope.CloseButton(onClick: () -> Unit, tint: Color) {
    IconButton(
        modifier = Modifier.align(Alignment.TopEnd),
        onClick = onClick,
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.close),
            tint = tint,
        )
    }
}

/**
 * Declared on ColumnScope because it is only called inside Popup's Column. The 16dp gap appears
 * only when footer content exists; the trailing 32dp gap always separates this section from the
 * buttons.
 */
@Composable
private fun ColumnScope.Content(
    title: String,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    Text(
        modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
        text = title,
        color = M360Theme.colors.onBackgroundNight,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.smallTitle,
    )

    if (content != null) {
        Spacer(modifier = Modifier.height(16.dp))
        Box(modifier = Modifier.fillMaxWidth()) {
            content()
        }
    }

    Spacer(modifier = Modifier.height(32.dp))
}

@Composable
private fun Buttons(buttons: List<PopupButton>) {
    // Each button fills the width inside a 24dp inset and carries its accessibility id; the spacer
    // after it depends on the button's style and the next button's style.
    buttons.forEachIndexed { index, button ->
        M360Button(
            onClick = button.onClick,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .accessibilityId(button.accessibilityId)
                .fillMaxWidth(),
            style = button.style,
            text = button.text,
        )
        // This is null for the last button, which selects the bottom-spacing branch.
        val nextButton = buttons.getOrNull(index + 1)

        // Tertiary buttons sit directly against their neighbours; the last button gets bottom spacing.
        Spacer(
            modifier = Modifier.height(
                if (nextButton == null) {
                    // For the last button, a tertiary one ends with 16dp and any other style ends
                    // with 24dp.
                    when (button.style) {
                        M360ButtonStyle.Tertiary -> 16.dp
                        else -> 24.dp
                    }
                } else if (nextButton.style != M360ButtonStyle.Tertiary && button.style != M360ButtonStyle.Tertiary) {
                    16.dp
                } else {
                    0.dp
                },
            ),
        )
    }
}

/**
 * Dark-theme popup with a text body and all three button styles, without a close button.
 */
@Composable
@Preview(showBackground = true)
fun PopupPreviewBasic() {
    M360Theme(darkTheme = true) {
        Popup(
            title = "Level 8 Complete!",
            buttons = buttonList,
            footerContent = {
                TextBody(text = LONG_BODY_TEXT)
            },
        )
    }
}

/**
 * Input popup whose Cancel button is Tertiary, so it sits directly under Send with a 0dp gap.
 */
@Composable
@Preview(showBackground = true)
fun PopupPreviewInput() {
    M360Theme(darkTheme = true) {
        Popup(
            title = "Ask us a question during the keynote!",
            buttons = listOf(
                PopupButton("Send", "sendButton", {}, M360ButtonStyle.Primary),
                PopupButton("Cancel", "cancelButton", {}, M360ButtonStyle.Tertiary),
            ),
            footerContent = {
                InputBody(placeholder = "Your question here", onInput = {})
            },
        )
    }
}

/**
 * The same as the basic preview but with onCancel set, which adds the close button in the header.
 */
@Composable
@Preview(showBackground = true)
fun PopupPreviewBasicWithClose() {
    M360Theme(darkTheme = true) {
        Popup(
            title = "Level 8 Completed!",
            buttons = buttonList,
            onCancel = {},
            footerContent = {
                TextBody(text = LONG_BODY_TEXT)
            },
        )
    }
}

/**
 * Light-theme popup with a gradient icon header, so the title uses the onPopupGradient colour.
 */
@Composable
@Preview(showBackground = true)
fun PopupPreviewIconHeader() {
    M360Theme {
        Popup(
            title = "Level 8 Complete!",
            buttons = buttonList,
            headerContent = { IconPopupHeader(icon = R.drawable.ic_sample) },
            footerContent = {
                TextBody(text = LONG_BODY_TEXT)
            },
        )
    }
}

/**
 * Has no buttons, so the card ends after the indeterminate progress bar and the 32dp spacer.
 */
@Composable
@Preview(showBackground = true)
fun UploadPopupPreviewIconHeader() {
    M360Theme {
        Popup(
            title = "Uploading your Photo...",
            headerContent = { IconPopupHeader(icon = R.drawable.il_illustration_upload) },
            footerContent = {
                ProgressBody(progress = null)
            },
        )
    }
}
