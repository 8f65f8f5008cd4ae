/*
 * Boundary that reads the current workspace, which may be absent, and records a user's program
 * membership state.
 */
package com.m360.android.core.workspace.core.boundary

import com.m360.android.core.workspace.core.entity.Workspace

interface WorkspaceRepository {
  fun getWorkspace(): Workspace?
  fun updateUserState(
    programId: String,
    userId: String,
    isOpenUser: Boolean,
    isMember: Boolean,
    isOnWaitList: Boolean
  )
}
