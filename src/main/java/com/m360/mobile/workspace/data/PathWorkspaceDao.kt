/*
 * Local persistence contract for path workspaces keyed by user id; each operation returns an
 * Either whose second type carries the failure.
 */
package com.m360.mobile.workspace.data

import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.entity.PathWorkspace

interface PathWorkspaceDao {

    suspend fun get(userId: String): Either<PathWorkspace, Throwable>

    suspend fun getOrCreate(userId: String): Either<PathWorkspace, Throwable>

    suspend fun store(workspace: PathWorkspace): Either<Unit, Throwable>
}
