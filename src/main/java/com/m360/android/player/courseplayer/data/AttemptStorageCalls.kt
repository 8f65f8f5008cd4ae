/*
 * Lets the earlier attempt code reuse the current stored-attempt calls. Each call converts its
 * AttemptEntity with toPlayerAttempt and delegates, except updateAttempt, which writes the Realm
 * record itself.
 */
package com.m360.android.player.courseplayer.data

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.player.courseplayer.core.entity.AttemptLimits
import com.m360.android.player.courseplayer.core.entity.AttemptMode
import com.m360.android.player.courseplayer.data.dao.AttemptDao
import com.m360.mobile.program.core.entity.ApiCourseMode
import io.realm.Realm
import com.m360.android.player.courseplayer.core.entity.AttemptEntity as PlayerAttemptEntity

// The stored-attempt calls of the earlier attempt repositories, on their [AttemptEntity]: the
// DAO and result calculator work on the current player's attempt, which holds the same id,
// progress and spent time (no time limit: the earlier attempt has none).

/** Stores the last element played and the progress; an attempt not stored is left alone. */
internal fun AttemptDao.updateAttempt(attempt: AttemptEntity): Result<Unit> = runCatching {
    // use closes the Realm instance even when the transaction throws, and runCatching turns that
    // throw into a failed Result.
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            val localAttempt = it.where(RealmAttempt::class.java).equalTo("id", attempt.id).findFirst()
            // When no record has this id, the transaction changes nothing and the Result is still
            // a success.
            if (localAttempt != null) {
                // A null last element clears the stored id rather than keeping the old one.
                localAttempt.lastPlayedElement = attempt.lastPlayedCourseElement?.id
                localAttempt.progress = attempt.progress
            }
        }
    }
}

internal fun AttemptDao.addHeartbeat(attempt: AttemptEntity): Result<Long> =
    addHeartbeat(attempt.toPlayerAttempt())

internal fun AttemptDao.closeAttempt(attempt: AttemptEntity, attemptResult: ApiModuleResult): Result<Unit> =
    closeAttempt(attempt.toPlayerAttempt(), attemptResult)

internal fun AttemptResultCalculator.calculate(attempt: AttemptEntity, minScore: Int): ApiModuleResult =
    calculate(attempt.toPlayerAttempt(), minScore)

/**
 * The converted attempt has no elements, default limits and no result, so anything the delegated
 * calls read from those fields sees these empty values.
 */
private fun AttemptEntity.toPlayerAttempt() = PlayerAttemptEntity(
    id = id,
    courseId = course,
    programId = program,
    userId = author,
    mode = when (mode) {
        // As a when expression this must cover every ApiCourseMode value, so a new mode needs a
        // branch here to compile.
        ApiCourseMode.LEARNING -> AttemptMode.Learning
        ApiCourseMode.TRAINING -> AttemptMode.Training
        ApiCourseMode.EXAMINATION -> AttemptMode.Examination
        ApiCourseMode.CHALLENGE -> AttemptMode.Challenge
    },
    limits = AttemptLimits(),
    elements = emptyList(),
    lastPlayedElementId = lastPlayedElement?.id,
    spentTime = globalTime,
    progress = progress,
    result = null,
)
