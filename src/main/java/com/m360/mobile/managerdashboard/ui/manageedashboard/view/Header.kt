/*
 * Draws a screen header with a back button, then a row holding a circular avatar beside a title
 * and subtitle, then a full-width border line. Header is the public entry point and passes the
 * media content to the private Avatar, which gets its image painter from rememberUserImagePainter.
 * Whenever the title or subtitle string changes, it cross-fades to the new text.
 */
package com.m360.mobile.managerdashboard.ui.manageedashboard.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.BackButton
import com.m360.android.design.compose.safeHorizontalPadding
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.managerdashboard.ui.common.Border
import com.m360.mobile.managerdashboard.ui.common.rememberUserImagePainter
import com.m360.mobile.media.core.entity.MediaContent

@Composable
fun Header(
    title: String,
    subtitle: String,
    mediaContent: MediaContent,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background comes before statusBarsPadding, so the surface colour also fills the status
    // bar area while the content starts below it.
    Column(
        modifier = modifier
            .background(color = M360Theme.colors.backgroundSurfaceDefault)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BackButton(
            onBack = onBack,
            modifier = Modifier.safeHorizontalPadding()
        )
        // There is no top padding because the back button already sits above this row. The 16dp
        // bottom padding keeps the row off the border. spacedBy puts 16dp between the avatar and
        // the text column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
                .safeHorizontalPadding(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(mediaContent = mediaContent)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The transition is keyed on the title string, so the old text fades out while the
                // new text fades in at the same time. Recomposing with an equal string starts no
                // animation.
                AnimatedContent(
                    targetState = title,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .accessibilityId("manageeDashboardScreen")
                ) {
                    Text(
                        text = it,
                        style = M360Theme.typography.largeTitle,
                        color = M360Theme.colors.foregroundNeutralDefault
                    )
                }
                // The subtitle uses the same simultaneous fade but has no accessibility id.
                AnimatedContent(
                    targetState = subtitle,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = it,
                        style = M360Theme.typography.bodyRegular,
                        color = M360Theme.colors.foregroundNeutralSubtle,
                    )
                }
            }
        }
        // The border is drawn after the padded row, so it runs edge to edge under the avatar and
        // text.
        Border(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun Avatar(
    mediaContent: MediaContent
) {
    // The clip to CircleShape comes before the border, so the image's square corners never show
    // outside the 1dp circular outline.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .size(80.dp)
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = M360Theme.colors.borderNeutralDefault,
                shape = CircleShape
            )
    ) {
        // With Crop, a 160x120 image is scaled to about 107x80 to fill the 80dp box, and its sides
        // are trimmed. A null contentDescription marks the image as decorative for accessibility
        // services.
        Image(
            painter = rememberUserImagePainter(mediaContent = mediaContent),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
@Preview
private fun HeaderPreview() {
    M360Theme {
    }
}
