/*
 * Reads, creates and updates offline course attempts in the default Realm. Each method opens its
 * own Realm instance, closed by use, and wraps its work in runCatching, so a thrown exception
 * comes back as a failed Result. Reads return copies made with copyFromRealmOrThrow, while writes
 * look up the stored attempt by id inside executeTransaction. After closeAttempt sets finished and
 * result, getAttempt no longer matches that attempt, but getDownloadedAttemptToReplay can.
 */
package com.m360.android.player.courseplayer.data.dao

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.attempt.data.realm.entity.RealmTimelogElement
import com.m360.android.core.course.data.realm.entity.RealmCourse
import com.m360.android.core.utils.realm.RealmEnumMapper
import com.m360.android.core.utils.realm.copyFromRealmOrThrow
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import javax.inject.Inject
import kotlin.io.use
import kotlin.math.max
import org.joda.time.DateTime

/**
 *  Object used to manage [RealmAttempt] persistence
 * */
internal class AttemptDao @Inject constructor() {

    /**
     * Picks the newest attempt for this author, course and program that is unfinished, has no
     * result and has an id starting with "offline_".
     */
    fun getAttempt(userId: String, programId: String?, courseId: String): Result<RealmAttempt> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrThrow(
                realm.where(RealmAttempt::class.java)
                    .equalTo("author", userId)
                    .equalTo("course", courseId)
                    .equalTo("program", programId)
                    .equalTo("finished", false)
                    .sort(RealmAttempt::createdAt.name, Sort.DESCENDING)
                    .isNull("result")
                    .like("id", "offline_*")
                    .findFirst()
            )
        }
    }

    /**
     * Unlike getAttempt, this requires a non-null result and does not check finished or the id
     * prefix, returning the newest such attempt.
     */
    fun getDownloadedAttemptToReplay(userId: String, programId: String?, courseId: String): Result<RealmAttempt> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrThrow(
                realm.where(RealmAttempt::class.java)
                    .equalTo("author", userId)
                    .equalTo("course", courseId)
                    .equalTo("program", programId)
                    .sort(RealmAttempt::createdAt.name, Sort.DESCENDING)
                    .isNotNull("result")
                    .findFirst()
            )
        }
    }
    fun createAttempt(userId: String, programId: String?, courseId: String): Result<RealmAttempt> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            val course = realm.where(RealmCourse::class.java).equalTo("id", courseId).findFirst()!!
            var attempt = RealmAttempt.Factory.createOfflineCourseAttempt(
                programId,
                courseId,
                userId,
                course.elements
            )
            // The managed object returned by copyToRealmOrUpdate replaces the local one, so the
            // copy below is taken from what was actually stored.
            realm.executeTransaction { attempt = it.copyToRealmOrUpdate(attempt) }
            return@use realm.copyFromRealmOrThrow(attempt)
        }
    }

    fun updateAttempt(attempt: AttemptEntity): Result<Unit> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // If no stored attempt has this id, nothing changes and the Result still succeeds;
                // a null last played element clears lastPlayedElement.
                val localAttempt = it.where(RealmAttempt::class.java).equalTo("id", attempt.id).findFirst()
                if (localAttempt != null) {
                    localAttempt.lastPlayedElement = attempt.lastPlayedCourseElement?.id
                    localAttempt.progress = attempt.progress
                }
            }
        }
    }

    fun addHeartbeat(attempt: AttemptEntity): Result<Long> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            var updatedAttemptGlobalTime = 0L
            realm.executeTransaction {
                val newAttempt = it.where(RealmAttempt::class.java).equalTo("id", attempt.id).findFirst()
                    ?: throw NullPointerException()
                // An empty timelog list gives 0, so the first heartbeat always opens a new
                // element. Example: last end 10 000 ms and now 40 000 ms gives a gap of 30 000, so
                // the end moves to 40 000; at 110 000 ms a new element from 110 000 to 110 001 is
                // added.
                val lastEventTime = newAttempt.offlineTimelogElements.lastOrNull()?.ended?.let { DateTime(it).millis } ?: 0L
                val now = System.currentTimeMillis()
                // A gap of one minute or more starts a new timelog element
                if ((now - lastEventTime) >= 60_000L) {
                    newAttempt.offlineTimelogElements.add(
                        RealmTimelogElement(
                            DateTime(now).toString(),
                            DateTime(now + 1).toString()
                        )
                    )
                } else {
                    newAttempt.offlineTimelogElements.last()?.ended = DateTime(now).toString()
                }
                // Read inside the transaction, after the timelog change, while newAttempt is still
                // managed.
                updatedAttemptGlobalTime = newAttempt.globalTime
            }
            updatedAttemptGlobalTime
        }
    }

    /**
     * A missing attempt is ignored and the Result still succeeds.
     */
    fun closeAttempt(attempt: AttemptEntity, attemptResult: ApiModuleResult): Result<Unit> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val localAttempt = it.where(RealmAttempt::class.java).equalTo("id", attempt.id).findFirst()
                if (localAttempt != null) {
                    localAttempt.finished = true
                    localAttempt.result = RealmEnumMapper.enumToString(attemptResult)
                    localAttempt.progress = attempt.progress
                    localAttempt.offlineTimelogElements = localAttempt.offlineTimelogElements.fixedOverflow(attempt)
                }
            }
        }
    }

    // Shortens the last timelog element by the time spent beyond the limit, keeping it at least 1 ms long
    private fun RealmList<RealmTimelogElement>.fixedOverflow(attempt: AttemptEntity): RealmList<RealmTimelogElement> {
        // Example: spentTime 130 000 and maxTime 120 000 give an overflow of 10 000, so an element
        // from 0 to 50 000 ends at 40 000; an element from 0 to 5 000 ends at 1.
        val spentTimeOverflow = max(0L, attempt.spentTime - attempt.limits.maxTime)
        // An empty list or a null start or end makes !! throw, which fails closeAttempt's Result.
        val fixedEndTime = max(
            this.lastOrNull()?.started?.let { DateTime(it).millis }!! + 1,
            this.lastOrNull()?.ended?.let { DateTime(it).millis }!! - spentTimeOverflow
        )
        this.lastOrNull()?.ended = DateTime(fixedEndTime).toString()
        return this
    }
}
