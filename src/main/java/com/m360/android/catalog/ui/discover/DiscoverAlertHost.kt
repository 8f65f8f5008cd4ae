/*
 * Collects presenter alerts into local Compose state and shows them in a banner that slides and
 * fades in from below. An empty message hides the banner, and a delayed reset to an empty alert
 * dismisses it. When the alert carries a url, the banner offers an action that copies it to the
 * clipboard.
 */
package com.m360.android.catalog.ui.discover

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.seconds

// Hosts the auto-dismissing informal banner that shows presenter alerts.
internal class DiscoverAlertHost(
    private val fragment: DiscoverFragment,
) {
    @Composable
    operator fun invoke() {
        // Starts with an empty-message alert so the banner stays hidden until the first emission.
        val alertState = remember { mutableStateOf(DiscoverPresenter.Alert("")) }
        val clipboard = LocalClipboardManager.current
        // Keyed on the alert flow itself, so collection restarts only if the presenter exposes a
        // different flow object.
        LaunchedEffect(fragment.presenter.alert, EmptyCoroutineContext) {
            coroutineScope {
                fragment.presenter.alert.collect { alertState.value = it }
            }
        }
        AnimatedVisibility(
            visible = alertState.value.alert.isNotEmpty(),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        ) {
            Banner(
                messageText = alertState.value.alert,
                actionText = if (alertState.value.url != null) Strings.get("copy_link_action") else null,
                onAction = remember(clipboard) {{
                    // Reads the state when clicked, so it copies the url of the alert now shown; a
                    // null url does nothing.
                    alertState.value.url?.let { url ->
                        clipboard.setText(AnnotatedString(url))
                    }
                }},
                style = BannerStyle.informal(),
            )
            // Clears the alert four seconds after it was shown.
            LaunchedEffect(alertState.value) {
                // Keyed on the alert value, so a new alert arriving within four seconds cancels
                // this wait and starts a fresh one.
                delay(4.seconds)
                // An empty message makes the banner invisible, which runs the exit animation.
                alertState.value = DiscoverPresenter.Alert("")
            }
        }
    }
}
