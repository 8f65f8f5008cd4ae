/*
 * Reads and writes collected answers and corrections in the default Realm database. Each method
 * opens its own Realm instance and closes it through use, so nothing is shared between calls.
 * Writes run inside a transaction. Reads copy the found object out of Realm before the instance
 * closes and wrap it in a Result, so any exception from the lookup or copy comes back as a
 * failure.
 */
package com.m360.android.player.courseelements.data.dao

import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.android.core.utils.realm.copyFromRealmOrThrow
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import io.realm.Realm
import io.realm.kotlin.where
import javax.inject.Inject

class QuestionsDao @Inject constructor() {

    fun addUserAnswerToAttempt(
        userAnswer: RealmCollectedAnswer,
        attempt: AttemptEntity
    ) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val realmAttempt = realm.where<RealmAttempt>().equalTo("id", attempt.id)
                    .findFirst()

                // If no stored attempt has this id, nothing is added and no error is raised.
                realmAttempt?.collectedAnswers?.add(userAnswer)
            }
        }
    }

    fun getUserAnswer(
        attemptId: String,
        elementId: String,
    ) = runCatching {
        // Answers are keyed by an id built from both the attempt and element ids, so this finds
        // only the answer for that pair.
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrThrow(
                realm.where<RealmCollectedAnswer>()
                    .equalTo(
                        "id",
                        RealmCollectedAnswer.createId(attemptId, elementId)
                    )
                    .findFirst()
            )
        }
    }

    fun storeUserAnswer(userAnswer: RealmCollectedAnswer) {
        Realm.getDefaultInstance().use {
            it.executeTransaction {
                // Inserts the answer, or overwrites the stored one with the same primary key.
                it.copyToRealmOrUpdate(userAnswer)
            }
        }
    }

    fun getCorrection(courseElementId: String) = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealmOrThrow(
                realm.where<RealmCorrection>()
                    .equalTo("questionId", courseElementId)
                    .findFirst()
            )
        }
    }

    fun storeCorrection(correction: RealmCorrection) {
        Realm.getDefaultInstance().use {
            it.executeTransaction {
                it.copyToRealmOrUpdate(correction)
            }
        }
    }
}
