/*
 * Shows a discover section's slides as a swipeable carousel inside an existing ComposeView, with a
 * dot indicator below it. discoverSlideSectionView sets the content, and the one pager state it
 * creates is shared by HorizontalPager and PageIndicator, so the highlighted dot follows the
 * visible page. Each SlideView measures its own size and uses the height for a darkening gradient
 * over the cropped image, with the title on top. A tap on a slide hands that slide's model back to
 * the caller.
 */
package com.m360.android.catalog.ui.main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.media.ui.image.rememberMediaContentPainter
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.SlideUiModel

fun discoverSlideSectionView(section: DiscoverSectionUiModel.Slides, composeView: ComposeView, onclick: (SlideUiModel) -> Unit) {
    // With no slides, setContent is never called, so the ComposeView keeps whatever it showed
    // before.
    if (section.slides.isEmpty()) {
        return
    }

    composeView.setContent {
        // The page count is passed as a lambda, as rememberPagerState expects, and is remembered
        // keyed on the section so it is rebuilt when a different section arrives.
        val pageCount = remember(key1 = section) { { section.slides.size } }
        val state = rememberPagerState(pageCount = pageCount)

        M360Theme {
            Column {
                HorizontalPager(state = state) { page ->
                    val slide = section.slides[page]
                    SlideView(slide) { onclick(slide) }
                }
                PageIndicator(section.slides.size, state)
            }
        }
    }
}

@Composable
internal fun SlideView(model: SlideUiModel, onClick: () -> Unit) {
    // Holds the slide's measured pixel size; it starts at zero, so the gradient's endY is 0 until
    // onGloballyPositioned reports the real size and the new value triggers recomposition.
    val state = remember { mutableStateOf(IntSize.Zero) }
    // Height follows an 8:3 ratio of the width, e.g. 360dp wide gives 135dp tall; clipping comes
    // before background and clickable, so both the grey backing and the touch area are rounded.
    Box(contentAlignment = Alignment.BottomStart,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.6666667f)
            .padding(horizontal = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(M360Theme.colors.onBackgroundAlto)
            .onGloballyPositioned { state.value = it.size }
            .clickable(onClick = onClick)
    ) {
        // Inset by 1dp and clipped again so the image sits inside the grey backing, leaving a thin
        // rim of it visible at the edges.
        Box(contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .matchParentSize()
                .padding(1.dp)
                .clip(RoundedCornerShape(8.dp)),
        ) {
            val painter = rememberMediaContentPainter(content = model.mediaContent)
            Image(
                painter = painter,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
            // Runs from transparent at the top to 24% of the night color at the measured height,
            // darkening the bottom where the white title is drawn.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                M360Theme.colors.onBackgroundNight.copy(alpha = 0.24f)
                            ),
                            startY = 0f,
                            endY = state.value.height.toFloat(),
                        )
                    )
            )
        }
        // Declared after the image box so it is drawn on top, placed bottom-start by the outer Box
        // alignment.
        Text(
            text = model.title,
            style = M360Theme.typography.label,
            color = M360Theme.colors.backgroundWhite,
            modifier = Modifier.padding(20.dp)
        )
    }
}

@Composable
internal fun PageIndicator(
    count: Int,
    state: PagerState,
) {
    // No indicator for a single page
    if (count <= 1) {
        return
    }
    Row(
        Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {

        // One dot per page: the current page's dot is 6dp in the primary color, the others 4dp;
        // padding comes before size, so each dot takes 14dp or 12dp overall, and CenterVertically
        // lines up the mixed sizes.
        repeat(count) { iteration ->
            val color =
                if (state.currentPage == iteration) M360Theme.colors.buttonPrimary else M360Theme.colors.onBackgroundAlto
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(if (state.currentPage == iteration) 6.dp else 4.dp)
                    .align(Alignment.CenterVertically)
            )

        }
    }
}
