/*
 * Moshi model of the company JSON, which NetworkCompanyDataSource maps into Company.
 */
package com.m360.android.core.company.data.api.entity

import com.m360.android.core.company.core.entity.ApiSalesType
import com.m360.android.core.utils.api.entity.IdObject
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills absent keys with the Kotlin defaults, so an absent catalog key reads
 * as false and absent optional settings stay null.
 */
@JsonClass(generateAdapter = true)
data class ApiCompany(
  @Json(name = "_id") val id: String,
  @Json(name = "name") val name: String,
  @Json(name = "salesType") val salesType: ApiSalesType? = null,
  @Json(name = "marketPlaceGroup") val marketPlaceGroup: IdObject?,
  @Json(name = "appColor") val appColor: String? = null,
  @Json(name = "passwordRestrictions") val passwordRestrictions: Boolean? = null,
  @Json(name = "sso") val sso: ApiCompanySso? = null,
  @Json(name = "catalog") val hasCatalog: Boolean = false
)
