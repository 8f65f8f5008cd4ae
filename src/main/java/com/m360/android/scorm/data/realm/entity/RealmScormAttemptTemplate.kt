/*
 * Realm entity keyed by mediaId that holds the attempt fields except user name, last activity,
 * score and completion.
 */
package com.m360.android.scorm.data.realm.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RealmScormAttemptTemplate(
  @PrimaryKey
  var mediaId: String = "",
  var companyId: String = "",
  var version: String? = null,
  var title: String? = null,
  var cam: String? = null,
  var activities: String? = null,
  var sharedObjectives: String? = null,
  var sharedData: String? = null
) : RealmObject() {

  /**
   * Field name for queries by mediaId.
   */
  companion object { const val MEDIA_ID = "mediaId" }
}
