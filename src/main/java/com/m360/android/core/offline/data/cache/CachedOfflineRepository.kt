/*
 * Stores, reads and deletes offline content and deletes unfinished offline attempts in the default
 * Realm. Each call opens its own Realm instance and closes it when done. Writes and deletes run
 * inside a transaction. Every method except isDependency catches errors into a Result, and records
 * are matched on their "id" field.
 */
package com.m360.android.core.offline.data.cache

import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.offline.core.boundary.OfflineRepository
import com.m360.android.core.offline.core.entity.OfflineContent
import com.m360.android.core.offline.data.realm.entity.RealmOfflineContent
import com.m360.android.core.offline.data.realm.mappers.toEntity
import com.m360.android.core.offline.data.realm.mappers.toRealm
import io.realm.Realm
import io.realm.kotlin.where
import javax.inject.Inject

class CachedOfflineRepository @Inject constructor() : OfflineRepository {

    override fun storeOfflineContent(content: OfflineContent) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Upserts by primary key, so storing the same content twice replaces the stored
                // record instead of adding a second one.
                it.copyToRealmOrUpdate(content.toRealm())
            }
        }
    }

    /**
     * If no record matches the id, the Result fails with NoSuchElementException. The record is
     * mapped to an entity inside use, while the Realm is still open.
     */
    override fun getOfflineContent(id: String): Result<OfflineContent> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.where<RealmOfflineContent>()
                .equalTo("id", id)
                .findFirst()
                ?.toEntity()
                ?: throw NoSuchElementException()
        }
    }

    override fun removeOfflineContent(id: String): Result<Unit> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // If the id is not found, nothing is deleted and the Result still succeeds.
                it.where<RealmOfflineContent>()
                    .equalTo("id", id)
                    .findFirst()
                    ?.deleteFromRealm()
            }
        }
    }

    override fun removeUnfinishedOfflineAttempts(courseId: String): Result<Unit> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // All three filters must match: the id starts with "offline", the course matches,
                // and the attempt is unfinished. Finished offline attempts are kept.
                it.where<RealmAttempt>()
                    .beginsWith("id", "offline")
                    .equalTo("course", courseId)
                    .equalTo("finished", false)
                    .findAll()
                    .deleteAllFromRealm()
            }
        }
    }

    /**
     * Returns true when any stored content lists this id among its dependencies. Realm errors are
     * thrown to the caller, not wrapped.
     */
    override fun isDependency(id: String): Boolean = Realm.getDefaultInstance().use { realm ->
        realm.where<RealmOfflineContent>()
            .contains("dependencies.id", id)
            .count() > 0
    }
}
