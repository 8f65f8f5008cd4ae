/*
 * Builds the Retrofit call that submits one collected answer for a question in an attempt.
 * createSendResponseCall picks a builder from the answer's collected type. Each builder reads the
 * matching answer field from the stored answer and wraps it with the course id, hash, attempt id
 * and challenge flag. It then calls postResponse, or postPollResponse for open and multiple-choice
 * polls. A missing answer field raises NullPointerException, except for true/false, which defaults
 * to false. The call is returned without being run, so the caller decides how to execute it.
 */
package com.m360.android.core.attempt.data.api

import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseArgsList
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseArgsMap
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseArgsSimple
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseArgsStringList
import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseMedias
import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.data.api.entity.correction.ApiCorrection
import com.m360.android.core.network.apiinterface.Service360Interface

import retrofit2.Call

class SendResponseCallFactory(
        private val backend: Service360Interface,
        private val userAnswer: RealmCollectedAnswer,
        private val qType: ApiQuestionType,
        private val questionId: String,
        private val courseId: String,
        private val attemptId: String,
        private val hash: String,
        private val isSimpleChallengeQuestion: Boolean
) {

    fun createSendResponseCall(): Call<ApiCorrection> {

        // The when has no else, so it must list every CollectedAnswersType; a new type needs its
        // own branch here or the expression stops compiling.
        return when (userAnswer.collectedAnswersType) {
            CollectedAnswersType.TRUE_FALSE -> {
                createSendBooleanResponseCall()
            }
            CollectedAnswersType.AREA -> {
                createSendCoordinatesResponseCall()
            }
            CollectedAnswersType.OPEN -> {
                createSendOpenResponseCall()
            }
            // These four types all keep their answer as an integer list in
            // mcLinkerOrderCollectedAnswer.
            CollectedAnswersType.MC_LINKER_ORDER,
            CollectedAnswersType.MULTIPLE_CHOICES,
            CollectedAnswersType.LINKER,
            CollectedAnswersType.ORDER -> {
                createSendIntegerListResponseCall()

            }
            CollectedAnswersType.GAP -> {
                createSendStringListResponseCall()
            }
            // Screencasts and video pitches share one builder that sends only the recorded media
            // id.
            CollectedAnswersType.SCREENCAST_VIDEO_PITCH,
            CollectedAnswersType.SCREENCAST,
            CollectedAnswersType.VIDEO_PITCH -> {
                createSendVideoPitchResponseCall()
            }
        }
    }

    private fun createSendBooleanResponseCall(): Call<ApiCorrection> {
        // An absent true/false answer is sent as false instead of failing.
        val tfAnswer = PostResponseArgsSimple(
                courseId,
                userAnswer.tfCollectedAnswer?.answer ?: false,
                hash,
                attemptId,
                isSimpleChallengeQuestion)
        return backend.postResponse(questionId, tfAnswer)
    }

    private fun createSendCoordinatesResponseCall(): Call<ApiCorrection> {

        // The coordinates are sent as a string map under the keys x and y, not as numbers.
        val sendCoordonnees = userAnswer.areaCollectedAnswer?.let {
            val coordonnees = mapOf(
                    "x" to it.x.toString(),
                    "y" to it.y.toString()
            )
            PostResponseArgsMap(
                    courseId,
                    coordonnees,
                    hash,
                    attemptId,
                    isSimpleChallengeQuestion)
        } ?: throw NullPointerException()

        return backend.postResponse(questionId, sendCoordonnees)
    }

    private fun createSendOpenResponseCall(): Call<ApiCorrection> {
        val openAnswer = userAnswer.openCollectedAnswer ?: throw NullPointerException()

        val medias = PostResponseMedias(
                courseId,
                PostResponseMedias.PostResponseMediasSelf(
                        openAnswer.text,
                        openAnswer.mediasIds
                ),
                hash,
                attemptId,
                isSimpleChallengeQuestion
        )

        // Only POLL_OPEN goes to the poll endpoint; other open questions are posted as normal
        // responses.
        return if (qType == ApiQuestionType.POLL_OPEN) {
            backend.postPollResponse(questionId, medias)
        } else {
            backend.postResponse(questionId, medias)
        }

    }

    private fun createSendVideoPitchResponseCall(): Call<ApiCorrection> {
        val videoPitchAnswer = userAnswer.videoPitchScreencastCollectedAnswer ?: throw NullPointerException()
        val media = videoPitchAnswer.media ?: throw NullPointerException()

        // Text is null because a video pitch is sent only as a single media id.
        val medias = PostResponseMedias(
                courseId,
                PostResponseMedias.PostResponseMediasSelf(
                        null,
                        listOf(media.mediaId)
                ),
                hash,
                attemptId,
                isSimpleChallengeQuestion
        )

        return backend.postResponse(questionId, medias)
    }

    private fun createSendIntegerListResponseCall(): Call<ApiCorrection> {
        // The stored list is copied into a standalone list, so the body does not hold the stored
        // list itself.
        val response = PostResponseArgsList(
                courseId,
                userAnswer.mcLinkerOrderCollectedAnswer?.list?.toList() ?: throw NullPointerException(),
                hash,
                attemptId,
                isSimpleChallengeQuestion
        )

        // POLL_MC answers go to the poll endpoint, while graded multiple-choice, linker and order
        // answers use postResponse.
        return if (qType == ApiQuestionType.POLL_MC) {
            backend.postPollResponse(questionId, response)
        } else {
            backend.postResponse(questionId, response)
        }
    }

    private fun createSendStringListResponseCall(): Call<ApiCorrection> {
        val list = userAnswer.gapCollectedAnswer?.list ?: throw NullPointerException()
        // Only the value of each gap entry is sent, in list order.
        return backend.postResponse(questionId, PostResponseArgsStringList(
                courseId,
                list.map { it.value },
                hash,
                attemptId,
                isSimpleChallengeQuestion)
        )
    }
}
