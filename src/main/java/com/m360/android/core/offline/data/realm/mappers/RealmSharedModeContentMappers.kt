/*
 * Converts shared-mode contents and their nested courses, sessions and groups between Realm
 * storage and domain entities. Id lists are wrapped in RealmString on write and unwrapped on read.
 * syncedAt is stored as epoch millis, and offlinedAt as a nullable Date.
 */
package com.m360.android.core.offline.data.realm.mappers

import com.m360.android.core.offline.core.entity.SharedModeContents
import com.m360.android.core.offline.core.entity.SharedModeCourse
import com.m360.android.core.offline.core.entity.SharedModeGroup
import com.m360.android.core.offline.core.entity.SharedModeSession
import com.m360.android.core.offline.data.realm.entity.RealmSharedModeContents
import com.m360.android.core.offline.data.realm.entity.RealmSharedModeCourse
import com.m360.android.core.offline.data.realm.entity.RealmSharedModeGroup
import com.m360.android.core.offline.data.realm.entity.RealmSharedModeSession
import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import org.joda.time.DateTime

/**
 * syncedAt holds the millis written by toRealm, and DateTime rebuilds it in the default time zone.
 * The instant is the same, but the zone may differ from the one saved.
 */
fun RealmSharedModeContents.toEntity(): SharedModeContents = SharedModeContents(
    companyId = companyId,
    allSessionIds = allSessionIds.map { it.value },
    allCourseIds = allCourseIds.map { it.value },
    visibleCourses = visibleCourses.map { it.toEntity() },
    visibleSessions = visibleSessions.map { it.toEntity() },
    visibleUserIds = visibleUserIds.map { it.value },
    visibleGroups = visibleGroups.map { it.toEntity() },
    syncedAt = DateTime(syncedAt),
)

/**
 * A stored null offlinedAt is kept as null; toRealm may have stored null from a null
 * offlinedAt.
 */
fun RealmSharedModeCourse.toEntity(): SharedModeCourse = SharedModeCourse(
    id = id,
    groups = groups.toList(),
    offlinedAt = offlinedAt?.let { DateTime(it) }
)

/**
 * Session users are unwrapped from RealmString, while groups are copied as they are. A null
 * offlinedAt stays null, as it does for courses.
 */
fun RealmSharedModeSession.toEntity(): SharedModeSession = SharedModeSession(
    id = id,
    users = users.map { it.value },
    groups = groups.toList(),
    offlinedAt = offlinedAt?.let { DateTime(it) },
)

fun RealmSharedModeGroup.toEntity(): SharedModeGroup = SharedModeGroup(
    id = id,
    sys = sys,
)

/**
 * Inside this body, companyId refers to the parameter, so the argument is stored rather than the
 * entity's own companyId.
 */
fun SharedModeContents.toRealm(companyId: String): RealmSharedModeContents =
    RealmSharedModeContents(
        companyId = companyId,
        allSessionIds = allSessionIds.mapTo(RealmList<RealmString>()) { RealmString(it) },
        allCourseIds = allCourseIds.mapTo(RealmList<RealmString>()) { RealmString(it) },
        visibleCourses = visibleCourses.mapTo(RealmList<RealmSharedModeCourse>()) { course -> course.toRealm() },
        visibleSessions = visibleSessions.mapTo(RealmList<RealmSharedModeSession>()) { session -> session.toRealm() },
        visibleUserIds = visibleUserIds.mapTo(RealmList<RealmString>()) { RealmString(it) },
        visibleGroups = visibleGroups.mapTo(RealmList<RealmSharedModeGroup>()) { it.toRealm() },
        syncedAt = syncedAt.millis,
    )


/**
 * Groups are copied one by one into a new RealmList. offlinedAt becomes a java.util.Date, or null
 * when unset, which the matching toEntity reads back as null.
 */
fun SharedModeCourse.toRealm(): RealmSharedModeCourse =
    RealmSharedModeCourse(
        id = id,
        groups = groups.toCollection(RealmList()),
        offlinedAt = offlinedAt?.toDate()
    )

/**
 * Each user id gets its own RealmString wrapper; groups need no wrapping.
 */
fun SharedModeSession.toRealm(): RealmSharedModeSession =
RealmSharedModeSession(
    id = id,
    users = users.mapTo(RealmList<RealmString>()) { RealmString(it) },
    groups = groups.toCollection(RealmList()),
    offlinedAt = offlinedAt?.toDate()
)

/**
 * id and sys are copied unchanged in both directions, so a group round-trips exactly.
 */
fun SharedModeGroup.toRealm(): RealmSharedModeGroup = RealmSharedModeGroup(
    id = id,
    sys = sys,
)
