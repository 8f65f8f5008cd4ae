/*
 * Wires the player's interactors for online mode, with offline fixed at false. Every property is
 * built once, at construction, from the repositories and time limits passed in. The constructor
 * parameters are not stored as properties and reach only these objects. Unlike the offline
 * provider, the time-up close here is built from the attempt repository directly and does not
 * reuse closeAttempt.
 */
package com.m360.android.navigation.player.di

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.navigation.player.core.interactor.FetchForumCountsInteractor
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseOnlineAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseOnlineTimeUpAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.response.SendOnlineResponseInteractor
import com.m360.android.navigation.player.core.interactor.attempt.response.SendResponseInteractor
import com.m360.android.navigation.player.core.interactor.attempt.update.UpdateOnlineAttemptInteractor
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor

class OnlinePlayerComponentProvider(
    programRepository: ProgramRepository,
    courseRepository: CourseRepository,
    courseElementRepository: CourseElementRepository,
    attemptRepository: AttemptRepository,
    questionAnswerRepository: QuestionAnswerRepository,
    forumRepository: ForumRepository,
    maxTimeInS: Int,
    minTimeInS: Int
) : PlayerComponentProvider {

    // region PlayerComponentProvider

    override val offline: Boolean = false
    /**
     * Kotlin runs property initialisers in declaration order, so offline has to stay above this
     * line for its value to reach the interactor.
     */
    override val fetchCourseElements = FetchCourseElementsInteractor(
        courseRepository,
        courseElementRepository,
        attemptRepository,
        offline
    )
    override val fetchForumCounts = FetchForumCountsInteractor(forumRepository)
    /**
     * The explicit SendResponseInteractor type makes the property expose the interface instead of
     * the online class.
     */
    override val sendResponse: SendResponseInteractor = SendOnlineResponseInteractor(questionAnswerRepository)
    override val updateAttempt = UpdateOnlineAttemptInteractor(attemptRepository)
    /**
     * The online close is built from the program, course and attempt repositories, with no
     * question answer repository.
     */
    override val closeAttempt = CloseOnlineAttemptInteractor(
        programRepository,
        courseRepository,
        attemptRepository
    )
    /**
     * Built independently of closeAttempt, so its position relative to that property does not
     * matter.
     */
    override val closeTimeUpAttempt = CloseOnlineTimeUpAttemptInteractor(attemptRepository)
    /**
     * Chronometers share the attempt repository and time limits handed to this provider.
     */
    override val attemptChronometerFactory = OnlineAttemptChronometerFactory(
        attemptRepository,
        maxTimeInS,
        minTimeInS
    )

    // endregion
}
