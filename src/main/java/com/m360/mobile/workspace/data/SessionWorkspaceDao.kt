/*
 * Workspace storage keyed by user id. Reads give the workspace and writes give Unit, and each
 * update method changes one session's state for one user.
 */
package com.m360.mobile.workspace.data

import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.entity.SessionWorkspace

/**
 * Every operation reports failure through Either rather than by throwing.
 */
interface SessionWorkspaceDao {

    fun getOrCreate(userId: String): Either<SessionWorkspace, Throwable>

    fun get(userId: String): Either<SessionWorkspace, Throwable>

    fun store(workspace: SessionWorkspace): Either<Unit, Throwable>

    /**
     * Takes all three membership flags in one call, so a caller must pass every one.
     */
    fun updateSessionState(
        userId: String,
        sessionId: String,
        isInAssigned: Boolean,
        isInOpenAccess: Boolean,
        isInWaitList: Boolean,
    ): Either<Unit, Throwable>

    fun addCompletedSession(userId: String, sessionId: String): Either<Unit, Throwable>

    fun updateOpenAccessSession(userId: String, sessionId: String, isInOpenAccess: Boolean): Either<Unit, Throwable>
}
