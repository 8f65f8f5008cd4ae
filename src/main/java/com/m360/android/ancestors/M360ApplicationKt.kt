@file:JvmName("M360ApplicationKt")

package com.m360.android.ancestors

/**
 * Debug flag: deletes the Realm database on startup.
 */
private const val DELETE_REALM_ON_STARTUP = false

/**
 * Debug flag: enables LeakCanary.
 */
private const val USE_LEAK_CANARY      = false
