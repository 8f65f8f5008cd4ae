/*
 * Maps each certification state to the label, text colour, background colour and optional icon
 * shown for it.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

/**
 * Each constant's properties, including the looked-up label, are computed once when the enum class
 * first initialises; icon stays null unless a constant passes one.
 */
enum class CertificationStatusUiModel(
    val text: String,
    val textColor: M360Color,
    val backgroundColor: M360Color,
    val icon: Int? = null,
) {
    Valid(
        text = Strings.get("certificate_status_valid"),
        textColor = Colors.foregroundReverse,
        backgroundColor = Colors.backgroundSuccessDefault,
        icon = Drawables.getRes("ic_certificate_valid"),
    ),
    /**
     * Uses the same colours as Pending, so only the label and the clock icon tell the two apart.
     */
    ExpiringSoon(
        text = Strings.get("certificate_status_expiring_soon"),
        textColor = Colors.foregroundWarningDefault,
        backgroundColor = Colors.backgroundWarningSubtleDefault,
        icon = Drawables.getRes("ic_certificate_clock"),
    ),
    Expired(
        text = Strings.get("certificate_status_expired"),
        textColor = Colors.foregroundCriticalDefault,
        backgroundColor = Colors.backgroundCriticalSubtleDefault,
    ),
    Pending(
        text = Strings.get("certificate_status_pending"),
        textColor = Colors.foregroundWarningDefault,
        backgroundColor = Colors.backgroundWarningSubtleDefault,
    )
}
