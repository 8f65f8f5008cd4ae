/*
 * Renders the confirmation popup for a pin action on a feed post, taking its message and confirm
 * label from a FeedUiModel.PinConfirmationRequest and reporting the user's choice through two
 * callbacks; a preview supplies a sample unpin request.
 */
package com.m360.android.feed.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.popup.Popup
import com.m360.android.design.compose.popup.PopupButton
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.feed.R
import com.m360.mobile.feed.ui.model.FeedUiModel

/**
 * Holds no state: the caller decides what confirming and cancelling do.
 */
@Composable
internal fun PinConfirmationPopup(
    request: FeedUiModel.PinConfirmationRequest,
    onPositiveClick: () -> Unit,
    onCancel: () -> Unit
) {
    // The cancel button and dismissing the popup both call onCancel, so the caller has one path
    // for backing out. Only the cancel label comes from resources, while the title and confirm
    // label arrive already built in the request. The pin icon is centred in the header and pushed
    // down 48dp.
    Popup(
        title = request.message,
        buttons = listOf(
            PopupButton(
                request.positiveButtonText,
                "positiveButton",
                onPositiveClick,
                M360ButtonStyle.Primary
            ),
            PopupButton(
                stringResource(id = R.string.cancel),
                "cancelButton",
                onCancel,
                M360ButtonStyle.Tertiary
            )
        ),
        onCancel = onCancel,
        headerContent = {
            Image(
                painter = painterResource(R.drawable.ic_pin),
                contentDescription = "Pin",
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 48.dp)
            )
        },
        titleColor = M360Theme.colors.onBackgroundStar
    )
}

/**
 * Shows the unpin case; postId is left empty because the popup never reads it.
 */
@Preview
@Composable
private fun PinConfirmationPopupPreview() {
    PinConfirmationPopup(
        request = FeedUiModel.PinConfirmationRequest(
            postId = "",
            message = "Are you sure you want to unpin this post from “Design team”?",
            positiveButtonText = "Yes, unpin"
        ),
        onPositiveClick = {},
        onCancel = {}
    )
}
