/*
 * Reads and writes question answers, corrections and attachments in the default Realm, opening a
 * fresh instance for each call and closing it through use. Reads return either detached copies
 * made with copyFromRealm or mapped model objects, so callers can use results after the instance
 * is closed. Every write runs inside executeTransaction. addUserAnswer also links the stored
 * answer into its attempt's collectedAnswers list, so an answer can be found both by id and
 * through its attempt.
 */
package com.m360.android.core.attempt.data.realm

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswer
import com.m360.android.core.attempt.data.mapper.CollectedAnswerMapper
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.attempt.data.realm.entity.answer.RealmAttachment
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.attempt.data.realm.mapper.RealmToModelAttachmentMapper
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection

import io.realm.Realm

import javax.inject.Inject

class QuestionAnswerRealmRepository @Inject constructor() {

    private val collectedAnswerMapper = CollectedAnswerMapper()
    private val attachmentMapper = RealmToModelAttachmentMapper()

    fun getUserAnswer(attemptId: String, elementId: String): RealmCollectedAnswer? {
        return Realm.getDefaultInstance().use { realm ->
            val realmCollectedAnswer = realm.where(RealmCollectedAnswer::class.java)
                    .equalTo("id", RealmCollectedAnswer.createId(attemptId, elementId))
                    .findFirst()

            // copyFromRealm detaches the result, because a managed object becomes unusable once
            // use closes the Realm.
            return@use realmCollectedAnswer?.let { realm.copyFromRealm(it) }
        }
    }

    fun storeCorrection(elementId: String, apiCorrection: ApiCorrection, success: Boolean?) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // A null success keeps whatever flag the correction already carries. Otherwise the
                // passed apiCorrection object itself is changed before it is stored.
                if (success != null) {
                    apiCorrection.success = success
                }
                // copyToRealmOrUpdate replaces any stored correction with the same primary key
                // instead of failing on a duplicate.
                it.copyToRealmOrUpdate(RealmCorrection(elementId, apiCorrection))
            }
        }
    }

    fun getCorrection(elementId: String): RealmCorrection? {
        return Realm.getDefaultInstance().use { realm ->
            val realmCorrection =
                realm.where(RealmCorrection::class.java).equalTo("questionId", elementId)
                    .findFirst()
            return@use realmCorrection?.let { realm.copyFromRealm(it) }
        }
    }

    fun getUserAnswers(attemptId: String): List<CollectedAnswer> {
        return Realm.getDefaultInstance().use { realm ->
            // Answer ids start with the attempt id
            val userAnswers = realm.where(RealmCollectedAnswer::class.java)
                .like("id", "$attemptId*")
                .findAll()
            // Mapping runs inside use because the results are live and can only be read while the
            // instance is open.
            return@use userAnswers.map { collectedAnswerMapper.toModelObject(it) }
        }
    }

    fun updateAttachment(oldMediaId: String, newMediaId: String): Attachment? {
        return Realm.getDefaultInstance().use { realm ->
            realm.where(RealmAttachment::class.java).equalTo("mediaId", oldMediaId).findFirst()
                ?.let { attachment ->
                    realm.executeTransaction {
                        // Only the first attachment with the old media id is changed. When no
                        // attachment matches, the method returns null.
                        attachment.mediaId = newMediaId
                    }
                    // The managed attachment is mapped before the Realm closes, so the caller gets
                    // a plain model.
                    attachmentMapper.map(attachment)
                }

        }
    }

    fun storeUserAnswer(userAnswer: RealmCollectedAnswer) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(userAnswer) }
        }
    }

    /** Stores the answer with its grade among the attempt's collected answers. */
    fun addUserAnswer(attemptId: String, success: Boolean?, userAnswer: RealmCollectedAnswer) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transactionRealm ->
                userAnswer.success = success
                // The managed copy returned here is the one linked to the attempt, not the
                // unmanaged argument.
                val storedAnswer = transactionRealm.copyToRealmOrUpdate(userAnswer)
                // If no attempt has this id, the answer is still stored but not linked. The takeIf
                // check stops a re-saved answer from appearing twice in the list.
                transactionRealm.where(RealmAttempt::class.java).equalTo("id", attemptId).findFirst()
                    ?.collectedAnswers
                    ?.takeIf { answers -> answers.none { it.id == storedAnswer.id } }
                    ?.add(storedAnswer)
            }
        }
    }
}
