/*
 * Holds a composable lambda that builds a sample UploadPopup and another that draws an upload icon
 * header with white start and end colors.
 */
package com.m360.android.design.compose.popup

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.graphics.Color
import com.m360.android.design.R

@Suppress("ktlint", "detekt", "FunctionNaming")
internal object ComposableSingletonsUploadPopupKt {
    /**
     * Nothing in this object uses this header, since the UploadPopup lambda below takes no header
     * argument.
     */
    val lambda258865818: @androidx.compose.runtime.Composable() (BoxScope.() -> Unit) =
        { IconPopupHeader(icon = R.drawable.ic_upload, startColor = Color.White, endColor = Color.White) }
    /**
     * Progress is fixed at 0.8f and the click handler is empty, so the Cancel button does nothing.
     */
    val lambdam1787265192: @androidx.compose.runtime.Composable() () -> Unit =
        { UploadPopup(text = "La team mobile vers l'infini et au dela", progressState = 0.8f, buttonText = "Cancel", buttonAccessibilityId = "cancelButton", onButtonClick = { }) }
}
