/*
 * Pages a slide section horizontally. Each page is rendered by SlideView and reports its own slide
 * on click, and a page indicator beneath it is fed by the same pager state.
 */
package com.m360.android.catalog.ui.discover.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m360.android.catalog.ui.main.view.PageIndicator
import com.m360.android.catalog.ui.main.view.SlideView
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.SlideUiModel

/**
 * The carousel section of the Discover screen: one page per slide with its page indicator. A
 * section without slides draws nothing.
 */
@Composable
fun DiscoverSlideSection(
    slideSection: DiscoverSectionUiModel.Slides,
    onNavigation: (SlideUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because of this early return, no pager state is remembered for an empty section.
    if (slideSection.slides.isEmpty()) {
        return
    }
    val state = rememberPagerState(pageCount = { slideSection.slides.size })
    Column(modifier = modifier) {
        HorizontalPager(state = state) { page ->
            val slide = slideSection.slides[page]
            SlideView(slide) { onNavigation(slide) }
        }
        // Shares the pager state, so the indicator follows the user's swipes.
        PageIndicator(slideSection.slides.size, state)
    }
}
