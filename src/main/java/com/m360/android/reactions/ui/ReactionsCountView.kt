/*
 * Draws a pill with a stack of overlapping circular reaction icons followed by a count label. Each
 * icon gets its own Row inside an end-aligned Box, padded on the right by a spacer that grows with
 * its index, so the icons fan out to the left. getPainterResource chooses each icon's image.
 */
package com.m360.android.reactions.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.media.ui.image.rememberMediaContentPainter
import com.m360.mobile.reactions.ui.CustomReactionImage

@Composable
fun ReactionsCountView(
    reactions: List<Pair<Int, CustomReactionImage?>>,
    count: String,
    modifier: Modifier = Modifier,
    bordered: Boolean = true,
) {
    var mod = modifier
    // The border is applied before the padding below, so the padding sits inside the rounded
    // outline. When unbordered, the caller's modifier is used unchanged.
    if (bordered) {
        mod = modifier.border(
            width = 0.5.dp,
            color = M360Theme.colors.onBackgroundAlto,
            shape = RoundedCornerShape(16.dp),
        )
    }

    Row(
        modifier = mod.padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(contentAlignment = Alignment.CenterEnd) {
            // Reversing gives the first reaction the highest index, so it sits leftmost and, being
            // drawn last in the Box, on top. With three reactions the spacers are 0, 15 and 30 dp
            // and the stack is 50 dp wide. An empty list leaves the Box empty and only the count
            // shows.
            for ((index, reaction) in reactions.reversed().withIndex()) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Image(
                        painter = getPainterResource(reaction.first, reaction.second),
                        contentDescription = null,
                        modifier = Modifier
                            .size(IMAGE_SIZE.dp)
                            .border(
                                width = BORDER_WIDTH,
                                color = Color.White,
                                shape = CircleShape,
                            )
                            .padding(BORDER_WIDTH)
                            .clip(CircleShape),
                    )
                    // Pushes each image left so the images overlap by IMAGE_SHIFT
                    val shift = index * IMAGE_SIZE - index * IMAGE_SHIFT
                    Spacer(Modifier.width(shift.dp))
                }
            }
        }
        Text(
            text = count,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 4.dp),
            color = M360Theme.colors.onBackgroundSilver,
            style = M360Theme.typography.mediumCaptionRegular,
        )
    }
}

/**
 * Uses the painter for the custom reaction's media content when one is given, otherwise loads the
 * static drawable id.
 */
@Composable
private fun getPainterResource(
    staticRes: Int,
    customReaction: CustomReactionImage?,
): Painter =
    customReaction?.let {
        rememberMediaContentPainter(
            content = customReaction.mediaContent,
        )
    } ?: painterResource(id = staticRes)

@Preview
@Composable
private fun ReactionsCountView() {
    M360Theme {
        // With no reactions, only the count text shows inside the bordered pill.
        ReactionsCountView(
            reactions = emptyList(),
            count = "4",
        )
    }
}

private val BORDER_WIDTH = 2.dp
/**
 * Plain Ints, so the spacer width is computed before converting to dp.
 */
private const val IMAGE_SIZE = 20
private const val IMAGE_SHIFT = 5
