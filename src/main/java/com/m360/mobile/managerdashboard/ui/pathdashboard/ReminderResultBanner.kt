/*
 * Pairs a message text with a Success or Error display style.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

class ReminderResultBanner(
    val message: String,
    val style: BannerStyle
) {
    enum class BannerStyle {
        Success,
        Error
    }
}
