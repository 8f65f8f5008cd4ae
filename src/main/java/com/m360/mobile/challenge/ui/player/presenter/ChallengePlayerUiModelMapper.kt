/*
 * Turns running, finished and spectated challenge states into the player screen's UI models:
 * intro, countdown, course element, question result, ranking, final results, error and urge
 * banner. Each public method reads one challenge snapshot and returns one ChallengePlayerUiModel
 * variant. Shared parts go through private helpers: the header, the rank rows and the results
 * screen. The finished and spectated overloads differ only by passing a null player id, player
 * rank or attempt. Portraits come from userImageFactory, texts from Strings keys and error models
 * from errorMapper; the mapper keeps no state beyond these collaborators.
 */
package com.m360.mobile.challenge.ui.player.presenter

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.challenge.core.model.FinishedChallenge
import com.m360.mobile.challenge.core.model.RunningChallenge
import com.m360.mobile.challenge.core.model.SpectatedChallenge
import com.m360.mobile.challenge.ui.player.model.ChallengePlayerUiModel
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings

class ChallengePlayerUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val courseMapper: CourseToTrainingUiModelMapper,
    private val errorMapper: ErrorUiModelMapper,
) {

    /**
     * The course author, when present, is handed to the course mapper as a one-entry map keyed by
     * its id, otherwise an empty map is passed; the button switches to the resume text once the
     * challenge is started.
     */
    fun mapIntro(challenge: RunningChallenge): ChallengePlayerUiModel {
        return ChallengePlayerUiModel.Intro(
            challengerImages = challenge.challenge.challengerIds.map { userImageFactory.getPortrait(it) },
            course = courseMapper.map(challenge.course, challenge.courseAuthor?.let { mapOf(it.id to it) } ?: mapOf()),
            startButtonText = if (challenge.isStarted) {
                Strings.get("challenge_intro_resume")
            } else {
                Strings.get("challenge_intro_start")
            },
        )
    }

    fun mapCountdown(challenge: RunningChallenge): ChallengePlayerUiModel {
        // The countdown needs elementToPlay to be set, since a null value throws here, and it
        // never shows the time bonus.
        val element = challenge.elementToPlay!!
        val header = mapHeader(challenge, element, isBonusAvailable = false)
        return ChallengePlayerUiModel.Countdown(header)
    }

    fun mapCourseElement(
        challenge: RunningChallenge,
        isBonusAvailable: Boolean,
    ): ChallengePlayerUiModel {
        // The course element screen needs lastPlayedElement to be set, and its urge banner is
        // always left null by this method.
        val element = challenge.lastPlayedElement!!
        val header = mapHeader(challenge, element, isBonusAvailable = isBonusAvailable)
        return ChallengePlayerUiModel.CourseElement(
            header = header,
            attemptId = challenge.attempt.id,
            element = challenge.lastPlayedElement,
            courseId = challenge.attempt.context.courseId,
            urgeBanner = null,
        )
    }

    /**
     * Progress is the 1-based position of the element in challenge.elements over elementCount, so
     * the third of ten elements gives "3/10"; an element missing from the list gives index -1 and
     * shows "0/10". The bonus bar is attached only for a question that is not an open question and
     * only when the caller allows the bonus; otherwise it is null.
     */
    private fun mapHeader(
        challenge: RunningChallenge,
        element: CourseElement,
        isBonusAvailable: Boolean,
    ) = ChallengePlayerUiModel.Header(
        userImage = userImageFactory.getPortrait(challenge.playerId),
        score = challenge.playerScore,
        progress = "${Strings.format(challenge.elements.indexOf(element).inc())}/${Strings.format(challenge.elementCount)}",
        bonusProgress = ChallengePlayerUiModel.Header.BonusProgress(
            totalTime = BONUS_MAX_TIME,
            elapsedTime = challenge.currentElementElapsedTime,
        ).takeIf { element.isQuestion && !element.isOpenQuestion && isBonusAvailable },
    )

    fun mapQuestionResult(challenge: RunningChallenge): ChallengePlayerUiModel {
        val score = challenge.playerRank.questionScore
        // A missing question score yields an Error model wrapping a technical error instead of
        // throwing.
        score ?: return mapError(
            error = M360Error.Technical(NullPointerException("Question score not found in challenge")),
        )
        val titleKey = if (score.isSuccess) {
            "challenge_question_result_correct"
        } else {
            "challenge_question_result_wrong"
        }
        // lastPlayedElementIndex must be non-null; the 0-based index is shifted by one, so index 4
        // with 10 elements gives "5/10".
        val elementCount = "${Strings.format(challenge.lastPlayedElementIndex!!.inc())}/${Strings.format(challenge.elementCount)}"
        return ChallengePlayerUiModel.QuestionResult(
            progress = elementCount,
            resultText = Strings.get(titleKey),
            result = score.isSuccess,
            userImage = userImageFactory.getPortrait(challenge.playerId),
            score = score.questionPoints,
            correctAnswerScore = score.correctAnswerPoints,
            bonusScore = score.timeBonusPoints,
        )
    }

    fun mapQuestionRanking(challenge: RunningChallenge): ChallengePlayerUiModel.Ranking {
        return mapRanking(
            ranks = challenge.ranking.ranks,
            playerId = challenge.playerId,
            challengers = challenge.challengers,
        )
    }

    fun mapRanking(challenge: FinishedChallenge): ChallengePlayerUiModel.Ranking {
        return mapRanking(
            ranks = challenge.ranking.ranks,
            playerId = challenge.playerId,
            challengers = challenge.challengers,
        )
    }

    fun mapRanking(challenge: SpectatedChallenge): ChallengePlayerUiModel.Ranking {
        return mapRanking(
            ranks = challenge.ranking.ranks,
            playerId = null,
            challengers = challenge.challengers,
        )
    }

    /**
     * Ranks keep their incoming order: the first PODIUM_SIZE go to the podium and the rest to
     * others, so 5 ranks give 3 and 2, while 2 ranks give 2 and an empty list. A challenger
     * missing from the map gets an empty name, and isMe is never true when playerId is null.
     */
    private fun mapRanking(
        ranks: List<ChallengeRanking.Rank>,
        playerId: Id<IUser>?,
        challengers: Map<Id<IUser>, User>,
    ): ChallengePlayerUiModel.Ranking {
        val allRanks = ranks.map {
            val challenger = challengers.get(it.challengerId)
            mapRank(rank = it, userName = challenger?.name ?: "", isMe = it.challengerId == playerId)
        }
        return ChallengePlayerUiModel.Ranking(
            podium = allRanks.take(PODIUM_SIZE),
            others = allRanks.drop(PODIUM_SIZE),
        )
    }

    /**
     * The trend follows the sign of the question score's trend: 0 is steady, positive is up and
     * negative is down. It is null when the rank has no question score, and a missing score shows
     * as 0.
     */
    private fun mapRank(
        rank: ChallengeRanking.Rank,
        userName: String,
        isMe: Boolean,
    ) = ChallengePlayerUiModel.Ranking.Rank(
        position = rank.rank,
        trend = rank.questionScore?.trend?.let {
            when {
                it == 0 -> ChallengePlayerUiModel.Ranking.Rank.Trend.Steady
                it > 0 -> ChallengePlayerUiModel.Ranking.Rank.Trend.Up
                else -> ChallengePlayerUiModel.Ranking.Rank.Trend.Down
            }
        },
        userImage = userImageFactory.getPortrait(rank.challengerId),
        userName = userName,
        score = rank.score ?: 0,
        isMe = isMe,
    )

    fun mapResults(challenge: FinishedChallenge): ChallengePlayerUiModel {
        return mapResults(
            challenge = challenge.challenge,
            ranking = challenge.ranking,
            challengers = challenge.challengers,
            playerRank = challenge.playerRank,
            attempt = challenge.attempt,
        )
    }

    fun mapResults(challenge: SpectatedChallenge): ChallengePlayerUiModel {
        return mapResults(
            challenge = challenge.challenge,
            ranking = challenge.ranking,
            challengers = challenge.challengers,
            playerRank = null,
            attempt = null,
        )
    }

    /**
     * ranks.first() throws when the ranking is empty, so callers must pass at least one rank.
     */
    private fun mapResults(
        challenge: Challenge,
        ranking: ChallengeRanking,
        challengers: Map<Id<IUser>, User>,
        playerRank: ChallengeRanking.Rank?,
        attempt: Attempt?,
    ): ChallengePlayerUiModel {
        val winnerRank = ranking.ranks.first()
        // When the player is the winner, show the second rank; otherwise show the player's own rank
        val runnerUpRank = if (winnerRank.challengerId == playerRank?.challengerId) {
            // When the player is the winner and no second rank exists, getOrNull returns null and
            // the second slot stays empty.
            ranking.ranks.getOrNull(1)
        } else {
            // For a spectator playerRank is null, so all the other-challenger fields come out
            // null.
            playerRank
        }
        return ChallengePlayerUiModel.Results(
            title = if (challenge.isFinished) {
                Strings.get("challenge_results_finished")
            } else {
                Strings.get("challenge_results_ongoing")
            },
            subtitle = playerRank?.let {
                // The subtitle with the player's rank exists only for a playing user and is null
                // for a spectator.
                Strings.format("challenge_results_your_rank", it.rank)
            },
            showTemporaryRankingDescription = !challenge.isFinished,
            winnerImage = userImageFactory.getPortrait(winnerRank.challengerId),
            winnerName = challengers[winnerRank.challengerId]?.name.orEmpty(),
            winnerScore = winnerRank.score ?: 0,
            otherChallengerImage = runnerUpRank?.let { userImageFactory.getPortrait(it.challengerId) },
            otherChallengerRank = runnerUpRank?.rank,
            otherChallengerScore = runnerUpRank?.let { it.score ?: 0 },
            ranking = null,
            isSeeCorrectionVisible = attempt != null,
        )
    }

    fun mapError(error: M360Error): ChallengePlayerUiModel {
        return ChallengePlayerUiModel.Error(
            errorUiModel = errorMapper.mapError(error),
        )
    }

    /**
     * At most BANNER_MAX_USER_IMAGES portraits are shown, taken from the start of the id list,
     * even when the banner holds more users.
     */
    fun mapUrgeBanner(banner: UrgeBanner): ChallengePlayerUiModel.CourseElement.UrgeBanner {
        return ChallengePlayerUiModel.CourseElement.UrgeBanner(
            userImages = banner.userIds.take(BANNER_MAX_USER_IMAGES).map { userImageFactory.getPortrait(it) },
            text = when (banner.type) {
                UrgeBanner.Type.First -> Strings.get("challenge_urgeBanner_first")
                UrgeBanner.Type.Most -> Strings.get("challenge_urgeBanner_most")
            },
        )
    }

    companion object {
        private const val PODIUM_SIZE = 3
        private const val BANNER_MAX_USER_IMAGES = 3
        /**
         * BONUS_MAX_TIME is the total of the header's bonus bar and is measured in the same unit
         * as currentElementElapsedTime.
         */
        private const val BONUS_MAX_TIME = 50000
    }
}
