/*
 * Middle layer of the file-too-big banner. It shows an AnimatedBanner whose visibility follows the
 * shared MutableState and whose body is FileTooBigBannerInner. The same state object is handed
 * down, so when the inner close action writes false, this layer reads the new value on
 * recomposition and the banner hides.
 */
package com.m360.android.forum.ui.forum.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.m360.android.design.compose.AnimatedBanner

internal class FileTooBigAnimatedBanner(
    private val isVisible: MutableState<Boolean>,
    private val message: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C367@17847L258,367@17809L296:ForumFragment.kt#zgny5d")
        // Nothing changed since the last composition: skip this group.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1951178068,
                changed,
                -1,
                "com.m360.android.forum.ui.forum.view.ForumFragment.showFileTooBigBanner.<anonymous>.<anonymous>.<anonymous> (ForumFragment.kt:367)",
            )
        }
        // Reading isVisible.value here subscribes this scope to the state, which is what lets a
        // write from the close action reach the banner.
        AnimatedBanner(
            isVisible.value,
            null,
            rememberComposableLambda(-713681362, true, FileTooBigBannerInner(message, isVisible), composer, 54),
            composer,
            384,
            2,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
