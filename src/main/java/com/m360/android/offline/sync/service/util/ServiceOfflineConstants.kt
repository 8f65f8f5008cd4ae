package com.m360.android.offline.sync.service.util

/**
 * Periods are in seconds: 86400 for content sync and 604800 for storage cleaning.
 */
object ServiceOfflineConstants {

    //Duration between two offline content syncs
    const val SYNC_OFFLINE_CONTENT_PERIOD_SECONDS = 24L * 60 * 60

    //Duration between two storage cleanings
    const val STORAGE_CLEANING_PERIOD_SECONDS = 7L * 24 * 60 * 60
}
