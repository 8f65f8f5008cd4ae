/*
 * Draws one row of a user progress breakdown. The row shows a portrait, the user's name, a caption
 * with progress and score, and a bell button that selects the user for a reminder.
 * UserProgressView lays these out in a Row and hands each part to the private Title, Subtitle and
 * SelectForSendReminderIcon composables. The view keeps no state: the caller passes in the
 * selection flag and the click callback, and must update the flag itself for the bell image to
 * change.
 */
package com.m360.android.dashboard.ui.userbreakdown.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.dashboard.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.user.ui.image.UserPortraitView
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.Id

@Composable
fun UserProgressView(
    userPortrait: UserPortrait,
    name: String,
    percent: Int,
    score: Int,
    isSelectedForReminder: Boolean,
    onSelectForReminder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The 16dp padding wraps the 32dp image on every side, so the portrait takes 64dp of
        // width. The name doubles as its accessibility description.
        UserPortraitView(
            image = userPortrait,
            contentDescription = name,
            modifier = Modifier
                .padding(16.dp)
                .size(32.dp),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Title(name)
            Subtitle(percent = percent, score = score)
        }
        // The weighted Spacer takes all leftover width, which pushes the bell to the end edge
        // whatever the length of the name.
        Spacer(Modifier.weight(1f))
        SelectForSendReminderIcon(isSelectedForReminder, onSelectForReminder)
    }
}

@Composable
private fun Title(
    name: String,
) {
    Text(
        text = name,
        style = M360Theme.typography.bodyBold,
        color = M360Theme.colors.onBackgroundNight,
    )
}

@Composable
private fun Subtitle(
    percent: Int,
    score: Int,
) {
    // The caption is an annotated string so that only the two numbers are bold (W700) while the
    // labels stay regular. For percent 50 and score 65 it reads as the progress label, the
    // formatted 50, a bullet, the score label, then the formatted 65.
    val title = buildAnnotatedString {
        append(stringResource(R.string.progress))
        append(" ")
        withStyle(SpanStyle(fontWeight = FontWeight.W700)) {
            append(stringResource(R.string.percent, percent))
        }
        append(" • ")
        append(stringResource(R.string.score))
        append(" ")
        withStyle(SpanStyle(fontWeight = FontWeight.W700)) {
            // Score is formatted with the same R.string.percent resource as percent, so both
            // numbers share one format.
            append(stringResource(R.string.percent, score))
        }
    }

    Text(
        text = title,
        style = M360Theme.typography.mediumCaptionRegular,
        color = M360Theme.colors.onBackgroundStar,
    )
}

@Composable
private fun SelectForSendReminderIcon(
    isSelectedForReminder: Boolean,
    onClick: () -> Unit,
) {
    // The click goes straight to the caller's callback and nothing is toggled here. The button is
    // a 48dp square with only 4dp of end padding.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .padding(
                top = 0.dp,
                start = 0.dp,
                end = 4.dp,
                bottom = 0.dp,
            )
            .size(
                width = 48.dp,
                height = 48.dp,
            ),
    ) {
        // The flag only chooses between the two bell drawables. ContentScale.None draws the image
        // at its own size, without scaling.
        Image(
            painter = painterResource(
                id = if (isSelectedForReminder) {
                    R.drawable.ic_ring_bell_fill
                } else {
                    R.drawable.ic_ring_bell
                },
            ),
            contentDescription = stringResource(R.string.select_to_send_reminder),
            contentScale = ContentScale.None,
        )
    }
}

@Preview
@Composable
private fun UserProgressPreview() {
    M360Theme {
        // The preview uses fixed sample values and a no-op callback, so tapping the bell in the
        // preview changes nothing.
        UserProgressView(
            userPortrait = UserPortrait(MediaContent(Id<Any>("userId"), null, null)),
            name = "Sample User",
            percent = 50,
            score = 65,
            isSelectedForReminder = false,
            onSelectForReminder = {}
        )
    }
}
