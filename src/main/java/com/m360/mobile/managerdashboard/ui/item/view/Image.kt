/*
 * Draws a dashboard list item's image in a fixed 48dp box. `Image` asks `mapShape`,
 * `mapBackground`, `mapPadding` and `mapPainter` for the shape, fill, inset and painter that fit
 * the kind of image it gets. Avatar, Icon and Illustration paint a cropped picture, while Text
 * shows up to two lines at a size that ignores the user's font scale. The preview lays out one
 * sample of each kind in a wrapping row.
 */
package com.m360.mobile.managerdashboard.ui.item.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.managerdashboard.R
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.media.core.entity.MediaContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.managerdashboard.ui.common.rememberUserImagePainter
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel.Content
import com.m360.mobile.media.ui.image.rememberMediaContentPainter

@AppPreviews
@Composable
private fun ImagePreview() = PreviewTheme {
    // Shared by every media-backed sample below. It has no remote and no local source.
    val mediaContent = MediaContent(
        entityId = Id<Any>(""),
        remote = null,
        local = null
    )

    FlowRow(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Image(DashboardListItemUiModel.Content.Image.Icon(R.drawable.ic_clock))
        Image(DashboardListItemUiModel.Content.Image.Text("JUN 20"))
        Image(DashboardListItemUiModel.Content.Image.Illustration(mediaContent))
        // Second Illustration sample, overriding the default padding and background colour.
        Image(
            DashboardListItemUiModel.Content.Image.Illustration(
                mediaContent,
                padding = 8,
                backgroundColor = Colors.backgroundMediaBlue
            )
        )
        Image(DashboardListItemUiModel.Content.Image.Avatar(mediaContent))
    }
}

@Composable
internal fun Image(image: DashboardListItemUiModel.Content.Image) {
    // The same shape feeds both clip and border, so the border follows the clipped outline.
    val shape = mapShape(image.shape)
    val background = mapBackground(image)
    val borderColor = M360Theme.colors.borderNeutralDefault
    // For Text this yields `emptyPainter`, which the Text branch below never draws.
    val painter = mapPainter(image = image)

    // Order matters: clip comes before background so the fill keeps the shape, and padding comes
    // last so it insets only the content. An Icon's 14dp on each side leaves 48 - 28 = 20dp for
    // the drawable.
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(shape)
            .border(width = 1.dp, color = borderColor, shape = shape)
            .background(background)
            .padding(mapPadding(image)),
        contentAlignment = Alignment.Center,
    ) {
        if (image is Content.Image.Text) {
            // These come back already divided by the font scale, so the caption does not grow past
            // the fixed box when the user enlarges system text.
            val (fontSize, lineHeight) = computeNonScaledDimensions()

            Text(
                text = image.text,
                color = M360Theme.colors.foregroundNeutralDefault,
                fontSize = fontSize,
                style = M360Theme.typography.mediumCaptionBold,
                textAlign = TextAlign.Center,
                lineHeight = lineHeight,
                maxLines = 2,
            )
        } else {
            // Crop scales the picture to cover the padded area and trims whatever overflows it.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

// Divides out the user's font scale so the text keeps its size inside the fixed box.
@Composable
private fun computeNonScaledDimensions(): Pair<TextUnit, TextUnit> {
    val fontScale = LocalDensity.current.fontScale

    val fontSize = M360Theme.typography.mediumCaptionBold.fontSize
    val lineHeight = M360Theme.typography.mediumCaptionBold.lineHeight

    // With a caption of 12sp and a font scale of 1.5, this gives 8sp, which the scale turns back
    // into the size it has at scale 1. The line height is divided the same way so the spacing
    // keeps its ratio.
    return (fontSize.value / fontScale).sp to (lineHeight / fontScale)
}

/**
 * Illustration takes its inset from the model's whole number, read as dp. The other kinds use
 * fixed insets.
 */
private fun mapPadding(image: Content.Image): Dp = when (image) {
    is Content.Image.Avatar -> 0.dp
    is Content.Image.Icon -> 14.dp
    is Content.Image.Text -> 4.dp
    is Content.Image.Illustration -> image.padding.dp
}

@Composable
private fun mapPainter(image: Content.Image): Painter = when (image) {
    is Content.Image.Avatar -> rememberUserImagePainter(mediaContent = image.mediaContent)
    is Content.Image.Illustration -> if (LocalInspectionMode.current) {
        painterResource(R.drawable.img_webinar)
    } else {
        rememberMediaContentPainter(content = image.mediaContent)
    }
    is Content.Image.Icon -> painterResource(image.icon)
    is Content.Image.Text -> emptyPainter
}

/**
 * Only Illustration carries its own colour, converted from the design colours. All others share
 * the subtle surface colour.
 */
@Composable
private fun mapBackground(image: Content.Image) = if (image is Content.Image.Illustration) {
    image.backgroundColor.toCompose()
} else {
    M360Theme.colors.backgroundSurfaceSubtle
}

internal fun mapShape(shape: Content.Image.Shape) = when (shape) {
    Content.Image.Shape.Circle -> CircleShape
    // The squircle is drawn as a rectangle with 8dp rounded corners.
    Content.Image.Shape.Squircle -> RoundedCornerShape(8.dp)
}

/**
 * A painter with zero intrinsic size that draws nothing, so `mapPainter` can return a non-null
 * painter for Text.
 */
private val emptyPainter: Painter = object : Painter() {
    override val intrinsicSize: Size = Size.Zero
    override fun DrawScope.onDraw() {}
}
