/*
 * Shows attachment-picker failures: AttachmentsErrors picks a view by event type, either a
 * closable error banner for an oversized file or a permission placeholder. The placeholder's
 * button retries, or after a permanent denial first opens this app's system settings page. Both
 * views report back through the one callback the caller passes in, so the caller owns the event
 * and decides what closing or retrying means.
 */
package com.m360.android.player.page.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.player.R
import com.m360.mobile.attachments.navigation.AttachmentPickerEvent

@Composable
internal fun AttachmentsErrors(event: AttachmentPickerEvent?, onClick: () -> Unit) {
    // A null event draws nothing, so the caller clears an error just by passing null.
    when (event) {
        is AttachmentPickerEvent.FileTooBig -> FileTooBigBanner(event, onClick)
        is AttachmentPickerEvent.PermissionDenied -> PermissionDeniedView(event.permanentlyDenied, onClick)
        null -> {}
    }
}

@Composable
private fun FileTooBigBanner(big: AttachmentPickerEvent.FileTooBig?, onClose: () -> Unit) {
    // Visibility follows whether an event is present; from AttachmentsErrors the event is always
    // non-null here, so the banner shows and onClose is the caller's cue to drop it.
    AnimatedBanner(big != null) {
        ExtendedBanner(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            title = big?.message,
            onClose = onClose,
            style = BannerStyle.error(),
        )
    }
}

@Composable
private fun PermissionDeniedView(permanentlyDenied: Boolean, onClick: () -> Unit) {
    val context = LocalContext.current
    // The click handler is remembered and rebuilt only when the denial state, context or callback
    // changes, so it never acts on stale captured values.
    PlaceholderView(
        title = stringResource(R.string.attachment_permission_error_title),
        icon = R.drawable.ic_placeholder_permission_error,
        modifier = Modifier.height(350.dp),
        description = if (permanentlyDenied) stringResource(R.string.attachment_permission_error_description) else "",
        retryAction = if (permanentlyDenied) stringResource(R.string.action_settings) else stringResource(R.string.retry),
        onRetry = remember(permanentlyDenied, context, onClick) {
            {
                // Settings open first and onClick still runs in both cases; for example,
                // permanentlyDenied = true launches the app details screen and then notifies the
                // caller.
                if (permanentlyDenied) routeToSettings(context)
                onClick()
            }
        },
    )
}

private fun routeToSettings(context: Context) {
    // A package-scheme URI with this app's package name makes the settings screen open on this
    // app's own details page.
    val uri = Uri.fromParts("package", context.packageName, null)
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
        // Needed because the composition's context may not be an Activity, and Android requires a
        // new task to start an activity from a non-Activity context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(this)
    }
}
