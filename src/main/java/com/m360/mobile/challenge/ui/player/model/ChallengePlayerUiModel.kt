/*
 * Describes every state the challenge player screen can show, as a sealed hierarchy, so a `when`
 * over it must handle each subtype. Loading and Error carry no game data; the others bundle the
 * display values for one phase of a challenge. Countdown and CourseElement share the nested Header
 * type, and Results can embed a whole Ranking.
 */
package com.m360.mobile.challenge.ui.player.model

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.util.ui.Image

sealed class ChallengePlayerUiModel {
    object Loading : ChallengePlayerUiModel()

    data class Error(val errorUiModel: ErrorUiModel) : ChallengePlayerUiModel()

    data class Countdown(val header: Header) : ChallengePlayerUiModel()

    /**
     * The ranking is split into two lists, podium and others, with no size rule enforced here.
     */
    data class Ranking(
        val podium: List<Rank>,
        val others: List<Rank>,
    ) : ChallengePlayerUiModel() {
        data class Rank(
            val position: Int,
            val trend: Trend?,
            val userImage: Image,
            val userName: String,
            val score: Int,
            val isMe: Boolean,
        ) {
            enum class Trend {
                Up, Down, Steady
            }
        }
    }

    /**
     * The plain score and its parts, correctAnswerScore and bonusScore, are kept as separate
     * integers.
     */
    data class QuestionResult(
        val progress: String,
        val resultText: String,
        val result: Boolean,
        val userImage: Image,
        val score: Int,
        val correctAnswerScore: Int,
        val bonusScore: Int,
    ) : ChallengePlayerUiModel()

    data class Intro(
        val challengerImages: List<Image>,
        val course: TrainingUiModel,
        val startButtonText: String
    ) : ChallengePlayerUiModel()

    /**
     * Each otherChallenger field and ranking is nullable, so any of them can be absent.
     */
    data class Results(
        val title: String,
        val subtitle: String?,
        val showTemporaryRankingDescription: Boolean,
        val winnerImage: Image,
        val winnerName: String,
        val winnerScore: Int,
        val otherChallengerImage: Image?,
        val otherChallengerRank: Int?,
        val otherChallengerScore: Int?,
        val ranking: Ranking?,
        val isSeeCorrectionVisible: Boolean,
    ) : ChallengePlayerUiModel()

    data class CourseElement(
        val header: Header,
        val attemptId: Id<IAttempt>,
        val element: com.m360.mobile.course.core.entity.CourseElement,
        val courseId: Id<ICourse>,
        val urgeBanner: UrgeBanner?,
    ) : ChallengePlayerUiModel() {

       data class UrgeBanner(
            val userImages: List<Image>,
            val text: String,
        )
    }

    /**
     * Header does not extend ChallengePlayerUiModel, so it can only appear as part of another
     * state.
     */
    data class Header(
        val userImage: Image,
        val score: Int,
        val progress: String,
        val bonusProgress: BonusProgress?,
    ) {
        data class BonusProgress(val totalTime: Int, val elapsedTime: Int)
    }
}
