/*
 * Forwards the session unchanged to the interactor's loadRegistrationState and returns its result.
 */
package com.m360.android.core.program.core.interactor

import com.m360.mobile.program.core.entity.Program

internal suspend fun LoadDetailedSessionInteractor.loadRegistrationStateJob(session: Program) = loadRegistrationState(session)
