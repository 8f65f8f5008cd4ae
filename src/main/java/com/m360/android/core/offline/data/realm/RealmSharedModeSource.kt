/*
 * Reads and writes per-company shared-mode contents stored in Realm. Every public method gets a
 * Realm from the injected provider and closes it with use, either querying RealmSharedModeContents
 * or writing inside a transaction. Company-scoped reads turn the freshness Duration into a
 * syncedAt bound via toSyncedAt; a missing or too-old record becomes a failed Result holding
 * NoSuchElementException. The id-listing and course-check methods scan every stored record
 * regardless of company or age, and their exceptions propagate rather than being wrapped in a
 * Result.
 */
package com.m360.android.core.offline.data.realm

import com.m360.android.core.offline.core.entity.SharedModeContents
import com.m360.android.core.offline.data.realm.entity.RealmSharedModeContents
import com.m360.android.core.offline.data.realm.entity.RealmSharedModeSession
import com.m360.android.core.offline.data.realm.mappers.toEntity
import com.m360.android.core.offline.data.realm.mappers.toRealm
import com.m360.android.core.utils.toSyncedAt
import io.realm.Realm
import io.realm.kotlin.where
import javax.inject.Inject
import org.joda.time.Duration

class RealmSharedModeSource @Inject constructor(
    private val realmInstanceProvider: RealmInstanceProvider,
) {

    /**
     * Each Realm returned here is closed by this class after a single call, so the provider must
     * hand out an instance the caller may close.
     */
    interface RealmInstanceProvider {
        fun getRealm(): Realm
    }

    /**
     * Mapping to the entity happens inside use because managed Realm objects can no longer be read
     * once their Realm is closed.
     */
    fun getContent(companyId: String, freshness: Duration): Result<SharedModeContents> {
        return runCatching {
            realmInstanceProvider.getRealm().use { realm ->
                getSharedModeContent(companyId, freshness, realm)?.toEntity()
                    ?: throw NoSuchElementException()
            }
        }
    }

    private fun getSharedModeContent(
        companyId: String,
        freshness: Duration,
        realm: Realm
    ): RealmSharedModeContents? {
        // greaterThan is strict, so a record synced exactly at the freshness bound counts as
        // stale; if several records match, findFirst returns only one of them.
        return realm.where<RealmSharedModeContents>()
            .equalTo(RealmSharedModeContents::companyId.name, companyId)
            .greaterThan(RealmSharedModeContents::syncedAt.name, freshness.toSyncedAt())
            .findFirst()
    }

    fun getSessions(companyId: String, freshness: Duration) =
        runCatching {
            realmInstanceProvider.getRealm().use { realm ->
                getSharedModeContent(companyId, freshness, realm)
                    ?.visibleSessions
                    ?.map { it.toEntity() }
                    ?: throw NoSuchElementException("SharedModeContents not found")
            }
        }

    /**
     * Merges the session ids of all stored records and drops repeats, e.g. records holding [a, b]
     * and [b, c] give [a, b, c].
     */
    fun getSessionIds(): List<String> {
        return realmInstanceProvider.getRealm()
            .use { realm ->
                realm.where<RealmSharedModeContents>()
                    .findAll()
                    .map { contents -> contents.allSessionIds.map { it.value } }
                    .flatten()
                    .distinct()
            }
    }

    fun getSessionsOfUser(
        companyId: String,
        userId: String,
        freshness: Duration
    ): Result<List<String>> {
        return runCatching {
            realmInstanceProvider.getRealm().use { realm ->
                val contents = realm.where<RealmSharedModeContents>()
                    .equalTo(RealmSharedModeContents::companyId.name, companyId)
                    .greaterThan(RealmSharedModeContents::syncedAt.name, freshness.toSyncedAt())
                    .findFirst()
                    ?: throw NoSuchElementException("SharedModeContents not found")

                // Queries the visible sessions of that one record, keeping those whose users
                // values match userId, and returns only their ids.
                contents.visibleSessions.where()
                    .contains(
                        "${RealmSharedModeSession::users.name}.val",
                        userId
                    )
                    .findAll()
                    .map { it.id }
            }
        }
    }

    fun getCourses(companyId: String, freshness: Duration) =
        runCatching {
            realmInstanceProvider.getRealm().use { realm ->
                getSharedModeContent(companyId, freshness, realm)
                    ?.visibleCourses
                    ?.map { it.toEntity() }
                    ?: throw NoSuchElementException("SharedModeContents not found")
            }
        }

    fun getAllCourseIds(): List<String> {
        return realmInstanceProvider.getRealm()
            .use { realm ->
                realm.where<RealmSharedModeContents>()
                    .findAll()
                    .map { contents -> contents.allCourseIds.map { it.value } }
                    .flatten()
                    .distinct()
            }
    }

    /**
     * The match runs across every stored record, whatever its company or syncedAt, so a stale or
     * other-company record still makes this true.
     */
    fun isSharedModeCourse(id: String): Boolean {
        return realmInstanceProvider.getRealm()
            .use { realm ->
                realm.where<RealmSharedModeContents>()
                    .contains(
                        "${RealmSharedModeContents::allCourseIds.name}.val",
                        id
                    )
                    .count() > 0L
            }
    }

    fun getGroups(companyId: String, freshness: Duration) =
        runCatching {
            realmInstanceProvider.getRealm().use { realm ->
                getSharedModeContent(companyId, freshness, realm)
                    ?.visibleGroups
                    ?.map { it.toEntity() }
                    ?: throw NoSuchElementException("SharedModeContents not found")
            }
        }

    /**
     * executeTransaction commits the write or rolls it back on failure; copyToRealmOrUpdate
     * inserts the mapped record or overwrites an existing one with the same primary key.
     */
    fun store(companyId: String, contents: SharedModeContents) = realmInstanceProvider.getRealm()
        .use { realm ->
            realm.executeTransaction { realm ->
                val value = contents.toRealm(companyId)
                realm.copyToRealmOrUpdate(value)
            }
        }
}
