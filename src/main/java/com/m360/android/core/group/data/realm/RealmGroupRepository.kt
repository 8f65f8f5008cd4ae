/*
 * Persists groups and per-user welcome-message flags in the default Realm, opening and closing an
 * instance for each call. Reads filter on the stored syncedAt in epoch millis, so only groups
 * synced after now minus freshness come back. Results are copied into plain Group objects before
 * the instance closes. Writes upsert inside transactions, by group id for groups and by group and
 * user id for the flags.
 */
package com.m360.android.core.group.data.realm

import com.m360.android.core.group.core.boundary.WritableGroupRepository
import com.m360.android.core.group.core.entity.Group
import com.m360.android.core.group.data.realm.entity.RealmGroup
import com.m360.android.core.group.data.realm.entity.RealmGroupUserLocalData
import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.createObject
import io.realm.kotlin.where
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Duration

class RealmGroupRepository @Inject constructor() : WritableGroupRepository {

    override fun getGroup(id: String, freshness: Duration, ignoreVisibilityErrors: Boolean): Result<Group> {
        return runCatching {
            // Example: with now at 1,000,000 ms and freshness at 60,000 ms the cutoff is 940,000,
            // so a group with syncedAt 950,000 is returned and one at exactly 940,000 is not,
            // because the comparison is strict.
            Realm.getDefaultInstance().use { realm ->
                val realmGroup = realm.where<RealmGroup>()
                    .equalTo("id", id).and()
                    .greaterThan("syncedAt", DateTime.now().minus(freshness).millis)
                    .findFirst()
                    ?.let(::toGroup)
                    ?: throw NoSuchElementException("No group matching id ($id) and freshness ($freshness)")
                // toGroup has already copied the fields out, so the returned Group stays usable
                // after use closes the Realm.
                realmGroup
            }
        }
    }

    override fun getGroups(ids: List<String>, freshness: Duration): Map<String, Result<Group>> {
        // Not wrapped in runCatching, so errors opening or querying the Realm are thrown instead
        // of being returned per id.
        return Realm.getDefaultInstance().use { realm ->
            val groups = realm.where<RealmGroup>()
                .`in`("id", ids.toTypedArray()).and()
                .greaterThan("syncedAt", DateTime.now().minus(freshness).millis)
                .findAll().map(::toGroup)

            ids.associateWith { id ->
                kotlin.runCatching {
                    // An id that is missing or stale maps to the NoSuchElementException thrown by
                    // first, and repeated ids collapse into one key.
                    groups.first { it.id == id }
                }
            }
        }
    }

    override fun store(groups: Collection<Group>) {
        // One Realm instance serves all groups, but each group gets its own transaction, so a
        // failure partway leaves the earlier groups stored.
        Realm.getDefaultInstance().use { realmInstance ->
            groups.forEach {
                store(realmInstance, it)
            }
        }
    }

    /**
     * Updates the existing row for the id or creates one with the id as its primary key, then
     * overwrites its fields.
     */
    private fun store(realmInstance: Realm, group: Group) = realmInstance.executeTransaction { realm ->
        val realmGroup = realm.where<RealmGroup>().equalTo("id", group.id).findFirst()
            ?: realm.createObject<RealmGroup>(group.id)
        copyToRealmGroup(group, realmGroup)
    }

    private fun copyToRealmGroup(group: Group, realmGroup: RealmGroup) {
        realmGroup.name = group.name
        realmGroup.isPublic = group.isPublic
        realmGroup.message = group.message

        // Each list is replaced with a fresh RealmList rather than merged with the stored one.
        realmGroup.users = group.users.toCollection(RealmList())
        realmGroup.allAdmins = group.allAdmins.toCollection(RealmList())
        realmGroup.adminsInGroup = group.adminsInGroup.toCollection(RealmList())
        realmGroup.authors = group.authors.toCollection(RealmList())
        realmGroup.coaches = group.coaches.toCollection(RealmList())

        realmGroup.syncedAt = group.syncedAt.millis
    }

    private fun toGroup(realmGroup: RealmGroup) = Group(
        id = realmGroup.id,
        name = realmGroup.name,
        users = realmGroup.users.toList(),
        allAdmins = realmGroup.allAdmins.toList(),
        adminsInGroup = realmGroup.adminsInGroup.toList(),
        coaches = realmGroup.coaches.toList(),
        authors = realmGroup.authors.toList(),
        isPublic = realmGroup.isPublic,
        message = realmGroup.message,
        syncedAt = DateTime(realmGroup.syncedAt)
    )

    override fun setWelcomeMessagePermanentlyHidden(groupId: String, userId: String, isPermanentlyHidden: Boolean): Result<Unit> = kotlin.runCatching {
        // Creates the record for this group and user pair if none exists, then sets the flag in
        // the same transaction.
        Realm.getDefaultInstance().use { realmInstance ->
            realmInstance.executeTransaction { realm ->
                (realm.where<RealmGroupUserLocalData>()
                    .equalTo(RealmGroupUserLocalData::groupId.name, groupId).and()
                    .equalTo(RealmGroupUserLocalData::userId.name, userId).findFirst()
                    ?: realm.createObject<RealmGroupUserLocalData>().also { data ->
                        data.groupId = groupId
                        data.userId = userId
                    }).isWelcomeMessagePermanentlyHidden = isPermanentlyHidden
            }
        }
    }

    override fun isWelcomeMessagePermanentlyHidden(groupId: String, userId: String): Result<Boolean> = kotlin.runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.where<RealmGroupUserLocalData>()
                .equalTo(RealmGroupUserLocalData::groupId.name, groupId).and()
                .equalTo(RealmGroupUserLocalData::userId.name, userId).findFirst()
                ?.isWelcomeMessagePermanentlyHidden ?: false
        }
    }
}
