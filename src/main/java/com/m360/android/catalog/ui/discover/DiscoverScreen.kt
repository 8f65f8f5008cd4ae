/*
 * Composes the Discover tab from a presenter obtained through presenterInViewModel. The
 * presenter's ui model feeds DiscoverView, and user actions go back to presenter methods. Its
 * navigation flow is split by type between two navigators resolved from Koin for the current
 * activity. Alerts are collected into local state that drives a bottom banner, where a url adds a
 * copy-link action and a keyed effect restarts the dismissal delay for each new alert.
 */
package com.m360.android.catalog.ui.discover

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter
import com.m360.mobile.deeplink.navigation.DeeplinkNavigator
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigation
import com.m360.mobile.externalplugin.navigation.ExternalPluginNavigator
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.ui.Strings
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * The home screen's Discover tab for the given group (or for no group): the discover sections,
 * with an auto-dismissing banner for the presenter's alerts. Navigation the presenter emits, from
 * trainings, see-all buttons and carousel links, goes through the deeplink navigator, which hands
 * each one to the navigator of its feature, the search bar's search screen too, and a plugin page
 * (a carousel's Training Needs link) to the plugin navigator. [onSearch] is what
 * the home screen hands in (its Home group selection): the empty state's way back to the Home group.
 */
@Composable
fun DiscoverScreen(
    groupId: Id<IGroup>?,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val activity = LocalActivity.current
    // The current activity is the Koin parameter for both navigators, so each navigator is built
    // for the activity hosting this screen.
    val navigator = koinInject<DeeplinkNavigator> { parametersOf(activity) }
    val pluginNavigator = koinInject<ExternalPluginNavigator> { parametersOf(activity) }

    // createPresenter passes the scope it receives to Koin as the presenter's parameter.
    val presenter = presenterInViewModel<DiscoverPresenter>(
        createPresenter = { koin, scope -> koin.get { parametersOf(scope) } },
        // Without a group, a refresh loads the discover sections that are not bound to a group.
        startPresenter = { if (groupId != null) start(groupId, false) else onRefresh() },
        bindNavigations = listOf(
            {
                // Every navigation goes to exactly one of the two navigators, chosen by type, and
                // navigations are handled in emission order.
                navigation.collect {
                    // A carousel's plugin link opens the plugin page; the deeplink navigator has none.
                    if (it is ExternalPluginNavigation) pluginNavigator.navigate(it) else navigator.navigate(it)
                }
            },
        ),
    )
    // Collected with the lifecycle, so ui model updates are gathered only while the lifecycle is
    // at least started.
    val uiModel by presenter.uiModel.collectAsStateWithLifecycle()

    // Remembered across recompositions and written by the presenter's alert collection. The banner
    // below is shown only while this alert's text is not empty.
    val alert = remember { mutableStateOf(DiscoverPresenter.Alert("")) }
    // Keyed on the presenter, so alert collection starts once and restarts only if a different
    // presenter instance comes back.
    LaunchedEffect(presenter) { presenter.collectAlerts(alert) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        DiscoverView(
            uiModel = uiModel,
            onSearchSelected = presenter::onSearchSelected,
            onTraining = presenter::onTrainingClick,
            onCarouselNavigation = presenter::onCarouselNavigation,
            onSeeAll = presenter::onSeeAllClick,
            onRedirectToHomeGroup = onSearch,
            onRefresh = presenter::onRefresh,
            modifier = Modifier.fillMaxSize(),
        )
        // Read during composition so that the action lambda below can capture it.
        val clipboard = LocalClipboardManager.current
        // The offset lambdas return the full height, so the banner slides in from below the bottom
        // edge and back out the same way while fading.
        AnimatedVisibility(
            visible = alert.value.alert.isNotEmpty(),
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        ) {
            Banner(
                messageText = alert.value.alert,
                actionText = if (alert.value.url != null) Strings.get("copy_link_action") else null,
                onAction = { alert.value.url?.let { clipboard.setText(AnnotatedString(it)) } },
                style = BannerStyle.informal(),
            )
            // Keyed on the alert value, so each new alert restarts the delay. It runs only while
            // the banner content is composed.
            LaunchedEffect(alert.value) { dismissAlertAfterDelay(alert) }
        }
    }
}
