package com.m360.mobile.certificate.navigation

import com.m360.mobile.navigation.Navigation

/**
 * Navigation to Certificate Sharing on LinkedIn behaviors
 */
sealed class LinkedInShareNavigation : Navigation() {

    /**
     * Request to open the given URL
     * @param url the URL to display
     * @param userId is the user ID of the certification
     * @param pathId is the path ID of the certification
     */
    data class Url(
        val url: String,
        val userId: String,
        val pathId: String,
    ) : LinkedInShareNavigation()

    /**
     * Request to show the app download page
     * @param userId is the user ID of the certification
     * @param pathId is the path ID of the certification
     */
    data class AppDownload(
        val userId: String,
        val pathId: String,
    ) : LinkedInShareNavigation()
}
