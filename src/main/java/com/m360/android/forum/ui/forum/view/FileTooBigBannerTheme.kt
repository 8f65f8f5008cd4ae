/*
 * Outer layer of the file-too-big banner. It wraps the content in the app theme and hands the
 * visibility state and message to FileTooBigAnimatedBanner through a remembered composable lambda.
 * The three classes nest as theme, then animated banner, then ExtendedBanner. Each passes the same
 * MutableState down, so the close action at the bottom and the visibility check in the middle
 * share one flag.
 */
package com.m360.android.forum.ui.forum.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.m360.android.design.compose.theme.M360Theme

internal class FileTooBigBannerTheme(
    private val isVisible: MutableState<Boolean>,
    private val message: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C366@17787L336,366@17777L346:ForumFragment.kt#zgny5d")
        // Nothing changed since the last composition: skip this group.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -749727472,
                changed,
                -1,
                "com.m360.android.forum.ui.forum.view.ForumFragment.showFileTooBigBanner.<anonymous>.<anonymous> (ForumFragment.kt:366)",
            )
        }
        // rememberComposableLambda keeps one lambda instance across recompositions, identified by
        // the key passed with it.
        M360Theme(
            false,
            null,
            rememberComposableLambda(-1951178068, true, FileTooBigAnimatedBanner(isVisible, message), composer, 54),
            composer,
            384,
            3,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
