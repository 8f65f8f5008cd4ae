/*
 * Embeds the view-based offline-mode header in Compose at full width. Its title, description and
 * button text come from string resources, and taps on its retry button are routed to onRetry.
 */
package com.m360.android.catalog.ui.discover.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.android.catalog.R
import com.m360.android.design.training.OfflineModeHeaderView

@Composable
fun OfflineHeader(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) = AndroidView(
    factory = remember(onRetry) {
        { context: Context ->
            OfflineModeHeaderView(context).apply {
                setTitle(R.string.offline_mode_title)
                setDescription(R.string.offline_mode_description)
                setButtonText(R.string.try_again)
                // Calls the onRetry captured when this factory ran.
                setRetryClickListener { onRetry() }
            }
        }
    },
    modifier = modifier.fillMaxWidth(),
)
