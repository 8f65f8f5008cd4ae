/*
 * Shows rich text that is cut to a fixed height behind a see-more footer when it runs long,
 * optionally preceded by one media element. The public entry point stacks the media and the text
 * in a column. The text part uses a subcomposing layout: it measures the content once with no
 * height limit, decides from that height whether to collapse, then composes the visible content
 * and, only when needed, a footer whose tap flips a local expanded flag. The style value picks
 * both the outer modifier and the footer design. The layer value picks either a gradient overlay
 * or a fade for the collapsed state.
 */
package com.m360.android.richtext

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.richtext.RichTextElement

/**
 * Places the optional media above the text. collapsedHeight and expandOffset are read as dp. The
 * expanded argument does not open the text; it is passed on to choose white footer text and the
 * isDark gradient.
 */
@Composable
public fun RichTextCollapsible(
    richText: List<RichTextElement>,
    modifier: Modifier = Modifier,
    mediaId: Id<IMedia>? = null,
    collapsedHeight: Int = 100,
    expandOffset: Int = 200,
    expanded: Boolean = false,
    style: RichTextCollapsibleStyle = RichTextCollapsibleStyle.DEFAULT,
    layer: RichTextCollapsibleLayer = RichTextCollapsibleLayer.Gradient,
) {
    Column(modifier = modifier) {
        // When mediaId is set, its raw value is wrapped in a single Media element and rendered
        // through the same view as the text.
        mediaId?.let {
            RichTextView(
                richText = listOf(RichTextElement.Media(it.raw, null))
            )
        }

        // An empty list renders nothing here, so media-only content never gets a footer or
        // overlay.
        if (richText.isNotEmpty()) {
            ExpandableContent(
                richText = richText,
                collapsedHeight = collapsedHeight,
                expandOffset = expandOffset,
                expanded = expanded,
                style = style,
                layer = layer
            )
        }

    }
}

@Composable
private fun ExpandableContent(
    richText: List<RichTextElement>,
    collapsedHeight: Int,
    expandOffset: Int,
    expanded: Boolean,
    style: RichTextCollapsibleStyle,
    layer: RichTextCollapsibleLayer
) {
    // Always starts collapsed and lives in this composition; only the footer's click changes it.
    var isExpanded by remember { mutableStateOf(false) }

    // The Alpha layer returns its own value, but only while collapsed; the Gradient layer keeps
    // full opacity.
    fun getAlpha(): Float = when {
        (layer is RichTextCollapsibleLayer.Alpha) && !isExpanded -> layer.value
        else -> 1.0f
    }

    SubcomposeLayout(modifier = Modifier.applyStyle(style)) {
        // Measure the content without a minimum height to find out whether it needs collapsing
        val looseConstraints = it.copy(minHeight = 0)
        // This slot is measured but never placed; it exists only to learn the content's natural
        // height. If it emits several top-level nodes, the tallest counts; if it emits none, the
        // height is 0 and the content never collapses.
        val fullHeight = subcompose("Unconstrained") {
            RichTextView(richText = richText)
        }.map { measurable ->
            measurable.measure(looseConstraints)
        }.maxOfOrNull { measured -> measured.height } ?: 0

        // Collapsing happens only when the content overflows the collapsed height by more than
        // expandOffset, so a small overflow is shown in full with no footer. With the defaults,
        // content must exceed 300 dp: at 250 dp it is shown whole, at 320 dp it is cut to 100 dp.
        val needsExpand = fullHeight > (collapsedHeight + expandOffset).dp.roundToPx()
        // Once expanded, nothing is capped, but needsExpand stays true, so the footer remains and
        // can collapse the text again.
        val isConstraint = !isExpanded && needsExpand

        // Slot keys must differ from the measuring slot, so the same rich text is composed a
        // second time here for display.
        val visiblePlacables = subcompose("VisibleContent") {
            Box(
                modifier = Modifier
                    .heightConstraint(isConstraint, collapsedHeight)
                    .alpha(if (isConstraint) getAlpha() else 1.0f)
            ) {
                RichTextView(richText = richText)
                // The overlay is drawn inside the capped Box, so it covers the bottom of the
                // visible text rather than the footer.
                if (isConstraint && layer is RichTextCollapsibleLayer.Gradient) {
                    ShadowGradient(isDark = expanded)
                }
            }
        }.map { measurable ->
            measurable.measure(it)
        }

        // Without overflow beyond the threshold, no footer is composed and the component is just
        // the text.
        val footerPlacebles = if (needsExpand) {
            subcompose("Footer") {
                // Flipping the state triggers a new measure pass, which recomputes isConstraint
                // and the cap.
                val onClick = { isExpanded = !isExpanded }
                when (style) {
                    RichTextCollapsibleStyle.DEFAULT -> DefaultStyleFooter(
                        expanded = isExpanded,
                        lightText = expanded,
                        onClick = onClick
                    )

                    RichTextCollapsibleStyle.CONTAINER -> ContainerStyleFooter(
                        expanded = isExpanded,
                        onClick = onClick
                    )

                    RichTextCollapsibleStyle.PLAYER_PAGE -> PlayerPageStyleFooter(
                        expanded = isExpanded,
                        onClick = onClick
                    )
                }
            }.map { measurable ->
                measurable.measure(it)
            }
        } else {
            emptyList()
        }

        val visibleHeight = visiblePlacables.sumOf { it.height }
        val fullHeightConstrained = footerPlacebles.sumOf { it.height }
        // fullHeightConstrained holds the footer's height, so the total height is the content plus
        // the footer. For example, text capped at 100 dp plus a 20 dp footer gives 120 dp. The
        // width always fills the incoming maximum.
        layout(it.maxWidth, visibleHeight + fullHeightConstrained) {
            // Children are stacked top to bottom at x 0: the content first, then the footer
            // directly beneath it.
            var yPosition = 0
            visiblePlacables.forEach {
                it.placeRelative(0, yPosition)
                yPosition += it.height
            }
            footerPlacebles.forEach {
                it.placeRelative(0, yPosition)
                yPosition += it.height
            }
        }
    }
}

private fun Modifier.heightConstraint(
    isConstraint: Boolean,
    collapsedHeight: Int
): Modifier {
    return when {
        // The clip is applied in dp, the same unit the threshold converts to pixels before
        // comparing heights.
        isConstraint -> heightIn(max = collapsedHeight.dp)
        else -> this
    }
}

/**
 * CONTAINER adds a white rounded card. The padding comes after the background, so the 16 dp inset
 * lies inside the card and also shrinks the constraints the layout receives.
 */
private fun Modifier.applyStyle(style: RichTextCollapsibleStyle): Modifier {
    return when (style) {
        RichTextCollapsibleStyle.DEFAULT,
        RichTextCollapsibleStyle.PLAYER_PAGE,
        -> fillMaxWidth()

        RichTextCollapsibleStyle.CONTAINER -> fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp)
    }
}

@Composable
private fun ContainerStyleFooter(
    expanded: Boolean,
    onClick: () -> Unit
) {
    // The whole row width is clickable, with a small gap above the uppercased label.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = 4.dp)
        .clickable(
            onClick = onClick
        )
    Text(
        text = stringResource(
            id = if (expanded) R.string.see_less else R.string.see_more
        ).uppercase(),
        modifier = modifier,
        color = M360Theme.colors.highlight,
        style = M360Theme.typography.label
    )
}

@Composable
private fun PlayerPageStyleFooter(
    expanded: Boolean,
    onClick: () -> Unit,
) {
    // Same toggle as the container footer, but with white text, a different typography and a
    // larger top gap.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp)
        .clickable(
            onClick = onClick
        )

    Text(
        modifier = modifier,
        text = stringResource(
            id = if (expanded) R.string.see_less else R.string.see_more
        ).uppercase(),
        color = Color.White,
        style = M360Theme.typography.mediumCaptionBold
    )
}

@Composable
private fun DefaultStyleFooter(
    expanded: Boolean,
    lightText: Boolean,
    onClick: () -> Unit
) {
    // lightText true makes both the divider and the label white; otherwise both are black.
    @Composable
    fun footerColor(white: Boolean): Color {
        return if (white) Color.White else Color.Black
    }

    Column {
        Divider(color = footerColor(lightText))

        val modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clickable(
                onClick = onClick
            )
        // Unlike the other two footers, this label keeps the string resource's original case.
        Text(
            text = stringResource(
                id = if (expanded) R.string.see_less else R.string.see_more
            ),
            modifier = modifier,
            color = footerColor(lightText),
            style = M360Theme.typography.mediumCaptionBold
        )
    }
}

@Composable
private fun BoxScope.ShadowGradient(isDark: Boolean) {
    @Composable
    fun gradientColors(isDark: Boolean): List<Color> {
        return if (isDark) {
            listOf(
                Color.Transparent,
                Color(0xFF212121)
            )
        } else {
            listOf(
                Color.Transparent,
                Color.White
            )
        }
    }

    // A 58 dp band pinned to the bottom of the enclosing Box. It runs from transparent at the top
    // to the colour picked by isDark at the bottom, so the cut-off text fades out.
    val modifier = Modifier
        .fillMaxWidth()
        .height(58.dp)
        .align(Alignment.BottomCenter)
    Box(modifier = modifier.background(
        brush = Brush.verticalGradient(
            colors = gradientColors(isDark = isDark)
        )
    ))
}
