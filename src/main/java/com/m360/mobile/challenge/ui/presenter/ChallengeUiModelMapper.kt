/*
 * Builds the ChallengeUiModel that displays a FatChallenge for one viewing user. map hands off to
 * a private extension that fills in the course, group and challenger fields, then picks a status.
 * The status is Finished or Ongoing, based on the user's ranking entry, whether they created the
 * challenge, and the challenge's end state. Images come from the injected factories and the
 * platform delegate, and all text comes from Strings lookups. The mapper keeps no state between
 * calls.
 */
package com.m360.mobile.challenge.ui.presenter

import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.challenge.core.model.FatChallenge
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.design.ChallengeUiModel
import com.m360.mobile.design.Colors
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ChallengeUiModelMapper(
    private val courseImageFactory: CourseImageFactory,
    private val userImageFactory: UserImageFactory,
    private val platformDelegate: PlatformDelegate,
) {

    /**
     * Lets each platform supply the image shown for the challenging group.
     */
    interface PlatformDelegate {
        fun getChallengeGroupImage(groupId: Id<IGroup>): Image
    }

    fun map(challenge: FatChallenge, userId: Id<IUser>): ChallengeUiModel {
        return challenge.toChallengeUiModel(
            userId = userId,
        )
    }

    private fun FatChallenge.toChallengeUiModel(
        userId: Id<IUser>,
    ): ChallengeUiModel {
        // Only the first CHALLENGER_COUNT ids get portraits, and challengersCount covers the rest:
        // with 6 challengers it formats 2, and with 4 or fewer it is null, so no count text
        // appears.
        return ChallengeUiModel(
            challengeId = id.raw,
            courseImage = courseImageFactory.getImage(course.id),
            courseName = course.name,
            challengersImage = platformDelegate.getChallengeGroupImage(challenge.groupId),
            challengersName = group.name,
            challengersPortraits = challenge.challengerIds
                .take(CHALLENGER_COUNT)
                .map(userImageFactory::getPortrait),
            challengersCount = (challenge.challengerIds.size - CHALLENGER_COUNT).takeIf { it > 0 }
                ?.let { Strings.format("challenge_challengerCount", it) },
            status = getChallengeStatus(userId),
        )
    }

    private fun FatChallenge.getChallengeStatus(
        userId: Id<IUser>,
    ): ChallengeUiModel.Status {
        // Null when the user has no entry in the ranking.
        val userRank = challengeRanking.ranks.find { it.challengerId == userId }
        // The creator counts as a participant even without a ranking entry.
        val hasUserParticipated = userRank != null || challenge.creatorId == userId
        return when {
            // Only participants can see Finished, either once the challenge is finished or once
            // their own progress reaches 100. Anyone else always gets the ongoing status, even
            // after the end date.
            hasUserParticipated && challenge.isFinished || hasUserParticipated && userRank?.progress == 100 -> getFinishedChallengeStatus(
                userRanking = userRank
            )
            else -> getOnGoingChallengeStatus(userRanking = userRank)
        }
    }

    /**
     * rank is null for a creator who has no ranking entry. challengersCount is the full number of
     * challenger ids, not only those shown as portraits.
     */
    private fun FatChallenge.getFinishedChallengeStatus(
        userRanking: ChallengeRanking.Rank?,
    ): ChallengeUiModel.Status = ChallengeUiModel.Status.Finished(
        rank = userRanking?.rank,
        challengersCount = challenge.challengerIds.size,
        finishedText = Strings.get("challengeFinished").uppercase(),
        finishedColor = Colors.onBackgroundSilver
    )

    private fun FatChallenge.getOnGoingChallengeStatus(
        userRanking: ChallengeRanking.Rank?,
    ): ChallengeUiModel.Status {
        // Goes negative once endDate has passed, which still counts as ending soon and falls
        // through to the "now" text.
        val durationToEnd = challenge.endDate - Timestamp.now()
        // With DAYS_END_URGENT at 5, a challenge with 4 days and 23 hours left gets the error
        // colour, while one with exactly 5 days does not.
        val isEndingSoon = durationToEnd < DAYS_END_URGENT.toDuration(DurationUnit.DAYS)

        // A progress of 0 becomes null, the same as having no ranking entry.
        return ChallengeUiModel.Status.Ongoing(
            remainingTime = getRemainingTime(durationToEnd),
            remainingTimeColor = if (isEndingSoon) Colors.error else Colors.onBackgroundSilver,
            progress = userRanking?.progress?.takeIf { it != 0 },
        )
    }

    /**
     * Uses the largest unit that has at least one whole unit and shows its whole count. For
     * example, 36 hours gives the days text with 1, 90 minutes gives the hours text with 1, and 59
     * seconds gives the "now" text.
     */
    private fun getRemainingTime(durationToEnd: Duration): String {
        return when {
            durationToEnd.toDouble(DurationUnit.DAYS) >= 1.0 -> Strings.get(
                "challenge_remainingTime_days",
                durationToEnd.toInt(DurationUnit.DAYS)
            )

            durationToEnd.toDouble(DurationUnit.HOURS) >= 1.0 -> Strings.get(
                "challenge_remainingTime_hours",
                durationToEnd.toInt(DurationUnit.HOURS)
            )

            durationToEnd.toDouble(DurationUnit.MINUTES) >= 1.0 -> Strings.get(
                "challenge_remainingTime_minutes",
                durationToEnd.toInt(DurationUnit.MINUTES)
            )

            else -> Strings.get("challenge_remainingTime_now")
        }
    }

    companion object {

        /**
         * How many challenger portraits are shown before the rest are summarised as a count.
         */
        private const val CHALLENGER_COUNT = 4
        /**
         * Days before the end at which the remaining time turns to the error colour.
         */
        private const val DAYS_END_URGENT = 5

    }

}
