/*
 * Sends challenge usage events to the analytics manager under fixed event names, most with a
 * property map. Creation events log the group, course and deadline values the user picked. Player,
 * ranking and close events all log the same four properties, taken from a Challenge through
 * challengeProperties. Deadlines are logged as a day count from today, not as a date.
 */
package com.m360.mobile.challenge.ui.presenter

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.getRaws
import com.m360.mobile.util.asDate
import com.m360.mobile.util.today
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil

class ChallengeAnalytics(private val analytics: AnalyticsManager) {

    //Home
    fun onChallengeHomeOpened() {
        analytics.logEvent("challenge - open home")
    }

    fun onChallengeHomeSeeMore() {
        analytics.logEvent("challenge - see more")
    }

    //Creation
    fun onChallengeCreationStarted() {
        analytics.logEvent("challenge - tap on create")
    }

    /**
     * Logs the whole list of selected groups under the plural key groupIds. Events built from a
     * Challenge use the singular key groupId instead.
     */
    fun onChallengeCreationGroupValidated(groupIds: List<Id<IGroup>>) {
        analytics.logEvent(
            "challenge - creation step 1",
            mapOf(groupIds(groupIds))
        )
    }

    fun onChallengeCreationCourseValidated(courseId: Id<ICourse>) {
        analytics.logEvent(
            "challenge - creation step 2",
            mapOf(courseId(courseId))
        )
    }

    fun onChallengeCreationDeadlineEdition() {
        analytics.logEvent("challenge - tap on edit deadline")
    }

    /**
     * Overloads the no-argument method above. That one logs the tap that opens the deadline
     * editor; this one logs the popup's dismissal with the deadline that was chosen.
     */
    fun onChallengeCreationDeadlineEdition(expiryDate: LocalDate) {
        analytics.logEvent(
            "challenge - dismiss deadline edit popup",
            mapOf(expiryDate(expiryDate))
        )
    }

    /**
     * Logs the same three properties that the separate creation steps logged, together in one
     * event.
     */
    fun onChallengeCreated(groupIds: List<Id<IGroup>>, courseId: Id<ICourse>, expiryDate: LocalDate) {
        analytics.logEvent(
            "challenge - challenge created",
            mapOf(groupIds(groupIds), courseId(courseId), expiryDate(expiryDate))
        )
    }

    //Player
    fun onChallengeStarted(challenge: Challenge) {
        analytics.logEvent(
            "challenge - start challenge",
            challenge.challengeProperties()
        )
    }

    fun onChallengeResumed(challenge: Challenge) {
        analytics.logEvent(
            "challenge - resume challenge",
            challenge.challengeProperties()
        )
    }

    fun onChallengeLeft(challenge: Challenge) {
        analytics.logEvent(
            "challenge - leave challenge",
            challenge.challengeProperties()
        )
    }

    //Ranking
    fun onNextDuringQuestionRanking(challenge: Challenge) {
        analytics.logEvent(
            "challenge - tap next",
            challenge.challengeProperties()
        )
    }

    fun onChallengeFinished(challenge: Challenge) {
        analytics.logEvent(
            "challenge - finish challenge",
            challenge.challengeProperties()
        )
    }

    //CloseRanking
    fun onCorrectionOpened(challenge: Challenge) {
        analytics.logEvent(
            "challenge - see correction",
            challenge.challengeProperties()
        )
    }

    fun onRankingOpened(challenge: Challenge) {
        analytics.logEvent(
            "challenge - display ranking",
            challenge.challengeProperties()
        )
    }

    fun onChallengeClosed(challenge: Challenge) {
        analytics.logEvent(
            "challenge - tap close",
            challenge.challengeProperties()
        )
    }

    //Properties
    private fun challengeId(challengeId: Id<Challenge>) = "challengeId" to challengeId.raw

    private fun groupIds(groupIds: List<Id<IGroup>>) = "groupIds" to groupIds.getRaws()

    private fun groupId(groupId: Id<IGroup>) = "groupId" to groupId.raw

    private fun courseId(courseId: Id<ICourse>) = "courseId" to courseId.raw

    /**
     * Counts the days from today to the expiry. An expiry five days ahead logs 5, today logs 0,
     * and a past expiry logs a negative number.
     */
    private fun expiryDate(expiryDate: LocalDate) =
        "deadline" to Clock.today().daysUntil(expiryDate)

    /**
     * Converts endDate with asDate before counting days, so challenge events carry the same
     * deadline key as creation events.
     */
    private fun Challenge.challengeProperties() = mapOf(
        challengeId(id),
        groupId(groupId),
        courseId(courseId),
        expiryDate(endDate.asDate())
    )
}
