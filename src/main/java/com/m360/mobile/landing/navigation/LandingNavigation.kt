package com.m360.mobile.landing.navigation

import com.m360.mobile.navigation.Navigation

/**
 * Sealed so navigators can match every landing destination exhaustively.
 */
sealed class LandingNavigation : Navigation() {

    /**
     * Landing navigation to.
     *
     * @param url if needed, the link to open in landing screen.
     * if not provided, default link will be loaded.
     */
    data class Landing(
        val url: String? = null
    ) : LandingNavigation()
}
