/*
 * Contract for starting and stopping a background job that cleans up storage.
 */
package com.m360.mobile.sharedmode.core.boundary

interface CleanStorageJobServiceScheduler {
    fun schedule()
    fun cancel()
}
