/*
 * Path dashboard header built as one column whose children are spaced 16dp apart: the image box,
 * the title, the reminders button and a closing border. The image box spans the full width, and
 * its height follows from imageRatio. The whole column is shifted by the offset the caller passes.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.managerdashboard.R
import com.m360.mobile.managerdashboard.ui.common.BackButton
import com.m360.mobile.managerdashboard.ui.common.Border
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardUiModel
import com.m360.mobile.media.ui.image.rememberMediaContentPainter

/**
 * The training header of the path dashboard: its image at the given ratio with the back button
 * over it, the title, and the send reminders button, enabled only when the model allows sending.
 * The offset moves the whole header, which the list uses for its parallax scrolling. headerPadding
 * (the image's height less 16dp) is the list's starting offset, not a spacing of the header.
 */
@Composable
internal fun Header(
    uiModel: PathDashboardUiModel,
    accessibilityId: String,
    imageRatio: Float,
    headerPadding: Dp,
    onBack: () -> Unit,
    onSendReminders: () -> Unit,
    modifier: Modifier = Modifier,
    offset: IntOffset = IntOffset(0, 0),
) {
    // offset comes before background, so the painted surface moves together with the content. The
    // lambda form applies the offset during placement.
    Column(
        modifier = modifier
            .offset { offset }
            .background(M360Theme.colors.backgroundSurfaceDefault),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // aspectRatio sets the height to the width divided by the ratio: a 400dp width with ratio
        // 1.6 gives 250dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(imageRatio)
        ) {
            // Crop fills the box and cuts off whatever overflows, so an image of another ratio is
            // never letterboxed. The null contentDescription leaves the image out of
            // accessibility.
            Image(
                painter = rememberMediaContentPainter(uiModel.training.image.mediaContent),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // Declared after the image, so it draws on top. statusBarsPadding keeps it below the
            // status bar, with a further 16dp inside that.
            BackButton(
                onBack = onBack,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(16.dp),
            )
        }
        // The caller's accessibilityId is attached to the title text.
        Text(
            text = uiModel.training.title,
            style = M360Theme.typography.largeTitle,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .accessibilityId(accessibilityId),
        )
        // A false isSendEnabled still shows the button, only in its disabled state.
        M360Button(
            onClick = onSendReminders,
            text = stringResource(R.string.send_reminders_title),
            style = M360ButtonStyle.Primary,
            isEnabled = uiModel.isSendEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )
        // The 16dp spacing of the column also applies above the border.
        Border(modifier = Modifier.fillMaxWidth())
    }
}
