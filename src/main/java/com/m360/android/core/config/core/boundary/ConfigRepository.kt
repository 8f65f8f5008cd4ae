package com.m360.android.core.config.core.boundary

/**
 * The app's configuration as the older profile screen reads it.
 */
interface ConfigRepository {
    /** True when the app shows a dashboard tab, which then holds the achievements. */
    val hasDashboardTab: Boolean
}
