/*
 * Contract for starting and stopping a background job that syncs shared-mode content.
 */
package com.m360.mobile.sharedmode.core.boundary

interface SyncSharedModeContentJobServiceScheduler {
    fun schedule()
    fun cancel()
}
