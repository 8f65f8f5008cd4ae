/*
 * Declares a scheduler contract with two calls: schedule and cancel.
 */
package com.m360.mobile.offline.sync.service

interface SyncOfflineAttemptsJobServiceScheduler {

    fun cancel()

    fun schedule()
}
