/*
 * Draws the header of a collapsible top bar for a correction detail: the user's portrait, name,
 * answer date and training name, all driven by topBarState.progress. As progress rises, the
 * portrait and the date/training block fade out and slide down by titleVerticalShift. Meanwhile
 * the name title slides from its expanded spot to its collapsed spot. TopBarContent reads the
 * state and the density and direction locals, then passes shifts and alpha to the two private
 * helpers through their modifiers.
 */
package com.m360.android.validations.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.TopBarState
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.validations.R
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.user.ui.image.UserPortraitView
import com.m360.mobile.validations.ui.correction.CorrectionDetailUiModel

@Composable
internal fun TopBarContent(
    state: State<CorrectionDetailUiModel>,
    topBarState: TopBarState,
    values: TopBarAnimatedValues = TopBarAnimatedValues(),
) {
    // Any state other than Content draws nothing at all, not even an empty Box.
    val content = state.value as? CorrectionDetailUiModel.Content ?: return
    // Used as alpha and as the factor for the title's offsets; for example, progress 0.25 gives
    // opacity 0.75.
    val invertedProgress = 1 - topBarState.progress

    val density = LocalDensity.current
    // minHeight is in pixels, and it becomes dp here because padding needs Dp; the portrait and
    // details start just below that height.
    val minHeight = with(density) { topBarState.minHeight.toDp() }

    // The shift grows with progress, so faded elements move down as they disappear; at progress 0
    // they sit unshifted.
    val yShift = values.titleVerticalShift * topBarState.progress

    val layoutDirection = LocalLayoutDirection.current
    // In right-to-left layouts, start padding sits on the right, so the horizontal offset is
    // negated to move the title toward its start edge in either direction.
    val leftShiftMultiplier = if (layoutDirection == LayoutDirection.Ltr) 1 else -1

    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        UserPortraitView(
            content.userImage as UserPortrait,
            content.userName,
            Modifier
                .padding(start = 16.dp, top = minHeight, end = 16.dp)
                .alpha(invertedProgress)
                .size(32.dp)
                .align(Alignment.TopStart)
                .graphicsLayer { translationY = yShift.toPx() }
        )

        // The padding subtracts titleLeftShift and the translation adds it back scaled by
        // invertedProgress. At progress 0 the title's offset from the start equals
        // textStartPadding, lower by titleVerticalShift; at progress 1 both translations are zero.
        HeaderTitle(
            text = content.userName,
            modifier = Modifier.padding(start = values.textStartPadding - values.titleLeftShift, top = 8.dp)
                .graphicsLayer {
                    translationX = leftShiftMultiplier * (values.titleLeftShift * invertedProgress).toPx()
                    translationY = (values.titleVerticalShift * invertedProgress).toPx()
                }
        )

        HeaderContent(
            answerDate = content.answerDate,
            modifier = Modifier
                .padding(start = values.textStartPadding, top = minHeight + 10.dp, end = 16.dp, bottom = 24.dp)
                .alpha(invertedProgress)
                .graphicsLayer { translationY = yShift.toPx() },
            trainingName = content.trainingName
        )
    }
}

@Composable
private fun HeaderTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier,
        color = M360Theme.colors.onBackgroundNight,
        style = M360Theme.typography.smallTitle
    )
}

@Composable
private fun HeaderContent(
    answerDate: String,
    trainingName: String,
    modifier: Modifier = Modifier,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = answerDate,
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.mediumCaptionRegular,
        )
        // The label comes from the path_title string resource and is shown in upper case.
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.path_title).uppercase(),
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.mediumCaptionRegular,
        )
        // Long training names are cut to one line with an ellipsis so the block keeps a fixed
        // height.
        Text(
            text = trainingName,
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.bodyBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
