/*
 * Navigation request to retry a corrected response for an element in a course, where onRetried
 * defaults to doing nothing.
 */
package com.m360.mobile.player.navigation

import com.m360.mobile.navigation.Navigation

sealed class PlayerRetryNavigation : Navigation() {

    data class ResponseRetry(
        val correctionId: String,
        val elementId: String,
        val courseId: String,
        val onRetried: () -> Unit = {},
    ) : PlayerRetryNavigation()

}
