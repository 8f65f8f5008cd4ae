/*
 * Declares persistence for a user's workspace and its history. Every operation suspends and
 * returns an Either, with the value on the left and a Throwable on the right, instead of throwing.
 */
package com.m360.mobile.workspace.data.database

import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.entity.History
import com.m360.mobile.workspace.core.entity.Workspace

interface WorkspaceDao {
    suspend fun get(userId: String): Either<Workspace, Throwable>
    /**
     * Unlike get, this is keyed the same way but named for also producing a workspace when none is
     * stored.
     */
    suspend fun getOrCreate(userId: String): Either<Workspace, Throwable>
    suspend fun store(workspace: Workspace): Either<Unit, Throwable>
    suspend fun getHistory(userId: String): Either<History, Throwable>
    suspend fun storeHistory(history: History): Either<Unit, Throwable>
}
