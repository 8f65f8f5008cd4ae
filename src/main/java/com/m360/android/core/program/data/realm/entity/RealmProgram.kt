/*
 * Holds the stored form of a program session as a Realm object keyed by id. Per-user facts are
 * kept as lists of RealmString ids: who downloaded it, who asked to register, and which users and
 * groups it is shared with. The add helpers keep those lists free of duplicates, and the course
 * dependency list can be queried through its stored field path.
 */
package com.m360.android.core.program.data.realm.entity

import com.m360.android.core.training.realm.entity.RealmGroupsLibrary
import com.m360.android.core.training.realm.entity.RealmSkill
import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A program session as stored, with who downloaded it and the courses and medias it depends on.
 */
open class RealmProgram : RealmObject() {
    @PrimaryKey
    var id: String? = null
    var author: String? = null
    var name: String? = null
    var description: String? = null
    var company: String? = null
    var mainMediaId: String? = null
    var running: Boolean? = null
    var openProgram: Boolean = false
    var openUserLimit: Int? = null
    var nbOpenUsers: Int = 0
    var referents: RealmList<String>? = null
    var groups: RealmList<String>? = null
    var tutors: RealmList<String>? = RealmList()
    var skills: RealmList<RealmSkill>? = null
    var modules: RealmList<RealmModule>? = null
    var groupsLibrary: RealmGroupsLibrary? = null
    var startDate: Date? = null
    var endDate: Date? = null
    var modifiedAt: Date? = null
    var offlinedAt: Date? = null
    var updatedDate: Date? = null
    var widgetUpdatedDate: Date? = null
    var duration: Int? = null
    var durationType: String? = null
    var userSessionProgress: Int? = null
    /**
     * The setter gets another JVM name so that it does not clash with the explicit setDownloaded
     * below, which has the same signature.
     */
    @set:JvmName("storeDownloaded")
    var downloaded: Boolean = false
    var downloadedBy: RealmList<RealmString> = RealmList()
    var sharedModeFlag: Boolean = false
    var sharedUsers: RealmList<RealmString> = RealmList()
    var sharedGroups: RealmList<RealmString> = RealmList()
    var dependentMediaIds: RealmList<RealmString> = RealmList()
    var dependentCourseIds: RealmList<RealmString> = RealmList()
    var registrationRequestedBy: RealmList<RealmString>? = RealmList()
    var registrationValidationRequired: Boolean = false
    var syncedAt: Long = 0

    val isRunning: Boolean? get() = running

    val isOpenProgram: Boolean get() = openProgram

    fun setDownloaded(downloaded: Boolean) {
        this.downloaded = downloaded
    }

    fun addDownloadedBy(userId: String) {
        // The user is added only when no entry already holds that id, so calling this twice leaves
        // a single entry.
        if (downloadedBy.none { it.value == userId }) downloadedBy.add(RealmString(userId))
    }

    fun addRegistrationRequestedby(userId: String) {
        // The list is nullable, so a null list is first replaced by a new one stored on the
        // object, and then the duplicate check runs.
        val requests = registrationRequestedBy ?: RealmList<RealmString>().also { registrationRequestedBy = it }
        if (requests.none { it.value == userId }) requests.add(RealmString(userId))
    }

    fun removeRegistrationRequestedby(userId: String) {
        // With a null list nothing happens; otherwise every entry with that id is removed.
        registrationRequestedBy?.removeAll { it.value == userId }
    }

    companion object {
        /**
         * This is the query path into the course dependency list; RealmString stores its value
         * under the field name val.
         */
        const val ARG_COURSE_DEPENDENCY_IDS = "dependentCourseIds.val"
    }
}
