/*
 * Innermost layer of the file-too-big banner. It draws an ExtendedBanner in the error style with
 * the message text and a close action. The close lambda is remembered and rebuilt only when the
 * isVisible state object itself changes. Calling it writes false into that state, which the
 * AnimatedBanner in FileTooBigAnimatedBanner reads to decide visibility.
 */
package com.m360.android.forum.ui.forum.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner

internal class FileTooBigBannerInner(
    private val message: String,
    private val isVisible: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        sourceInformation(composer, "C370@17988L7,371@18035L21,368@17873L210:ForumFragment.kt#zgny5d")
        // Nothing changed since the last composition: skip this group.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -713681362,
                changed,
                -1,
                "com.m360.android.forum.ui.forum.view.ForumFragment.showFileTooBigBanner.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ForumFragment.kt:368)",
            )
        }
        val style = BannerStyle.error(composer, 6)
        composer.startReplaceGroup(5004770)
        sourceInformation(composer, "CC(remember):ForumFragment.kt#9igjgp")
        // changed compares against the previous isVisible argument, so a new state object yields a
        // lambda that writes to that new object instead of a stale one.
        val visibilityChanged = composer.changed(isVisible)
        var onClose = composer.rememberedValue()
        if (visibilityChanged || onClose === Composer.Empty) {
            val newOnClose: () -> Unit = { isVisible.value = false }
            onClose = newOnClose
            composer.updateRememberedValue(onClose)
        }
        composer.endReplaceGroup()
        // Apart from the style, the message and the close callback are the only values passed; the
        // other content slots are null.
        @Suppress("UNCHECKED_CAST")
        ExtendedBanner(
            null,
            null,
            message,
            null,
            null,
            onClose as () -> Unit,
            style,
            null,
            composer,
            BannerStyle.`$stable` shl 18,
            155,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
