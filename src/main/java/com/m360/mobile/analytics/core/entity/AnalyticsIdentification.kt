/*
 * Identity details used for analytics identification; only the sales type may be null.
 */
package com.m360.mobile.analytics.core.entity

data class AnalyticsIdentification(
    val userId: String,
    val companyId: String,
    val companyName: String,
    val salesType: String?
)
