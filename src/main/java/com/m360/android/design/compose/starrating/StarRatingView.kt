/*
 * Renders a star bar with a caption chosen by the rounded rating, keeping a local copy of the
 * rating that taps or drags update when the view is editable.
 */
package com.m360.android.design.compose.starrating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import kotlin.math.roundToInt

/**
 * Stars with the caption of the current rating under them: captions[n] names n stars, so there are
 * captions.size - 1 stars. When editable, a tap or drag changes the rating and reports it.
 */
@Composable
fun StarRatingView(
    editable: Boolean,
    rating: Float,
    captions: List<String>,
    starColor: Paint,
    captionColor: Paint,
    modifier: Modifier = Modifier,
    onRatingSelected: (Int) -> Unit = {},
) {
    // Keyed on rating, so a new value from the caller replaces any local change; until then, the
    // local value drives both the bar and the caption.
    var currentRating by remember(rating) { mutableFloatStateOf(rating) }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        StarRatingBar(
            isDraggable = editable,
            paint = starColor,
            rating = currentRating,
            starCount = captions.size - 1,
            onRatingChange = { newRating ->
                if (editable) {
                    // Updated before the callback, so the bar and caption show the choice at once,
                    // even if the caller never passes a new rating back.
                    currentRating = newRating.toFloat()
                    onRatingSelected(newRating)
                }
            },
        )
        // Rounds to the nearest caption: 2.6 picks captions[3]; a rating outside the list's
        // indices shows no caption at all.
        captions.getOrNull(currentRating.roundToInt())?.let { caption ->
            Text(
                text = caption,
                color = captionColor.color,
                style = M360Theme.typography.mediumCaptionRegular,
            )
        }
    }
}
