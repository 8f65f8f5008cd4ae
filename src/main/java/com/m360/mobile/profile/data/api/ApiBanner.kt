/*
 * Defines the serializable banner payload, pairing a banner type with a self string.
 */
package com.m360.mobile.profile.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiBanner(
  val type: BannerType,
  val self: String
) {
  /**
   * kotlinx.serialization writes enum entries by name, so these lowercase names are the serialized
   * values.
   */
  @Suppress("EnumEntryName")
  enum class BannerType {
    custom,
    standard
  }
}
