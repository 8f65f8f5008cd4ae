/*
 * Converts a program's progress status from the API shape into Realm and from Realm into the
 * domain ProgramStatus. UserAttemptMapper turns the API attempts into Realm attempts. On the way
 * out, the stored attempts are flattened into a map from course id to attempt id.
 */
package com.m360.android.core.program.data.mapper

import com.m360.android.core.program.data.api.entity.ApiProgramStatus
import com.m360.android.core.program.data.realm.entity.RealmProgramStatus
import com.m360.android.core.program.data.realm.entity.RealmUserAttempt
import com.m360.mobile.program.core.entity.ProgramStatus
import io.realm.RealmList
import org.joda.time.DateTime

class ProgramStatusMapper(private val userAttemptMapper: UserAttemptMapper) {

    fun toEntity(dbObject: RealmProgramStatus): ProgramStatus =
        ProgramStatus(
            programId = dbObject.programId,
            userId = dbObject.userId,
            currentModule = dbObject.currentModule,
            onlineAttemptIds = getOnlineAttemptIdMap(dbObject.onlineAttempts),
            isWaitingCorrection = dbObject.isWaitingCorrection,
            isCompleted = dbObject.isCompleted,
            currentAttemptId = dbObject.currentAttemptId
        )

    /**
     * programId and userId are not read from the API object here. syncedAt records the current
     * time in millis, and missing userAttempts become an empty list.
     */
    fun toRealm(apiObject: ApiProgramStatus): RealmProgramStatus =
        RealmProgramStatus(
            currentModule = apiObject.currentModule,
            currentAttemptId = apiObject.currentAttempt,
            isWaitingCorrection = apiObject.waitCorrection,
            isCompleted = apiObject.isCompleted,
            onlineAttempts = userAttemptMapper.toRealmList(apiObject.userAttempts?.values ?: emptyList()),
            syncedAt = DateTime.now().millis
        )

    private fun getOnlineAttemptIdMap(
        attempts: RealmList<RealmUserAttempt>
    ): Map<String, String> {
        // If two attempts share a courseId, the later one in the list overwrites the earlier.
        val results = HashMap<String, String>()
        for (attempt in attempts)
            results[attempt.courseId] = attempt.id
        return results
    }
}
