/*
 * One attempt, held in a status's onlineAttempts list, with its course id.
 */
package com.m360.android.core.program.data.realm.entity

import io.realm.RealmObject

open class RealmUserAttempt(
  var id: String = "",
  var courseId: String = "",
) : RealmObject()
