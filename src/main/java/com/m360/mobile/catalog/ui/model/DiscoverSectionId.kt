/*
 * Identifies each section of a discover screen as one case of a closed hierarchy that
 * kotlinx.serialization can encode with its subtype. Fixed sections are singletons, and the others
 * carry the key that distinguishes one instance from another.
 */
package com.m360.mobile.catalog.ui.model

import kotlinx.serialization.Serializable

@Serializable
public sealed class DiscoverSectionId {
  @Serializable
  public data class Carousel(
    public val id: String,
  ) : DiscoverSectionId()

  @Serializable
  public data object MostViewed : DiscoverSectionId()

  @Serializable
  public data object News : DiscoverSectionId()

  @Serializable
  public data object Courses : DiscoverSectionId()

  @Serializable
  public data object Paths : DiscoverSectionId()

  @Serializable
  public data object Favorites : DiscoverSectionId()

  @Serializable
  public data object Offline : DiscoverSectionId()

  @Serializable
  public data class Skill(
    public val skillId: String,
  ) : DiscoverSectionId()

  /**
   * Data-class equality compares both title and skillIds in order, and a null title is an allowed
   * value.
   */
  @Serializable
  public data class Custom(
    public val title: String?,
    public val skillIds: List<String>,
  ) : DiscoverSectionId()

  @Serializable
  public data class ExternalCatalog(
    public val catalogId: String,
  ) : DiscoverSectionId()
}
