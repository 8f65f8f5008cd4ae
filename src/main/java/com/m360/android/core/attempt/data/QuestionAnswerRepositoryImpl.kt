/*
 * Serves question and poll corrections and the user's collected answers from a network source and
 * a local Realm store. Corrections go through getServerAnswer: the stored copy unless forced, else
 * the poll or question endpoint, with any non-null reply stored and read back. User answers are
 * read and written only in the local store, while sendResponse posts an answer and stores the
 * returned correction.
 */
package com.m360.android.core.attempt.data

import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.attempt.data.api.QuestionAnswerNetworkRepository
import com.m360.android.core.attempt.data.realm.QuestionAnswerRealmRepository
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.android.core.network.api.ApiErrorException
import java.io.IOException
import javax.inject.Inject

internal class QuestionAnswerRepositoryImpl @Inject constructor(
    private val networkRepository: QuestionAnswerNetworkRepository,
    private val realmRepository: QuestionAnswerRealmRepository,
) : QuestionAnswerRepository {
    override fun getUserAnswers(attemptId: String) =
        realmRepository.getUserAnswers(attemptId)

    /**
     * questionId wins when both ids are given; either branch asserts success is non-null, so a
     * null success with an id throws NullPointerException. With neither id the result is null.
     */
    override fun getCorrection(
        questionId: String?,
        pollId: String?,
        courseId: String,
        success: Boolean?,
        forceRefresh: Boolean,
    ): RealmCorrection? {
        return when {
            questionId != null -> getServerAnswer(
                objectId = questionId,
                courseId = courseId,
                isPoll = false,
                forceRefresh = forceRefresh,
                success = success!!,
            )

            pollId != null -> getServerAnswer(pollId, courseId, isPoll = true, forceRefresh, success!!)

            else -> null
        }
    }

    /**
     * Only POLL_MC and POLL_OPEN use the poll endpoint; the correction is stored without a success
     * flag.
     */
    override fun getCorrection(
        elementId: String,
        courseId: String,
        questionType: ApiQuestionType,
        forceRefresh: Boolean,
    ): RealmCorrection? {
        return getServerAnswer(
            objectId = elementId,
            courseId = courseId,
            isPoll = questionType === ApiQuestionType.POLL_MC || questionType === ApiQuestionType.POLL_OPEN,
            forceRefresh = forceRefresh,
            success = null,
        )
    }

    private fun getServerAnswer(
        objectId: String,
        courseId: String,
        isPoll: Boolean,
        forceRefresh: Boolean,
        success: Boolean?,
    ): RealmCorrection? {
        val serverAnswer: ApiCorrection?

        if (!forceRefresh) {
            realmRepository.getCorrection(objectId)?.let {
                return it
            }
        }

        try {
            serverAnswer = if (isPoll) {
                networkRepository.getServerPollAnswer(objectId, courseId)
            } else {
                networkRepository.getServerQuestionAnswer(objectId, courseId)
            }

            // A null reply leaves the store untouched, so the final read returns any older cached
            // correction or null.
            if (serverAnswer != null) {
                realmRepository.storeCorrection(objectId, serverAnswer, success)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return realmRepository.getCorrection(objectId)
    }

    override fun updateAndGetAttachment(oldMediaId: String, newMediaId: String) =
        realmRepository.updateAttachment(oldMediaId, newMediaId)

    override fun getUserAnswer(attemptId: String, elementId: String) = realmRepository.getUserAnswer(attemptId, elementId)

    override fun getOfflineCorrection(questionId: String) = realmRepository.getCorrection(questionId)

    /**
     * False both when no answer is stored and when isSent is null or false.
     */
    override fun isUserAnswerSent(attemptId: String, elementId: String) =
        realmRepository.getUserAnswer(attemptId, elementId)?.isSent == true

    override fun storeUserAnswer(answer: RealmCollectedAnswer, isOffline: Boolean) {
        // Offline answers are flagged as sent before storing; online ones keep their current flag.
        if (isOffline) answer.isSent = true
        realmRepository.storeUserAnswer(answer)
    }

    override fun addUserAnswer(attemptId: String, success: Boolean?, userAnswer: RealmCollectedAnswer) =
        realmRepository.addUserAnswer(attemptId, success, userAnswer)

    override fun sendResponse(
        questionAnswer: RealmCollectedAnswer,
        questionType: ApiQuestionType,
        questionId: String,
        courseId: String,
        attemptId: String,
        attemptHash: String,
        isQuestionChallengeSimpleFlow: Boolean,
    ): RealmCorrection? {
        // ApiErrorException is rethrown; IOException or a null correction returns null with
        // nothing stored.
        val correction = try {
            networkRepository.sendResponse(
                questionAnswer, questionType, questionId, courseId, attemptId, attemptHash, isQuestionChallengeSimpleFlow,
            )
        } catch (e: ApiErrorException) {
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } ?: return null
        // Stored without a success flag, then read back so the caller receives the Realm form.
        realmRepository.storeCorrection(questionId, correction, null)
        return realmRepository.getCorrection(questionId)
    }
}
