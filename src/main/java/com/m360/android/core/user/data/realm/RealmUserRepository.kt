/*
 * Persists users in the default Realm database and reads them back filtered by how recently they
 * were synced. Each call opens the default instance and closes it through use, so query results
 * are converted to User inside the block, before the instance closes. A write updates or creates
 * each user by id, with the whole batch in one transaction.
 */
package com.m360.android.core.user.data.realm

import com.m360.android.core.user.core.boundary.WritableUserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.user.data.realm.entity.RealmUser
import io.realm.Realm
import io.realm.kotlin.createObject
import io.realm.kotlin.where
import org.joda.time.DateTime
import org.joda.time.Duration

class RealmUserRepository : WritableUserRepository {

    override fun getUser(id: String, freshness: Duration): Result<User> {
        return runCatching {
            // Fresh means syncedAt in millis strictly after now minus freshness: with a freshness
            // of 10 minutes at 12:00, a user synced at exactly 11:50 is excluded. A null from the
            // query reaches the throw, which runCatching turns into a failure.
            Realm.getDefaultInstance().use { realm ->
                realm.where<RealmUser>()
                    .equalTo("id", id)
                    .and()
                    .greaterThan("syncedAt", DateTime.now().minus(freshness).millis)
                    .findFirst()
                    ?.toUser()
            } ?: throw NoSuchElementException("No user matching id ($id) and freshness ($freshness) in realm database")
        }
    }

    override fun getUsers(ids: Set<String>, freshness: Duration): Map<String, Result<User>> {
        return Realm.getDefaultInstance().use { realm ->
            val users = realm.where<RealmUser>()
                .`in`("id", ids.toTypedArray())
                .and()
                .greaterThan("syncedAt", DateTime.now().minus(freshness).millis)
                .findAll()
                .map { realmUser -> realmUser.toUser() }
            // Ids absent from the query result get a failure from the NoSuchElementException that
            // first throws, so every requested id stays a key.
            ids.associateWith { id -> kotlin.runCatching { users.first { user -> user.id == id } } }
        }
    }

    override fun store(users: Collection<User>) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { transaction ->
                users.forEach { user -> transaction.store(user) }
            }
        }
    }

    // Updates the stored user with the same id, or creates it when absent
    private fun Realm.store(user: User) {
        // createObject receives user.id as the primary key value, so a new row starts with only
        // its id before the assignments below.
        val realmUser = where<RealmUser>()
            .equalTo("id", user.id)
            .findFirst() ?: createObject<RealmUser>(user.id)
        realmUser.name = user.name
        realmUser.email = user.mail
        realmUser.job = user.job
        realmUser.firstName = user.firstName
        realmUser.lastName = user.lastName
        realmUser.phone = user.phone
        realmUser.linkedInLink = user.linkedInLink
        realmUser.twitterLink = user.twitterLink
        realmUser.biography = user.biography
        realmUser.organisationName = user.organisationName
        // modifiedAt is kept as its DateTime string and parsed back with DateTime.parse in toUser.
        realmUser.modifiedAt = user.modifiedAt?.toString()
        realmUser.companyId = user.companyId
        realmUser.syncedAt = user.syncedAt.millis
    }

    /**
     * A null stored email becomes an empty mail string, and the stored syncedAt millis are rebuilt
     * into a DateTime.
     */
    private fun RealmUser.toUser() = User(
        id = id,
        name = name,
        mail = email ?: "",
        job = job,
        firstName = firstName,
        lastName = lastName,
        phone = phone,
        linkedInLink = linkedInLink,
        twitterLink = twitterLink,
        biography = biography,
        organisationName = organisationName,
        companyId = companyId,
        modifiedAt = modifiedAt?.let { value -> DateTime.parse(value) },
        syncedAt = DateTime(syncedAt)
    )
}
