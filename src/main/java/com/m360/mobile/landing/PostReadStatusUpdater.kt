package com.m360.mobile.landing

import com.m360.mobile.navigation.Navigation

/**
 * Entrypoint for sending the inbox read status information to server when needed.
 */
interface PostReadStatusUpdater {
    /**
     * Send read status information on new page with inbox.
     * @param navigation the navigation to the page in inbox.
     */
    suspend fun syncInboxReadStatusOnNavigation(navigation: Navigation)
}
