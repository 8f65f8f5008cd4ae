/*
 * Renders an empty or error state panel with an icon, a title, an optional description and an
 * optional retry control, choosing its layout from the height it is given. PlaceholderView
 * measures its constraints with BoxWithConstraints and hands everything to either a stacked layout
 * or a single-row layout. It passes its measuring scope to the stacked layout, which uses it again
 * to size the content. Retry appears only when retryAction text is non-null, and both layouts wire
 * it to the same onRetry callback and accessibility id. A preview drives the container height from
 * a parameter provider so that both layouts can be seen.
 */
package com.m360.android.design.compose.placeholder

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.m360.android.design.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId

/**
 * Public entry point. retryIcon only reaches the row layout, because the stacked layout shows a
 * text button instead of an icon.
 */
@Composable
fun PlaceholderView(
    title: String,
    description: String?,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    retryAction: String? = null,
    @DrawableRes retryIcon: Int? = null,
    onRetry: () -> Unit = {},
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Tall containers get the stacked layout, short ones a single row
        if (this.maxHeight > 200.dp) {
            // The test is a strict greater-than on maxHeight. At 250dp this branch runs in its
            // short mode, while exactly 200dp or 180dp falls to the row layout. An unbounded
            // height gives an infinite maxHeight, which also lands here.
            LargePlaceholderView(
                this,
                title = title,
                description = description,
                icon = icon,
                retryAction = retryAction,
                onRetry = onRetry
            )
        } else {
            // Any height up to and including 200dp uses this compact row.
            HorizontalPlaceholderView(
                title = title,
                description = description,
                icon = icon,
                retryAction = retryAction,
                retryIcon = retryIcon,
                onRetry = onRetry
            )
        }
    }
}

/**
 * Takes the parent scope rather than a plain height so it can read both maxHeight and whether the
 * height constraint is bounded.
 */
@Composable
private fun LargePlaceholderView(
    scope: BoxWithConstraintsScope,
    title: String,
    description: String?,
    icon: Int,
    retryAction: String?,
    onRetry: () -> Unit
) {
    // Short mode covers the band from just over 200dp to just under 300dp. At 250dp the icon is
    // capped at 48dp tall, the title gets one line, the description two, and the top paddings
    // shrink to 16dp.
    val isShort = scope.maxHeight < 300.dp
    // verticalScroll is added only under a bounded height, because Compose rejects a vertically
    // scrollable child measured with an infinite maximum height. Bounded, it lets overflowing text
    // scroll instead of being cut.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (scope.constraints.hasBoundedHeight) Modifier.verticalScroll(rememberScrollState())
                else Modifier
            )
    ) {
        // In normal mode both sides are held between 64 and 164dp, but in short mode only the
        // height is capped. With ContentScale.Inside the drawable is shrunk to fit and never
        // enlarged.
        val iconSize = if (isShort) Modifier.heightIn(max = 48.dp)
        else Modifier.heightIn(min = 64.dp, max = 164.dp)
            .widthIn(min = 64.dp, max = 164.dp)
        Image(
            painter = painterResource(id = icon),
            contentScale = ContentScale.Inside,
            contentDescription = null,
            modifier = iconSize.align(Alignment.CenterHorizontally)
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (isShort) 16.dp else 32.dp),
            text = title,
            style = M360Theme.typography.mediumTitle,
            color = M360Theme.colors.onBackgroundNight,
            textAlign = TextAlign.Center,
            maxLines = if (isShort) 1 else 2,
        )
        // With a null description, both the text and its padding disappear, and the button follows
        // the title directly.
        description?.let {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                text = description,
                style = M360Theme.typography.mediumCaptionRegular,
                color = M360Theme.colors.onBackgroundSilver,
                textAlign = TextAlign.Center,
                maxLines = if (isShort) 2 else 3,
            )
        }

        // Shares the accessibility id with the row layout's icon, so tests can find the retry
        // control in either layout.
        if (retryAction != null) {
            M360Button(
                onClick = onRetry,
                text = retryAction,
                style = M360ButtonStyle.Primary,
                modifier = Modifier
                    .padding(top = if (isShort) 16.dp else 24.dp)
                    .align(Alignment.CenterHorizontally)
                    .accessibilityId("placeholderAction")
            )
        }
    }
}

@Composable
private fun HorizontalPlaceholderView(
    title: String,
    description: String?,
    icon: Int,
    retryAction: String?,
    @DrawableRes retryIcon: Int?,
    onRetry: () -> Unit
) {
    // Width is capped at 360dp before filling, so in a wider parent the row stays at 360dp and the
    // Box centres it.
    Row(
        modifier = Modifier
            .widthIn(max = 360.dp)
            .fillMaxWidth(),
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.CenterVertically)
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The weight makes the text column take the width left after the icon and spacers, which
        // keeps the retry icon pinned to the end.
        Column(modifier = Modifier.weight(1F)) {
            Text(
                text = title,
                style = M360Theme.typography.mediumTitle,
                color = M360Theme.colors.foregroundNeutralBold,
                maxLines = 1,
            )
            description?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = description,
                    style = M360Theme.typography.mediumCaptionRegular,
                    color = M360Theme.colors.foregroundNeutralSubtle,
                    maxLines = 2,
                )
            }
        }
        // This spacer is added even when there is no retry icon, leaving 16dp at the end.
        Spacer(modifier = Modifier.width(16.dp))
        if (retryAction != null) {
            // Falls back to ic_stroke_retry when no icon is given, and uses retryAction as both
            // the content description and the click label. clip comes before clickable so the
            // ripple follows the rounded corners, and minimumInteractiveComponentSize comes after
            // it to enlarge the touch target.
            Icon(
                painter = painterResource(
                    id = retryIcon ?: R.drawable.ic_stroke_retry
                ),
                contentDescription = retryAction,
                tint = M360Theme.colors.foregroundNeutralSubtle,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clip(shape = RoundedCornerShape(4.dp))
                    .clickable(
                        onClickLabel = retryAction,
                        role = Role.Button,
                        onClick = onRetry
                    )
                    .minimumInteractiveComponentSize()
                    .accessibilityId("placeholderAction")
            )
        }
    }
}

/**
 * height is applied before fillMaxSize, so the provided height is kept and the values either side
 * of 200dp and 300dp show which layout is chosen.
 */
@Composable
private fun PlaceholderViewPreview(
    @PreviewParameter(HeightProvider::class) data: PreviewParams.Data<Dp>
) {
    M360Theme {
        Surface {
            PlaceholderView(
                title = "Error loading",
                description = "Sorry, we couldn't load training content. Please try again later",
                icon = R.drawable.ic_exclamation,
                modifier = Modifier
                    .height(data.value())
                    .fillMaxSize()
                    .padding(horizontal = 48.dp),
                retryAction = "Retry",
                retryIcon = R.drawable.ic_stroke_retry,
                onRetry = {}
            )
        }
    }
}
