/*
 * Passes the request and userId unchanged to the interactor's loadStatus.
 */
package com.m360.android.core.program.core.interactor

internal suspend fun LoadDetailedSessionInteractor.loadStatusJob(request: LoadDetailedSessionInteractor.Request, userId: String) = loadStatus(request, userId)
