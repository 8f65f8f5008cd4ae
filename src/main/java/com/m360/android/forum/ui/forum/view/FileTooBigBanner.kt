/*
 * Renders an error-styled banner inside the app theme, animated in and out by isVisible; the
 * banner keeps no visibility state of its own, so it only disappears once the caller passes
 * isVisible as false.
 */
package com.m360.android.forum.ui.forum.view

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme

/**
 * Error banner telling that the picked file is too big; closing it reports false through
 * [onVisibilityChange], which hides it.
 */
@Composable
internal fun FileTooBigBanner(
    isVisible: Boolean,
    message: String,
    onVisibilityChange: (Boolean) -> Unit,
) {
    M360Theme {
        AnimatedBanner(isVisible) {
            ExtendedBanner(
                message = message,
                onClose = { onVisibilityChange(false) },
                style = BannerStyle.error(),
            )
        }
    }
}
