/*
 * Builds design-system banner composables: a compact Banner with a message and an optional action,
 * an ExtendedBanner with an optional title, message, action and close button, and AnimatedBanner,
 * which fades and slides any banner in or out as a visibility flag changes. Both banners paint
 * their background through the shared Modifier.banner extension and take their colors from a
 * BannerStyle. The private text and button helpers apply theme typography. The caller owns the
 * visibility flag, and the previews flip a remembered flag from a banner's action or close button
 * that AnimatedBanner then reads.
 */
package com.m360.android.design.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.m360.android.design.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId

/**
 * Enter and exit offsets are half the banner's own height, and positive y is downward. A 60px
 * banner therefore fades in while rising from 30px below its resting place, and fades out while
 * sinking 30px.
 */
@Composable
fun AnimatedBanner(
    visible: Boolean,
    modifier: Modifier = Modifier,
    banner: @Composable () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() +
                slideInVertically(initialOffsetY = { it / 2 }),
        exit = fadeOut() +
                slideOutVertically(targetOffsetY = { it / 2 }),
    ) {
        banner()
    }
}

@Composable
fun Banner(
    messageText: String,
    modifier: Modifier = Modifier,
    actionText: String? = null,
    onAction: () -> Unit = {},
    style: BannerStyle = BannerStyle.default(),
    content: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = modifier
            .banner(style)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leading content sits before the FlowRow, 8dp away, and is vertically centred by the Row.
        // When it is null, only the FlowRow is laid out.
        content?.invoke()
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            MessageText(
                text = messageText,
                style = style
            )
            // Without action text nothing clickable is drawn, so onAction can never be called.
            if (actionText != null) {
                ActionButton(
                    text = actionText,
                    style = style,
                    onClick = onAction
                )
            }
        }
    }
}

/**
 * Unlike Banner, the caller's modifier is chained after banner(style), so padding passed in ends
 * up inside the background. Each of title, message and action is skipped when null. With all three
 * null, only the padded empty column and, if onClose is given, the close button remain.
 */
@Composable
fun ExtendedBanner(
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String? = null,
    action: String? = null,
    onAction: () -> Unit = {},
    onClose: (() -> Unit)? = null,
    style: BannerStyle = BannerStyle.default(),
    content: (@Composable () -> Unit)? = null
) {
    Box(
        modifier = Modifier
            .banner(style)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the column all the width the close button leaves free, so long text
            // wraps instead of pushing the button out of the row.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                if (title != null) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // When a title exists, the content is drawn only here, and the check at
                        // the message row keeps it from appearing a second time.
                        content?.invoke()
                        TitleText(
                            text = title,
                            style = style
                        )
                    }
                }
                if (message != null) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The content goes in front of the message only when there is no title row to hold it
                        if (title == null && content != null) {
                            content.invoke()
                        }
                        MessageText(
                            text = message,
                            style = style
                        )
                    }
                }
                if (action != null) {
                    ActionButton(
                        text = action,
                        style = style,
                        onClick = onAction
                    )
                }
            }
            // The close button exists only when onClose is supplied. In the previews, the static
            // banner has one and the animated copy does not.
            if (onClose != null) {
                CloseButton(
                    onClose = onClose,
                    style = style
                )
            }
        }
    }
}

/**
 * Fills the available width and paints the style's background color with 8dp rounded corners. Any
 * padding chained after this call stays inside the colored area.
 */
private fun Modifier.banner(style: BannerStyle): Modifier = fillMaxWidth()
    .background(
        color = style.backgroundColor,
        shape = RoundedCornerShape(8.dp)
    )

/**
 * It is declared on RowScope so it can call align. Top alignment keeps the icon at the upper edge
 * even when the text column beside it grows tall. The content description comes from
 * R.string.close, and the tint matches the banner text.
 */
@Composable
private fun RowScope.CloseButton(
    onClose: () -> Unit,
    style: BannerStyle
) {
    val alignment = Alignment.Top
    IconButton(
        onClick = onClose,
        modifier = Modifier
            .align(alignment)
            .accessibilityId("close"),
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.close),
            tint = style.textColor
        )
    }
}

@Composable
private fun TitleText(
    text: String,
    style: BannerStyle
) {
    Text(
        text = text,
        color = style.textColor,
        style = M360Theme.typography.bodyBold
    )
}

@Composable
private fun MessageText(
    text: String,
    style: BannerStyle,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = style.textColor,
        style = M360Theme.typography.mediumCaptionRegular
    )
}

/**
 * The label is uppercased, so "Try again" is shown as "TRY AGAIN". Clicks are handled by clickable
 * on the Text itself, and actionColor sets it apart from the textColor used for the message.
 */
@Composable
private fun ActionButton(
    text: String,
    style: BannerStyle,
    onClick: () -> Unit
) {
    Text(
        text.uppercase(),
        modifier = Modifier.clickable(onClick = onClick),
        color = style.actionColor,
        style = M360Theme.typography.mediumCaptionBold
    )
}

/**
 * Tapping Disconnect flips visible to false, so AnimatedBanner plays its exit animation and
 * removes the banner. Nothing in this preview sets the flag back to true.
 */
@Composable
private fun BannerPreview() {
    M360Theme {
        var visible by remember { mutableStateOf(true) }
        AnimatedBanner(
            visible = visible,
            modifier = Modifier.padding(16.dp)
        ) {
            Banner(
                messageText = "Your account is connected as ...",
                actionText = "Disconnect",
                onAction = { visible = !visible }
            )
        }
    }
}

/**
 * Each model is drawn twice: a static banner whose close button toggles visible, and an animated
 * copy without a close button. Pressing close on the first therefore hides or reshows the second.
 */
@Composable
private fun ExtendedBannerPreviews(
    @PreviewParameter(provider = LoginProvider::class)
    model: PreviewModel
) {
    M360Theme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            var visible by remember {
                mutableStateOf(true)
            }
            ExtendedBanner(
                title = model.title,
                message = model.message,
                action = model.action,
                onAction = {},
                onClose = { visible = !visible }
            )
            AnimatedBanner(visible = visible) {
                ExtendedBanner(
                    title = model.title,
                    message = model.message,
                    action = model.action,
                    onAction = {}
                )
            }
        }
    }
}

/**
 * Sample combinations of title, message and action. Each field is left out in some entries so that
 * every null branch of ExtendedBanner gets shown.
 */
internal val models = listOf(
    PreviewModel(
        title = "Message text",
        message = "Action text"
    ),
    PreviewModel(
        title = "Offline mode",
        message = "It’s seems that your connexion is off. Please try again or play some offline courses",
        action = "Try again"
    ),
    PreviewModel(
        title = "Offline mode",
        message = "It’s seems that your connexion is off. Please try again or play some offline courses",
    ),
    PreviewModel(
        title = "Offline mode",
        action = "Try again"
    ),
    PreviewModel(
        message = "It’s seems that your connexion is off. Please try again or play some offline courses",
        action = "Try again"
    ),
    PreviewModel(
        message = "It’s seems that your connexion is off. Please try again or play some offline courses",
        action = "Try again"
    ),
    PreviewModel(
        "Offline mode"
    ),
    PreviewModel(
        message = "It’s seems that your connexion is off. Please try again or play some offline courses"
    ),
    PreviewModel(
        action = "Try again"
    )
)
