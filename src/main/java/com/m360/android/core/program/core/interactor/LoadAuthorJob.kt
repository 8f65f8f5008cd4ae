/*
 * Converts the session's author with toId and passes that id to the interactor's loadAuthor.
 */
package com.m360.android.core.program.core.interactor

import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.util.toId

internal suspend fun LoadDetailedSessionInteractor.loadAuthorJob(session: Program) = loadAuthor(session.author.toId())
