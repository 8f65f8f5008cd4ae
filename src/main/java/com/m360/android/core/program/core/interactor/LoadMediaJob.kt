/*
 * Forwards the session and freshness duration unchanged to the interactor's loadMedia and returns
 * its result.
 */
package com.m360.android.core.program.core.interactor

import com.m360.mobile.program.core.entity.Program
import kotlin.time.Duration

internal suspend fun LoadDetailedSessionInteractor.loadMediaJob(session: Program, freshness: Duration) = loadMedia(session, freshness)
