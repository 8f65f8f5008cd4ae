/*
 * Reads and writes attempt records in the default Realm, opening one instance per call and closing
 * it with use. Offline attempts are created from a stored course, advanced with updateAttempt and
 * addTimeLog, and finished with closeAttempt. store writes attempts from the API and replaces
 * their collected answers. Each result is mapped to an Attempt model inside use, before the Realm
 * closes, because managed Realm objects cannot be read after their instance is closed.
 */
package com.m360.android.core.attempt.data.realm

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.m360.android.core.attempt.data.mapper.AttemptMapper
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.attempt.data.realm.entity.RealmTimelogElement
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.course.data.realm.entity.RealmCourse
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.utils.realm.RealmEnumMapper

import io.realm.Realm
import io.realm.Sort

import javax.inject.Inject
import org.joda.time.DateTime

class AttemptRealmRepository @Inject constructor() {

    private val attemptMapper = AttemptMapper()

    fun getOfflinePlayerAttempt(userId: String, courseId: String, programId: String?, canReplayModule: Boolean): Attempt? =
        Realm.getDefaultInstance().use { realm ->
            val attempt = realm.where(RealmAttempt::class.java)
                .equalTo("author", userId)
                .equalTo("course", courseId)
                .equalTo("program", programId)
                .equalTo("finished", false)
                .sort("createdAt", Sort.DESCENDING)
                .isNull("result") //Do not retrieve downloaded offline attempts
                .like("id", "offline_*")
                .findFirst()

            // A stored unfinished offline attempt wins. Only when none exists, replay is allowed
            // and a program is given, the newest downloaded attempt is returned instead. Otherwise
            // the result is null.
            when {
                canReplayModule && attempt == null && programId != null -> {
                    getDownloadedAttemptToReplay(userId, courseId, programId)
                }
                attempt != null -> attemptMapper.toModelObject(attempt)
                else -> null
            }
        }

    fun getDownloadedAttemptToReplay(
        userId: String,
        courseId: String,
        programId: String
    ) = Realm.getDefaultInstance().use { realm ->
        val downloadedAttempt = realm.where(RealmAttempt::class.java)
            .equalTo("author", userId)
            .equalTo("course", courseId)
            .equalTo("program", programId)
            .isNotNull("result")
            .findAll()

        // Downloaded attempts are those whose result is set. Because of this empty check, first()
        // is only reached when at least one attempt matched.
        if (downloadedAttempt.isNullOrEmpty()) {
            null
        } else {
            downloadedAttempt.sort("createdAt", Sort.DESCENDING)
                .first()
                ?.let { attemptMapper.toModelObject(it) }
        }
    }

    fun updateAttempt(attemptId: String?, lastPlayedElement: String?, progress: Int) {
        // Nothing is written when either id is null, and an attempt id with no stored record is
        // skipped.
        if (attemptId != null && lastPlayedElement != null) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { transactionRealm ->
                    transactionRealm.where(RealmAttempt::class.java)
                        .equalTo("id", attemptId)
                        .findFirst()
                        ?.apply {
                            this.lastPlayedElement = lastPlayedElement
                            this.progress = progress
                        }
                }
            }
        }
    }

    /**
     * Returns 0 when no attempt has this id.
     */
    fun getAttemptGlobalTime(attemptId: String): Long = Realm.getDefaultInstance().use { realm ->
        realm.where(RealmAttempt::class.java).equalTo("id", attemptId).findFirst()?.globalTime ?: 0L
    }

    fun addTimeLog(attemptId: String, start: DateTime, end: DateTime) {
        // Both times are stored as DateTime.toString() strings, which the offline mapper parses
        // back with DateTime(...). Nothing is added when the attempt is missing.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                transactionRealm.where(RealmAttempt::class.java).equalTo("id", attemptId).findFirst()
                    ?.offlineTimelogElements?.add(RealmTimelogElement(start.toString(), end.toString()))
            }
        }
    }

    fun getAttempt(attemptId: String): Attempt? = Realm.getDefaultInstance().use { realm ->
        realm.where(RealmAttempt::class.java)
            .equalTo("id", attemptId)
            .findFirst()
            ?.let { attemptMapper.toModelObject(it) }
    }

    fun getAttempts(programId: String, userId: String): List<Attempt> = Realm.getDefaultInstance().use { realm ->
        val results =
            realm.where(RealmAttempt::class.java)
                .equalTo("program", programId)
                .equalTo("author", userId)
                .findAll()
        // Mapping happens inside use, while the results are still readable.
        attemptMapper.toModelList(results)
    }

    fun getCourseAttempts(courseId: String, userId: String): List<Attempt> = Realm.getDefaultInstance().use { realm ->
        realm.where(RealmAttempt::class.java)
            .equalTo("course", courseId)
            .and()
            .equalTo("author", userId)
            .findAll()
            .mapNotNull { attemptMapper.toModelObject(it) }
    }

    fun store(apiAttempt: ApiAttempt) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                val attempt = attemptMapper.toDBObject(apiAttempt)
                // Answers already stored for this attempt id are deleted first. This matters
                // because copyToRealmOrUpdate only writes the answers present in the new response,
                // so older ones would otherwise remain.
                removeOldAnswers(attempt.id, realm)

                attempt.responses?.forEach {
                    // Each answer gets an id built from the attempt id and element id, plus its
                    // question and poll ids. It is marked sent because it mirrors an attempt taken
                    // from the API.
                    it.collectedAnswer?.setId(attempt.id, it.elementId)
                    it.collectedAnswer?.questionId = it.questionId
                    it.collectedAnswer?.pollId = it.pollId
                    it.collectedAnswer?.isSent = true
                    // Only GAP responses, matched by the enum's stored string, get
                    // transformGapAnswerIfIntList.
                    if (RealmEnumMapper.enumToString(ApiQuestionType.GAP).equals(it.qType)) {
                        it.collectedAnswer?.transformGapAnswerIfIntList()
                    }
                }
                // Inserts the attempt, or overwrites the stored one with the same primary key.
                transactionRealm.copyToRealmOrUpdate(attempt)
            }
        }
    }


    private fun removeOldAnswers(attemptId: String, realm: Realm) {
        // An empty attempt id deletes nothing.
        if (attemptId.isEmpty()) return
        val idScheme = RealmCollectedAnswer.getAttemptAnswersIdScheme(attemptId)
        realm.where(RealmCollectedAnswer::class.java)
            .like("id", idScheme)
            .findAll()
            .deleteAllFromRealm()
    }

    /** Creates and stores an offline attempt on the stored course's elements; null when the course is not stored. */
    fun createOfflineAttempt(userId: String, courseId: String, programId: String?): Attempt? =
        Realm.getDefaultInstance().use { realm ->
            val course = realm.where(RealmCourse::class.java).equalTo("id", courseId).findFirst() ?: return@use null
            // attempt is reassigned to the managed copy returned inside the transaction, and that
            // copy is what gets mapped.
            var attempt = RealmAttempt.createOfflineCourseAttempt(programId, courseId, userId, course.elements)
            realm.executeTransaction { attempt = it.copyToRealmOrUpdate(attempt) }
            attemptMapper.toModelObject(attempt)
        }

    /** Marks the stored attempt finished with its result and progress. */
    fun closeAttempt(attemptId: String, result: ApiModuleResult, progress: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                transactionRealm.where(RealmAttempt::class.java).equalTo("id", attemptId).findFirst()?.apply {
                    // Once finished with a result set, the attempt no longer matches
                    // getOfflinePlayerAttempt's query, but it does match
                    // getDownloadedAttemptToReplay, which requires a non-null result. A missing
                    // attempt is skipped.
                    finished = true
                    this.result = RealmEnumMapper.enumToString(result)
                    this.progress = progress
                }
            }
        }
    }
}
