/*
 * Draws a clickable classroom card as a fixed-height row: a logo panel on the left and the
 * classroom title beside it. ClassroomMainView only lays out the two private parts, and both take
 * their colours and text style from M360Theme. The preview wraps the card in that theme with a
 * sample title.
 */
package com.m360.android.classroom.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.PreviewM360

/**
 * The row is always 126dp tall and the whole row is clickable; by default a click does nothing.
 */
@Composable
fun ClassroomMainView(
    classroomTitle: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier
            .height(126.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        // The image panel is placed first at a fixed width, so the description gets whatever width
        // is left.
        ClassroomImage()
        DescriptionBlock(classroomTitle)
    }
}

@Composable
private fun ClassroomImage(
    modifier: Modifier = Modifier,
) {
    // fillMaxHeight fills the row's 126dp, so the panel is 168dp by 126dp.
    Box(
        modifier
            .fillMaxHeight()
            .width(168.dp)
            .background(
                color = M360Theme.colors.onBackgroundAlto,
            ),
    ) {
        Image(
            painter = painterResource(R.drawable.ic_classroom_logo),
            contentDescription = stringResource(R.string.classroom),
            modifier = Modifier.align(Alignment.Center),
        )
        // The strip is drawn after the logo, so it sits on top of it. Box's default top-start
        // alignment pins this 5dp strip to the left edge at full height.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(5.dp)
                .background(M360Theme.colors.classroom),
        )
    }
}

@Composable
private fun DescriptionBlock(classroomTitle: String) {
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 8.dp, vertical = 16.dp)) {
        // spacedBy only adds gaps between children, so a single title gets no extra space.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = classroomTitle,
                color = M360Theme.colors.onBackgroundNight,
                style = M360Theme.typography.mediumCaptionBold,
            )
        }
    }
}

@Composable
@PreviewM360
fun ClassroomMainPreview() {
    // Wrapping the card in the theme gives its M360Theme colour and typography lookups a value in
    // the preview.
    M360Theme {
        ClassroomMainView(
            classroomTitle = "Как побороть лень и выйти из зоны комфорта",
        )
    }
}
