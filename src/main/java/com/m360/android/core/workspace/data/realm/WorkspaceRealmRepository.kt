/*
 * Stores and reads one workspace record per user in the default Realm, with the user id as the
 * record's key. Each write opens the default instance and runs a transaction. Inside it, the code
 * finds the user's RealmWorkspace or creates one with the user id as primary key, then applies the
 * change; `use` closes the instance afterwards. Reads never return null: a user with no stored
 * record gets a Workspace built on an empty, unmanaged RealmWorkspace.
 */
package com.m360.android.core.workspace.data.realm

import com.m360.android.core.workspace.core.entity.Workspace
import com.m360.android.core.workspace.data.api.entity.ApiWorkspace
import com.m360.android.core.workspace.data.realm.entity.RealmWorkspace
import io.realm.Realm
import javax.inject.Inject

class WorkspaceRealmRepository @Inject constructor() {

    fun store(apiWorkspace: ApiWorkspace, userId: String) {
        // The lookup runs before createObject because Realm rejects creating a second object with
        // a primary key that already exists.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                (realm.where(RealmWorkspace::class.java)
                    .equalTo(RealmWorkspace.ARG_USER_ID, userId)
                    .findFirst()
                    ?: realm.createObject(RealmWorkspace::class.java, userId))
                    .update(apiWorkspace, realm)
            }
        }
    }

    fun getWorkspace(userId: String): Workspace = Realm.getDefaultInstance().use { realm ->
        getWorkspace(realm, userId)
            ?.let { Workspace(userId, it) }
            ?: Workspace(userId, RealmWorkspace())
    }

    private fun getWorkspace(realm: Realm, userId: String) = realm
        .where(RealmWorkspace::class.java)
        .equalTo(RealmWorkspace.ARG_USER_ID, userId)
        .findFirst()

    fun updateUserState(
        programId: String,
        userId: String,
        isOpenUser: Boolean,
        isMember: Boolean,
        isOnWaitList: Boolean
    ) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                (getWorkspace(realm, userId) ?: realm.createObject(RealmWorkspace::class.java, userId))
                    .updateProgramState(programId, isMember, isOpenUser, isOnWaitList)
            }
        }
    }
}
