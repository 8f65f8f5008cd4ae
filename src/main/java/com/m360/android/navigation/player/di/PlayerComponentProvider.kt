/*
 * Groups into one interface the interactors, the chronometer factory and the offline flag.
 * OfflinePlayerComponentProvider and OnlinePlayerComponentProvider each supply all of them. A
 * caller switches between the two modes by choosing which provider to construct.
 */
package com.m360.android.navigation.player.di

import com.m360.android.navigation.player.core.interactor.FetchForumCountsInteractor
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseTimeUpAttemptInteractor
import com.m360.android.navigation.player.core.interactor.attempt.response.SendResponseInteractor
import com.m360.android.navigation.player.core.interactor.attempt.update.UpdateAttemptInteractor
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor

interface PlayerComponentProvider {

    // region Dependencies

    val offline: Boolean
    /**
     * Both implementations build this same concrete class and differ only in the offline flag they
     * pass it.
     */
    val fetchCourseElements: FetchCourseElementsInteractor
    val fetchForumCounts: FetchForumCountsInteractor
    val sendResponse: SendResponseInteractor
    val updateAttempt: UpdateAttemptInteractor
    val closeAttempt: CloseAttemptInteractor
    /**
     * The offline implementation builds this on top of its closeAttempt. The online one builds it
     * from the attempt repository alone.
     */
    val closeTimeUpAttempt: CloseTimeUpAttemptInteractor
    val attemptChronometerFactory: AttemptChronometerFactory

    // endregion
}
