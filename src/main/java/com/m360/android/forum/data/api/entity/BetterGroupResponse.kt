/*
 * Decodes a group response from the API: an optional group id and lists of user and group mention
 * entries, each with a disabled flag that defaults to false.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BetterGroupResponse(
  @Json(name = "betterGroup")
  val betterGroupId: String? = null,
  @Json(name = "users")
  val availableUserMentions: List<Mention> = emptyList(),
  @Json(name = "groups")
  val availableGroupMentions: List<Mention> = emptyList()
) {
  /** [availableUserMentions] / [availableGroupMentions] 中的一项。 */
  @JsonClass(generateAdapter = true)
  data class Mention(
    @Json(name = "_id")
    val id: String,
    @Json(name = "disabled")
    val disabled: Boolean = false
  )
}
