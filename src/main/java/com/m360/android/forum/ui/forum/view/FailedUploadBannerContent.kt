/*
 * Composable content for a failed-upload banner. It remembers two callbacks bound to the
 * fragment's presenter, one that removes the attachment and one that retries its upload, and
 * passes them with the error text to the fragment's animatedBanner. Each callback sits in its own
 * remember group. It is rebuilt only when the fragment instance changes or nothing has been stored
 * yet, so recompositions with the same fragment reuse the same lambda objects.
 */
package com.m360.android.forum.ui.forum.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class FailedUploadBannerContent(
    private val fragment: ForumFragment,
    private val uploadError: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C293@14339L34,293@14375L75,293@14287L163:ForumFragment.kt#zgny5d")
        // Nothing changed since the last composition: skip this group.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1323249121,
                changed,
                -1,
                "com.m360.android.forum.ui.forum.view.ForumFragment.showFailedUploadBanner.<anonymous>.<anonymous> (ForumFragment.kt:293)",
            )
        }
        composer.startReplaceGroup(5004770)
        sourceInformation(composer, "CC(remember):ForumFragment.kt#9igjgp")
        val removeChanged = composer.changedInstance(fragment)
        var onRemove = composer.rememberedValue()
        // Composer.Empty marks a slot that has never been written, so the first composition always
        // builds and stores the lambda.
        if (removeChanged || onRemove === Composer.Empty) {
            val newOnRemove: () -> Unit = { fragment.presenter.onRemoveAttachment() }
            onRemove = newOnRemove
            composer.updateRememberedValue(onRemove)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(5004770)
        sourceInformation(composer, "CC(remember):ForumFragment.kt#9igjgp")
        val retryChanged = composer.changedInstance(fragment)
        var onRetry = composer.rememberedValue()
        if (retryChanged || onRetry === Composer.Empty) {
            val newOnRetry: () -> Unit = { fragment.presenter.onRetryAttachmentUpload() }
            onRetry = newOnRetry
            composer.updateRememberedValue(onRetry)
        }
        composer.endReplaceGroup()
        // The remembered slots come back typed as Any?, hence the unchecked casts to function
        // types before the call.
        @Suppress("UNCHECKED_CAST")
        fragment.animatedBanner(
            uploadError,
            onRemove as () -> Unit,
            onRetry as () -> Unit,
            composer,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
