/*
 * Immutable company record the app works with; optional settings default to null or false, and
 * syncedAt records when the record was built.
 */
package com.m360.android.core.company.core.entity

import org.joda.time.DateTime

data class Company(
    val id: String,
    val name: String,
    val marketPlaceGroupId: String? = null,
    val groupOthersId: String,
    val appColor: String? = null,
    val passwordRestrictions: Boolean = false,
    val forceSSO: Boolean = false,
    val salesType: ApiSalesType?,
    val hasCatalog: Boolean,
    val syncedAt: DateTime,
)
