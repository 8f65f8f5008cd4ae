/*
 * Shows a history screen: a top bar with a back button and a fixed "History" title, above the
 * shared work content, all inside a pull-to-refresh box. Whether it is refreshing comes only from
 * the ui model. Pulling calls onRefresh, and the spinner keeps showing until the caller supplies a
 * model that is no longer refreshing.
 */
package com.m360.android.mytrainings.ui.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m360.android.design.compose.BackButton
import com.m360.android.design.compose.safeHorizontalPadding
import com.m360.android.design.compose.TopBar
import com.m360.android.mytrainings.ui.MyWorkContent
import com.m360.mobile.design.TrainingId
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.MyWorkUiModel

@Composable
fun MyWorkHistoryView(
    uiModel: MyWorkUiModel,
    onTraining: (TrainingId) -> Unit,
    onSeeAll: (MyWorkSectionId) -> Unit,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // as? yields null for any model that is not Loading, and == true turns that null into false,
    // so only Loading with isRefreshing set counts as refreshing.
    val isRefreshing = (uiModel as? MyWorkUiModel.Loading)?.isRefreshing == true
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { onRefresh() })

    // pullRefresh sits on the outer Box so that pull gestures from the content inside reach the
    // state. The navigation bar inset pads the whole screen, while the status bar inset pads only
    // the top bar.
    Box(
        modifier = modifier
            .pullRefresh(pullRefreshState)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            TopBar(
                center = { BasicText(text = "History") },
                modifier = Modifier.fillMaxWidth().safeHorizontalPadding().statusBarsPadding(),
                start = { BackButton(onBack = onBack) },
            )
            // isVertical = true makes the shared content render in history mode; the same callbacks
            // are passed through unchanged.
            MyWorkContent(
                uiModel = uiModel,
                onTraining = onTraining,
                onSeeAll = onSeeAll,
                onRefresh = onRefresh,
                onEmptyAction = {},
                isVertical = true,
            )
        }
        // The indicator is declared after the Column, so it draws over the content, centred at the
        // top.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
