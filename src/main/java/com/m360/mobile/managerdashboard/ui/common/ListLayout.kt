/*
 * Wraps list content in a pull-to-refresh box: a pull sets a local refreshing flag and calls
 * onRefresh, and the flag clears whenever a new model arrives. The model is rendered through a
 * cross-fade keyed on its class, and the refresh indicator is drawn over the content at the top
 * centre.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m360.android.design.compose.theme.M360Theme

@Composable
internal fun <Model: Any>  ListLayout(
    onRefresh: () -> Unit,
    model: Model,
    modifier: Modifier = Modifier,
    content: @Composable (model: Model) -> Unit,
) {
    // Stays true from a pull until the next distinct model; an equal model does not restart the
    // LaunchedEffect, so the flag remains set.
    var refreshing by remember { mutableStateOf(false) }
    val pullToRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            refreshing = true
            onRefresh()
        }
    )

    // A new model means the refresh has completed
    LaunchedEffect(model) {
        refreshing = false
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullToRefreshState)
    ) {
        // Only a change of model class fades, e.g. one model type replaced by another; two models
        // of the same class swap without a transition.
        AnimatedContent(
            model,
            modifier = Modifier
                .fillMaxSize()
                .background(color = M360Theme.colors.backgroundSurfaceSubtle),
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "ListLayoutContentAnimation",
            contentKey = { it::class }
        ) {
            content(it)
        }

        // Placed after AnimatedContent in the Box so it draws above the list.
        PullRefreshIndicator(
            refreshing,
            pullToRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
        )
    }
}
