/*
 * Stores a course in Realm, keyed by a required id, with its element summaries, stats, progress,
 * media list, SCORM and external-content links, and offline flags. It also keeps a private list of
 * ids for users who downloaded the course, which is changed only through addDownloadedBy and
 * removeUserAccess. The companion constants name fields and paths for Realm queries.
 */
package com.m360.android.core.course.data.realm.entity

import com.m360.android.core.training.realm.entity.RealmSkill
import com.m360.android.core.utils.realm.RealmString

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

import java.util.Date

open class RealmCourse(
    @PrimaryKey @Required
    var id: String = "",
    var elements: RealmList<RealmElementSummary>? = null,
    var stats: RealmStats? = null,
    var offlinedAt: Date? = null,
    var author: String? = null,
    var name: String? = null,
    var skills: RealmList<RealmSkill>? = null,
    var externalContent: RealmExternalContent? = null,
    var mainMedia: String? = null,
    var description: String? = null,
    var socialDiscussion: Boolean = true,
    var canBeOffline: Boolean = false,
    var scormSummary: RealmScormSummary? = null,
    var mobileFriendly: Boolean = true,
    var mediaList: RealmList<RealmString> = RealmList(),
    var downloaded: Boolean = false,
    /**
     * Indicates whether this course is in shared content mode.
     */
    @Suppress("ktlint:standard:property-naming")
    @Deprecated("Use SharedModeRepository")
    @get:JvmName("hasSharedModeFlag")
    @get:Deprecated("Use SharedModeRepository for shared content check")
    @set:Deprecated("Use SharedModeRepository for shared content check")
    var sharedModeFlag: Boolean = false,
    var progress: RealmCourseProgress? = null,
    var courseDurationInMin: Int? = null,
    var language: String? = null,
) : RealmObject() {
    /**
     * Dotted paths such as downloadedBy.val reach through a list into each element's val field, so
     * a query can match courses by user, element id or media value.
     */
    companion object {
        const val ARG_DOWNLOADED = "downloaded"
        const val ARG_ID = "id"
        const val ARG_DOWNLOADED_BY = "downloadedBy.val"
        const val ARG_ELEMENTS_ID = "elements.id"
        const val ARG_MEDIA_LIST_VALUE = "mediaList.val"
        const val ARG_LANG = "language"
    }

    /**
     * Stays null until the first non-null addDownloadedBy call.
     */
    private var downloadedBy: RealmList<RealmString>? = null

    val isScorm get() = scormSummary != null

    /**
     * A null id is ignored. The list is created on first use, and an id is added only when
     * contains finds no match, so repeated calls leave one entry. On a managed object, this must
     * run inside a Realm write transaction.
     */
    fun addDownloadedBy(userId: String?) {
        if (userId == null) return

        val realmUserId = RealmString(userId)

        if (downloadedBy == null) {
            downloadedBy = RealmList()
            downloadedBy!!.add(realmUserId)
        } else {
            if (!downloadedBy!!.contains(realmUserId)) {
                downloadedBy!!.add(realmUserId)
            }
        }
    }

    /**
     * A null id or a missing list makes this a no-op.
     */
    fun removeUserAccess(userId: String?) {
        if (userId == null) return

        val realmUserId = RealmString(userId)
        downloadedBy?.remove(realmUserId)
    }
}
