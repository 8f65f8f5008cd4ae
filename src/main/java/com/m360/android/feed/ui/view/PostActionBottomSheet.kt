/*
 * Renders a bottom sheet of actions on one feed post, built from a FeedUiModel.PostActions value.
 * PostActionBottomSheet stacks a handle bar, then report and block rows that always appear, then a
 * pin-toggle row only when pinStatusChangeText is non-null and a delete row only when isDeletable
 * is true. A divider goes before every row after the first. Each row is drawn by PostAction, and a
 * click calls the matching callback with the post's postId. The sheet keeps no state of its own.
 */
package com.m360.android.feed.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.feed.R
import com.m360.mobile.feed.ui.model.FeedUiModel

@Composable
fun PostActionBottomSheet(
    postActions: FeedUiModel.PostActions,
    onPostReport: (postId: String) -> Unit,
    onPostBlock: (postId: String) -> Unit,
    onPostPinStateToggle: (postId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded, so the bottom edge stays square; navigationBarsPadding
    // keeps the last row above the system navigation bar.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        backgroundColor = M360Theme.colors.backgroundWhite
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A 32 by 4 dp bar that is drawn but not clickable; it is centred even though the
            // column aligns its other children to the start.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .size(width = 32.dp, height = 4.dp)
                    .background(
                        color = M360Theme.colors.onBackgroundAlto,
                        shape = RoundedCornerShape(8.dp)
                    ).align(Alignment.CenterHorizontally)
            )
            ReportAction(
                onPostReport = onPostReport,
                postActions = postActions
            )

            PostActionDivider()

            BlockAction(
                onPostBlock = onPostBlock,
                postActions = postActions
            )

            // The divider sits inside let, so when there is no pin text neither the divider nor
            // the row appears; the text itself becomes the row label, e.g. "Unsticky Post" in the
            // preview.
            postActions.pinStatusChangeText?.let { pinStatusChangeText ->
                PostActionDivider()

                TogglePinStateAction(
                    text = pinStatusChangeText,
                    onPostPinStateToggle = onPostPinStateToggle,
                    postActions = postActions
                )
            }

            // Same pairing as the pin row: the divider is added only together with the delete row.
            if (postActions.isDeletable) {
                PostActionDivider()

                // DeleteAction receives no callback, so tapping this row has no effect.
                DeleteAction()
            }
        }
    }
}

/**
 * The lambda reads postActions.postId when clicked and passes it to onPostReport.
 */
@Composable
private fun ReportAction(onPostReport: (postId: String) -> Unit, postActions: FeedUiModel.PostActions) {
    PostAction(
        icon = R.drawable.ic_report,
        text = stringResource(R.string.report),
        onClick = { onPostReport(postActions.postId) },
        buttonId = "ReportPostButton",
    )
}

@Composable
private fun BlockAction(onPostBlock: (postId: String) -> Unit, postActions: FeedUiModel.PostActions) {
    PostAction(
        icon = R.drawable.ic_block,
        text = stringResource(R.string.block),
        onClick = { onPostBlock(postActions.postId) },
        buttonId = "BlockPostButton",
    )
}

/**
 * The label is the model's text rather than a string resource, so its wording is whatever the
 * model supplies.
 */
@Composable
private fun TogglePinStateAction(
    text: String,
    onPostPinStateToggle: (postId: String) -> Unit,
    postActions: FeedUiModel.PostActions
) {
    PostAction(
        icon = R.drawable.ic_hairpin,
        text = text,
        onClick = { onPostPinStateToggle(postActions.postId) },
        buttonId = "TogglePostPinStateButton",
    )
}

@Composable
private fun DeleteAction() {
    PostAction(
        icon = R.drawable.ic_bin,
        text = stringResource(R.string.action_delete),
        // Clicking does nothing yet
        onClick = {},
        buttonId = "DeletePostButton",
    )
}

/**
 * icon is a drawable resource id; buttonId tags the row through accessibilityId, and text also
 * serves as the icon's contentDescription.
 */
@Composable
private fun PostAction(
    icon: Int,
    text: String,
    onClick: () -> Unit,
    buttonId: String,
) {
    // clickable comes before padding, so the 16 dp vertical padding is part of the touch area
    // across the full width.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .accessibilityId(buttonId)
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(20.dp),
            painter = painterResource(icon),
            tint = M360Theme.colors.onBackgroundSilver,
            contentDescription = text,
        )
        Text(
            text = text,
            color = M360Theme.colors.onBackgroundStar,
            style = M360Theme.typography.label
        )
    }
}

/**
 * A zero startIndent makes each divider span the full sheet width.
 */
@Composable
private fun PostActionDivider() = Divider(
    color = M360Theme.colors.onBackgroundAlto,
    startIndent = 0.dp
)

/**
 * The sample below has pin text and isDeletable true, so all four rows and three dividers render.
 */
@Preview
@Composable
private fun PostActionsPreview() {
    M360Theme {
        PostActionBottomSheet(
            postActions = aPostActions,
            onPostReport = { },
            onPostBlock = { },
            onPostPinStateToggle = { }
        )
    }
}

/**
 * Sample data used only by the preview above.
 */
private val aPostActions = FeedUiModel.PostActions(
    postId = "1",
    pinStatusChangeText = "Unsticky Post",
    isDeletable = true
)
