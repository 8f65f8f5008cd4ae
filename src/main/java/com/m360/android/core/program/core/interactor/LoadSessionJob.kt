/*
 * Passes the request unchanged to the interactor's loadSession and returns its result.
 */
package com.m360.android.core.program.core.interactor

internal suspend fun LoadDetailedSessionInteractor.loadSessionJob(request: LoadDetailedSessionInteractor.Request) = loadSession(request)
