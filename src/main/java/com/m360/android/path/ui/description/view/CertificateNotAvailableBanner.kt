/*
 * Renders the certificate-not-available banner as a composable body. It skips work when the
 * composer reports unchanged inputs and keeps a click callback across recompositions. It then
 * passes the visibility flag and that callback to the activity's animatedBanner. Clicking cancels
 * the pending hide job, if there is one, and tells the presenter the message was shown.
 */
package com.m360.android.path.ui.description.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import kotlinx.coroutines.Job

private class CertificateNotAvailableBanner(private val activity: PathDescriptionActivity,
                                            private val isVisible: Boolean,
                                            private val hideBannerJob: Job?) :
    Function2<Composer, Int, Unit> {
    /**
     * @param composer the [Composer] for this composition.
     * @param changed an integer representing changes to the input parameters.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed equal to 2 mark the inputs as unchanged, so when the
        // composer also allows skipping, the earlier output is kept and nothing below runs.
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1085441867,
                changed,
                -1,
                "com.m360.android.path.ui.description.view.PathDescriptionActivity.showCertificateNotAvailableMessage.<anonymous>.<anonymous> (PathDescriptionActivity.kt:188)"
            )
        }
        // The replace group gives the remembered callback a fixed slot, so each recomposition
        // reads the same stored value back.
        composer.startReplaceGroup(-1633490746)
        // The click callback is kept until the job or the activity changes.
        val invalid = composer.changedInstance(hideBannerJob) or composer.changedInstance(activity)
        var onBannerClick = composer.rememberedValue()
        // Composer.Empty means nothing is stored yet on first composition, so the callback is
        // built then, or again when either captured reference changes.
        if (invalid || onBannerClick === Composer.Empty) {
            onBannerClick = {
                hideBannerJob?.cancel()
                activity.presenter.onCertificateNotAvailableMessageShown()
            }
            composer.updateRememberedValue(onBannerClick)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        val banner: @Composable () -> Unit = { activity.animatedBanner(isVisible, onBannerClick as () -> Unit) }
        @Suppress("UNCHECKED_CAST")
        (banner as Function2<Composer, Int, Unit>).invoke(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
