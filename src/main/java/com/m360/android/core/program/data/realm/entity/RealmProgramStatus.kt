/*
 * Realm-stored progress of one user in one program: current attempt, module index, correction and
 * completion flags, online attempts and last sync time. Key, program id and user id are lateinit
 * and are filled together by setId.
 */
package com.m360.android.core.program.data.realm.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RealmProgramStatus(
  var currentAttemptId: String? = null,
  var currentModule: Int = 0,
  var isWaitingCorrection: Boolean = false,
  var isCompleted: Boolean = false,
  var onlineAttempts: RealmList<RealmUserAttempt> = RealmList(),
  var syncedAt: Long = 0L,
) : RealmObject() {

  @PrimaryKey
  lateinit var primaryKey: String
  lateinit var programId: String
  lateinit var userId: String

  /**
   * Call this before storing or reading the id fields, since unassigned lateinit properties throw
   * when read; the key is programId followed directly by userId.
   */
  fun setId(programId: String, userId: String) {
    primaryKey = createPrimaryKey(programId, userId)
    this.programId = programId
    this.userId = userId
  }

  companion object {
    const val PRIMARY_KEY = "primaryKey"
    const val PROGRAM_ID = "programId"

    fun createPrimaryKey(programId: String, userId: String) = programId + userId
  }
}
