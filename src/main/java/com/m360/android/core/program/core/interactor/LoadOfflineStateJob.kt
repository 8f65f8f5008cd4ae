/*
 * Reads the offline state for request.sessionId and userId straight from the interactor's
 * sessionRepository.
 */
package com.m360.android.core.program.core.interactor

internal suspend fun LoadDetailedSessionInteractor.loadOfflineStateJob(request: LoadDetailedSessionInteractor.Request, userId: String) = sessionRepository.getOfflineState(request.sessionId, userId)
