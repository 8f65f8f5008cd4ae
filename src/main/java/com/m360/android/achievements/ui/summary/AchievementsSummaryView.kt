/*
 * Draws an achievements summary strip in Compose by switching on a sealed ui model between a
 * horizontal list, a loading placeholder and an error row. In the content path, a LazyRow is built
 * whose items are inflated Android views bound from each AchievementSummaryUiModel, with an
 * optional trailing see-more view at the end. The error path shows an icon, a title, a description
 * and an optional retry button. A null click callback turns the matching interaction off: items
 * become non-clickable, or the see-more item is left out.
 */
package com.m360.android.achievements.ui.summary

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.android.achievements.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.achievements.ui.summary.model.AchievementSummaryUiModel
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.design.ErrorUiModel

/**
 * Public entry point that dispatches on the model's state; onRetryClick is reached only through
 * the Error branch.
 */
@Composable
fun AchievementsSummaryView(
    uiModel: AchievementsSummaryUiModel,
    onAchievementsClick: ((achievementIndex: Int) -> Unit)?,
    onSeeMoreClick: (() -> Unit)?,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loading and Error share this full-width 120dp frame, while Content sizes itself to its list.
    val baseModifier = modifier
        .fillMaxWidth()
        .height(120.dp)
    when (uiModel) {
        is AchievementsSummaryUiModel.Content -> {
            // The caller's modifier wraps the list; baseModifier's fixed height and onRetryClick
            // are not used here.
            Box(modifier) {
                // Resolves to the private overload taking the achievements list, not a recursive
                // call.
                AchievementsSummaryView(uiModel.achievements, onAchievementsClick, onSeeMoreClick)
            }
        }
        AchievementsSummaryUiModel.Loading -> {
            Box(baseModifier) {
                // The centred spinner is shifted down by its 16dp top padding.
                LoadingView(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 16.dp)
                )
            }
        }
        is AchievementsSummaryUiModel.Error -> {
            // baseModifier becomes the error Row's modifier, so the row takes the fixed 120dp
            // height.
            ErrorView(uiModel.error, onRetryClick, baseModifier)
        }
    }
}

@Composable
private fun AchievementsSummaryView(
    achievements: List<AchievementSummaryUiModel>,
    onAchievementsClick: ((achievementIndex: Int) -> Unit)?,
    onSeeMoreClick: (() -> Unit)?,
) {
    Column(
        modifier = Modifier
            .background(M360Theme.colors.backgroundAlabaster)
    ) {
        Text(
            text = stringResource(R.string.achievements),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
            color = M360Theme.colors.onBackgroundDove,
            style = M360Theme.typography.label
        )
        val contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 16.dp)
        // The LazyRow content lambda is rebuilt only when the list or either callback changes, so
        // callers passing fresh lambda instances on each recomposition cause a rebuild every time.
        val content = remember(achievements, onAchievementsClick, onSeeMoreClick) {
            { scope: LazyListScope ->
                scope.itemsIndexed(achievements) { index, summaryUiModel ->
                    AchievementSummaryView(
                        model = summaryUiModel,
                        onClick = if (onAchievementsClick == null) null else {
                            { onAchievementsClick.invoke(index) }
                        },
                    )
                }
                // The see-more item goes after the last achievement only when a callback exists;
                // with three achievements and a callback, the row has four items, and
                // onAchievementsClick receives indices 0 to 2.
                if (onSeeMoreClick != null) {
                    scope.item {
                        SeeMoreAchievementsView(
                            onSeeMoreClick = onSeeMoreClick
                        )
                    }
                }
            }
        }
        LazyRow(contentPadding = contentPadding, content = content)
    }
}

@Composable
private fun AchievementSummaryView(
    model: AchievementSummaryUiModel,
    onClick: (() -> Unit)?,
) {
    // AndroidView runs the factory when the item's view is created, and the update block re-binds
    // icon, title, progress and click state from the current model.
    AndroidView(
        factory = remember {
            {
                // Inflating with a null parent means the layout's root layout_ attributes are not
                // applied.
                LayoutInflater.from(it)
                    .inflate(R.layout.view_achievement_summary_item, null)
            }
        },
        update = remember(model, onClick) {
            {
                it.findViewById<ImageView>(R.id.icon).setImageResource(model.icon)
                it.findViewById<TextView>(R.id.title).text = model.titleText
                it.findViewById<ProgressBar>(R.id.progressBar).progress = model.progress
                // The listener is always installed and forwards only when onClick is non-null.
                it.setOnClickListener { onClick?.invoke() }
                // This must follow setOnClickListener, which marks the view clickable, so that a
                // null onClick leaves it non-clickable.
                it.isClickable = onClick != null
            }
        })
}

@Composable
private fun SeeMoreAchievementsView(onSeeMoreClick: () -> Unit) {
    // The click listener is attached only inside the factory; there is no update block to re-bind
    // it.
    AndroidView(
        factory = remember(onSeeMoreClick) {
            {
                LayoutInflater.from(it)
                    .inflate(R.layout.view_achievements_see_more, null)
                    .also { view -> view.setOnClickListener { onSeeMoreClick() } }
            }
        },
    )
}

@Composable
private fun ErrorView(model: ErrorUiModel, onRetryClick: () -> Unit, baseModifier: Modifier = Modifier, ) {
    // Icon, weighted text column and optional action are laid out left to right, centred
    // vertically.
    Row(
        modifier = baseModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = model.icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 32.dp)
                .size(64.dp),
            contentScale = ContentScale.Inside,
        )
        // Weight 1f gives the texts all width left over after the icon and the button.
        Column(modifier = Modifier.weight(1f)) {
            // The title is capped at two lines, while the description below has no line limit.
            Text(
                text = model.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = M360Theme.colors.onBackgroundNight,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = M360Theme.typography.mediumTitle,
            )
            Text(
                text = model.errorDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                color = M360Theme.colors.onBackgroundSilver,
                textAlign = TextAlign.Center,
                style = M360Theme.typography.mediumCaptionBold,
            )
        }
        // Copied to a local val so the null check smart-casts it for the button's text.
        val actionText = model.actionText
        if (actionText == null) {
            // With no action text, a 16dp-high Spacer with no width takes the button's place, so
            // the text column stretches to the row's end.
            Spacer(Modifier.height(16.dp))
        } else {
            M360Button(
                onClick = onRetryClick,
                text = actionText,
                style = M360ButtonStyle.Primary,
                modifier = Modifier
                    .padding(end = 16.dp)
            )
        }
    }
}

/**
 * Preview of the error row alone with sample texts and a no-op retry.
 */
@Preview
@Composable
private fun AchievementError() {
    ErrorView(
        model = ErrorUiModel(
            icon = R.drawable.ic_error_network,
            title = "Connection error",
            errorDescription = "Oops something wrong happened",
            actionText = "Tap to retry",
        ),
        onRetryClick = remember { { } },
    )
}
