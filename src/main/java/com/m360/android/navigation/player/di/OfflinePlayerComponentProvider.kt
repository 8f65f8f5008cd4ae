/*
 * Wires the player's interactors for offline mode, with offline fixed at true. Every property is
 * built once, at construction, from the repositories and time limits passed in. The constructor
 * parameters are not stored as properties and live on only inside these objects. Some properties
 * feed later ones: offline goes into fetchCourseElements, and closeAttempt goes into
 * closeTimeUpAttempt. Because of this, the declaration order below is significant.
 */
package com.m360.android.navigation.player.di

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.navigation.player.core.interactor.FetchForumCountsInteractor
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseOfflineAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseOfflineTimeUpAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.response.SendOfflineResponseInteractor
import com.m360.android.navigation.player.core.interactor.attempt.response.SendResponseInteractor
import com.m360.android.navigation.player.core.interactor.attempt.update.UpdateOfflineAttemptInteractor
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor

class OfflinePlayerComponentProvider(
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

    override val offline: Boolean = true
    /**
     * Kotlin runs property initialisers in declaration order, so offline must stay above this
     * line. If it were moved below, its backing field would still read false here and the
     * interactor would get the online flag.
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
     * the offline class.
     */
    override val sendResponse: SendResponseInteractor = SendOfflineResponseInteractor(questionAnswerRepository)
    override val updateAttempt = UpdateOfflineAttemptInteractor(attemptRepository)
    /**
     * The offline close is built from the program, attempt and question answer repositories. The
     * online variant uses the course repository in place of question answers.
     */
    override val closeAttempt = CloseOfflineAttemptInteractor(
        programRepository,
        attemptRepository,
        questionAnswerRepository
    )
    /**
     * Reuses the closeAttempt instance above, so this line must stay after it. Declared earlier,
     * it would be handed a reference that is not yet initialised.
     */
    override val closeTimeUpAttempt = CloseOfflineTimeUpAttemptInteractor(closeAttempt)
    /**
     * Chronometers get the same attempt repository and time limits that the other offline
     * interactors receive.
     */
    override val attemptChronometerFactory = OfflineAttemptChronometerFactory(
        attemptRepository,
        maxTimeInS,
        minTimeInS
    )

    // endregion
}
