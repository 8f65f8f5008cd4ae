/*
 * Renders a row of rating stars and, when draggable, turns taps and horizontal drags into a
 * whole-star rating. StarRatingBar lays out the stars in a LazyRow and stacks an empty Box of the
 * same computed size on top. addDragGesture converts each press or drag x position from pixels to
 * dp, getStarRating maps it to a star count that honours layout direction, and updateRating
 * reports it and plays a haptic tick. The caller owns the rating and must feed the reported value
 * back through the rating parameter for the stars to change.
 */
package com.m360.android.design.compose.starrating

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Button
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.toCompose
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.design.Colors

@Preview
@Composable
private fun StarRatingBarPreview() {
    // Held as Int because onRatingChange reports whole stars; it becomes a Float only when passed
    // in.
    var rating by remember { mutableStateOf(2) }
    var layoutDirection by remember { mutableStateOf(LayoutDirection.Ltr) }

    LazyColumn(
        modifier = Modifier.background(Color.White),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // The direction is both provided to the composition, so the LazyRow lays out reversed,
            // and passed explicitly below, so the touch mapping flips too.
            CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                StarRatingBar(
                    isDraggable = true,
                    paint = Paint().apply { color = Colors.highlight.toCompose() },
                    rating = rating.toFloat(),
                    starCount = 5,
                    onRatingChange = { rating = it },
                    modifier = Modifier.background(Color.White),
                    layoutDirection = layoutDirection,
                )
            }
        }
        item {
            // (0..5).random() is inclusive, so zero stars can come up as well as all five.
            Button(
                onClick = { rating = (0..5).random() },
            ) {
                Text("Random rating")
            }
        }
        item {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                item {
                    Text(if (layoutDirection == LayoutDirection.Ltr) "Left-To-Right" else "Right-To-Left")
                }
                item {
                    Switch(
                        checked = layoutDirection == LayoutDirection.Rtl,
                        onCheckedChange = { isRtl ->
                            layoutDirection = if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
                        },
                    )
                }
            }
        }
    }
}

@Composable
fun StarRatingBar(
    isDraggable: Boolean,
    paint: Paint,
    rating: Float,
    starCount: Int,
    onRatingChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    layoutDirection: LayoutDirection = LocalLayoutDirection.current,
) {
    // The same constants size the stars, space them, size the drag overlay and feed getStarRating,
    // so every use has to change together.
    val starSize = 28.dp
    val starMargin = 24.dp
    val starPadding = 4.dp
    val currentDensity = LocalDensity.current
    // Maps a horizontal touch position (in dp) to the number of selected stars
    val getStarRating = remember(layoutDirection, starCount) {
        { dragPosition: Float ->
            val halfMargin = starMargin.value / 2
            // Each star owns a slot of size plus margin (52 dp), shifted by half a margin so a
            // touch in a gap counts toward the nearer star. In LTR, 0 dp gives 12/52, which
            // truncates to 0 for rating 1; 50 dp gives 62/52, or 1, for rating 2; 300 dp gives 6,
            // so 7, capped at starCount.
            val computedValue = (dragPosition + halfMargin) / (starSize.value + starMargin.value)
            if (layoutDirection == LayoutDirection.Ltr) {
                // A drag can continue past the left edge and yield negative positions, which mean
                // no stars in LTR.
                if (dragPosition < 0) {
                    0
                } else {
                    (computedValue.toInt() + 1).coerceAtMost(starCount)
                }
            } else {
                // In RTL the leftmost slot is the last star: with 5 stars, 50 dp gives 5 − 1 = 4.
                // A negative position selects every star, and the floor at 0 covers positions
                // beyond the row.
                if (dragPosition < 0) {
                    starCount
                } else {
                    (starCount - computedValue.toInt()).coerceAtLeast(0)
                }
            }
        }
    }
    val view = LocalView.current
    // The pointerInput blocks restart only when getStarRating changes; reading the callback
    // through this State lets them still call the newest one.
    val currentOnRatingChange by rememberUpdatedState(onRatingChange)
    // performHapticFeedback does nothing while this view flag is off, so it is forced on before
    // any gesture fires.
    view.isHapticFeedbackEnabled = true

    Box {
        LazyRow(
            modifier = modifier.accessibilityId("starRatingBar"),
            contentPadding = PaddingValues(starPadding),
            horizontalArrangement = Arrangement.spacedBy(starMargin),
        ) {
            items(starCount) { position ->
                Star(
                    paint = paint,
                    index = position,
                    rating = rating,
                    modifier = Modifier
                        .size(starSize)
                        .accessibilityId("${position + 1}_star"),
                )
            }
        }
        // The overlay matches the row exactly: with 5 stars it is 5×28 + 4×24 + 2×4 = 244 dp wide
        // and 36 dp tall, so its local x lines up with the stars.
        if (isDraggable) {
            Box(
                modifier = Modifier
                    .width(starSize * starCount + starMargin * (starCount - 1) + starPadding * 2)
                    .height(starSize + starPadding * 2)
                    .addDragGesture(
                        currentDensity = currentDensity,
                        getStarRating = getStarRating,
                        onRatingChange = { currentOnRatingChange(it) },
                        view = view,
                    ),
            )
        }
    }
}

/**
 * Runs on every press and every drag move, so the callback and the tick repeat even when the
 * rating stays the same.
 */
private fun updateRating(onRatingChange: (Int) -> Unit, view: View, rating: Int) {
    onRatingChange.invoke(rating)
    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
}

private fun Modifier.addDragGesture(
    currentDensity: Density,
    getStarRating: (Float) -> Int,
    onRatingChange: (Int) -> Unit,
    view: View,
) =
    this.pointerInput(getStarRating) {
        // onPress fires on touch down, so the rating updates before the finger lifts.
        detectTapGestures(
            onPress = { offset ->
                val position = with(currentDensity) {
                    // Converted to dp because getStarRating works in the same dp units as the size
                    // constants.
                    offset.x.toDp()
                }
                updateRating(onRatingChange, view, getStarRating(position.value))
            },
        )
    }.pointerInput(getStarRating) {
        // Uses the pointer's current position rather than the drag delta, so the rating follows
        // the finger directly.
        detectDragGestures { dragInfo, _ ->
            val position = with(currentDensity) {
                dragInfo.position.x.toDp()
            }
            updateRating(onRatingChange, view, getStarRating(position.value))
        }
    }
