/*
 * Realm model holding, for each user, five lists of program ids: wait list, assigned, free,
 * completed and not actionable. updateList treats the lists as sets. It adds an id only when the
 * list does not already contain it, and removes the id when the flag is false. Server data arrives
 * through update(ApiWorkspace), single programs through update(ApiProgram) or updateProgramState,
 * and the is* methods answer membership queries against the lists.
 */
package com.m360.android.core.workspace.data.realm.entity

import com.m360.android.core.program.data.api.entity.ApiProgram
import com.m360.android.core.utils.realm.RealmString
import com.m360.android.core.workspace.data.api.entity.ApiWorkspace
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RealmWorkspace : RealmObject() {

    @PrimaryKey
    lateinit var userId: String
    var waitList = RealmList<RealmString>()
    var assigned = RealmList<RealmString>()
    var free = RealmList<RealmString>()
    var completed = RealmList<RealmString>()
    var notActionable = RealmList<RealmString>()

    fun update(apiWorkspace: ApiWorkspace, realm: Realm) {

        // This replaces the list outright, so an id the server no longer sends is dropped.
        // copyToRealm requires the caller to be inside a write transaction, as store is.
        notActionable = RealmList<RealmString>().apply {
            addAll(apiWorkspace.notActionable.map { realm.copyToRealm(RealmString(it)) })
        }

        free = RealmList<RealmString>().apply {
            addAll(apiWorkspace.free.map { realm.copyToRealm(RealmString(it)) })
        }

        assigned = RealmList<RealmString>().apply {
            addAll(apiWorkspace.assigned.map { realm.copyToRealm(RealmString(it)) })
        }

        // Completed ids are merged, never replaced, so an id completed earlier stays even if this
        // response omits it.
        apiWorkspace.completed.map { updateCompletedList(true, it) }

        // The wait list is only pruned here, never filled. For example, waitList [a, b] with free
        // [a] becomes [b].
        waitList.removeAll(notActionable)
        waitList.removeAll(free)
        waitList.removeAll(assigned)
        waitList.removeAll(completed)

    }

    fun update(apiProgram: ApiProgram) = apiProgram.run {
        updateProgramState(_id, isMember, isOpenUser, isOnWaitList, completed)
    }

    /**
     * This overload also syncs the completed flag; only update(ApiProgram) calls it.
     */
    private fun updateProgramState(
        programId: String,
        isMember: Boolean,
        isOpenUser: Boolean,
        onWaitList: Boolean,
        isCompleted: Boolean
    ) {
        updateProgramState(programId, isMember, isOpenUser, onWaitList)
        updateCompletedList(isCompleted, programId)
    }

    fun updateProgramState(
        programId: String,
        isMember: Boolean,
        isOpenUser: Boolean,
        onWaitList: Boolean
    ) {
        updateOpenPrograms(isOpenUser, programId)
        // An open user counts as free, not assigned. For example, isMember=true with
        // isOpenUser=true adds the id to free and removes it from assigned.
        updateAssignedPrograms(isMember && !isOpenUser, programId)
        updateWaitListPrograms(onWaitList, programId)
    }

    fun updateCompletedList(isCompleted: Boolean, programId: String) {
        updateList(completed, isCompleted, programId)
    }

    fun updateWaitListPrograms(isOnWaitList: Boolean, programId: String) {
        updateList(waitList, isOnWaitList, programId)
    }

    fun updateAssignedPrograms(isMember: Boolean, programId: String) {
        updateList(assigned, isMember, programId)
    }

    fun updateOpenPrograms(isOpenUser: Boolean, programId: String) {
        updateList(free, isOpenUser, programId)
    }

    /**
     * A true flag for an id already in the list changes nothing, and a false flag for an absent id
     * is a harmless remove.
     */
    private fun updateList(listToUpdate: RealmList<RealmString>, isInList: Boolean, data: String) {
        val string = RealmString(data)
        if (isInList && !listToUpdate.contains(string))
            listToUpdate.add(string)
        else if (!isInList)
            listToUpdate.remove(string)
    }

    fun isCompleted(programId: String): Boolean {
        return completed.contains(RealmString(programId))
    }

    fun isOnWaitList(programId: String): Boolean {
        return waitList.contains(RealmString(programId))
    }

    fun isNotActionable(programId: String): Boolean {
        return notActionable.contains(RealmString(programId))
    }

    fun isOpenUser(programId: String): Boolean {
        return free.contains(RealmString(programId))
    }

    fun isMember(programId: String): Boolean {
        return assigned.contains(RealmString(programId))
    }

    /**
     * Being on the wait list alone does not count as subscribed.
     */
    fun isSubscribed(programId: String): Boolean {
        return isMember(programId) || isOpenUser(programId) || isNotActionable(programId) || isCompleted(programId)
    }

    companion object {
        const val ARG_USER_ID = "userId"
    }
}
