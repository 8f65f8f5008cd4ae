/*
 * Builds the Amplitude Identify that holds the user properties. It copies the ids, the company
 * name and salesType, sets inChannel and mobile to true, and derives paid from salesType.
 */
@file:JvmName("AmplitudeManagerKt")

package com.m360.android.analytics.core

import com.amplitude.api.Identify
import com.m360.mobile.analytics.core.entity.AnalyticsIdentification

internal fun AnalyticsIdentification.toAmplitude(): Identify {
    val identify = Identify()
    identify.set("userId", userId)
    identify.set("company", companyId)
    identify.set("company_name", companyName)
    identify.set("inChannel", true)
    identify.set("salesType", salesType)
    identify.set("mobile", true)
    identify.set("paid", getPaidValue(salesType))
    return identify
}

/**
 * This is an exact, case-sensitive match: "packs" or "paidCB" gives true, while null or any other
 * value, such as "Packs", gives false.
 */
private fun getPaidValue(salesType: String?): Boolean {
    return salesType == "packs" || salesType == "paidCB"
}
