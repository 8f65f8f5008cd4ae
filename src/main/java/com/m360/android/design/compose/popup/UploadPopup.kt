/*
 * Builds an upload-progress popup on top of the shared Popup composable, with an upload icon as
 * header, a progress body as footer and one dismiss-style button. The caller's text becomes the
 * popup title, and the single button's fields are wrapped into a PopupButton.
 */
package com.m360.android.design.compose.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.m360.android.design.R
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme

/**
 * The button is forced to the tertiary style rather than PopupButton's primary default, so callers
 * cannot change its look. progressState is handed unchanged to ProgressBody, which decides how a
 * null or fractional value is drawn.
 */
@Composable
fun UploadPopup(
    text: String,
    progressState: Float?,
    buttonText: String,
    buttonAccessibilityId: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) = Popup(
    title = text,
    buttons = listOf(
        PopupButton(
            text = buttonText,
            accessibilityId = buttonAccessibilityId,
            style = M360ButtonStyle.Tertiary,
            onClick = onButtonClick
        )
    ),
    modifier = modifier,
    headerContent = { UploadIcon() },
    footerContent = { ProgressBody(progressState) },
)

@Composable
private fun UploadIcon() = IconPopupHeader(icon = R.drawable.ic_upload)

/**
 * Renders the popup twice, in light and dark themes, with progress fixed at 0.3 so the bar shows
 * partly filled.
 */
@PreviewLightDark
@Composable
private fun PreviewUploadPopup() {
    M360Theme {
        UploadPopup(
            text = "Your collection is being uploaded.",
            progressState = 0.3f,
            buttonText = "HIDE",
            buttonAccessibilityId = "",
            onButtonClick = {},
        )
    }
}
