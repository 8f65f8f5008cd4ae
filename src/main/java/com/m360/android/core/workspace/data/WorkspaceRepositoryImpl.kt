/*
 * Serves the current account user's workspace from the local Realm store. When the network is
 * available, it first refreshes that store with the server copy.
 */
package com.m360.android.core.workspace.data

import android.content.Context

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.utils.network.NetworkUtils
import com.m360.android.core.workspace.core.boundary.WorkspaceRepository
import com.m360.android.core.workspace.core.entity.Workspace
import com.m360.android.core.workspace.data.api.WorkspaceNetworkRepository
import com.m360.android.core.workspace.data.realm.WorkspaceRealmRepository

import java.io.IOException

import javax.inject.Inject

class WorkspaceRepositoryImpl @Inject constructor(
    private val realmRepository: WorkspaceRealmRepository,
    private val networkRepository: WorkspaceNetworkRepository,
    private val context: Context,
    private val accountRepository: AccountRepository,
) : WorkspaceRepository {

    override fun updateUserState(
        programId: String,
        userId: String,
        isOpenUser: Boolean,
        isMember: Boolean,
        isOnWaitList: Boolean
    ) {
        // Only the local store is updated. No network request is made.
        realmRepository.updateUserState(
            programId = programId,
            userId = userId,
            isOpenUser = isOpenUser,
            isMember = isMember,
            isOnWaitList = isOnWaitList,
        )

    }

    override fun getWorkspace(): Workspace? {
        val user = accountRepository.getAccountUser().getOrNull()
        // When there is no account user, this returns null before any network or local access,
        // because both the stored copy and the lookup are keyed by user id.
        val userId = user?.id ?: return null
        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                // Storing comes before the read below, so a successful fetch is what gets
                // returned. A null response body stores nothing and leaves the old cache in place.
                networkRepository.getWorkspace()?.let { realmRepository.store(it, userId) }
            } catch (e: IOException) {
                // Only IOException is caught. After it, the method falls back to the previously
                // stored workspace, and other exceptions propagate.
                e.printStackTrace()
            }
        }

        return realmRepository.getWorkspace(userId)
    }
}
