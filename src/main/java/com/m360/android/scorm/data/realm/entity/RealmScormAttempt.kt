/*
 * Realm entity holding one attempt per media, since mediaId is the primary key and rows are unique
 * by it.
 */
package com.m360.android.scorm.data.realm.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Default values supply the no-argument constructor Realm requires.
 */
open class RealmScormAttempt(
  @PrimaryKey
  var mediaId: String = "",
  var companyId: String = "",
  var version: String? = null,
  var title: String? = null,
  var cam: String? = null,
  var activities: String? = null,
  var sharedObjectives: String? = null,
  var sharedData: String? = null,
  var userName: String? = null,
  var lastActivityId: String? = null,
  var score: Int? = null,
  var completed: Boolean = false
) : RealmObject()
