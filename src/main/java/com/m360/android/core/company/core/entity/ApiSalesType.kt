/*
 * Moshi enum of company sales types. Each @Json name is the string the API sends, and the constant
 * is what Kotlin code uses.
 */
package com.m360.android.core.company.core.entity

import com.squareup.moshi.Json

/**
 * How a company buys the platform, as the API names it.
 */
enum class ApiSalesType {
    @Json(name = "freeTrial") FREE_TRIAL,
    @Json(name = "qualifiedOut") QUALIFIED_OUT,
    @Json(name = "paidCB") PAID_CB,
    @Json(name = "packs") PACKS,
    @Json(name = "junk") JUNK,
    @Json(name = "resigned") RESIGNED,
}
