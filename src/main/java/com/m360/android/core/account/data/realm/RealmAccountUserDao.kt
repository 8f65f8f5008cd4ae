/*
 * Caches account users in the default Realm, reading them by mail or id and writing them inside a
 * transaction. Reads only accept a record whose syncedAt is greater than the cutoff that
 * toSyncedAt derives from the given freshness. Otherwise they return a failed Result holding
 * NoSuchElementException. Writes are keyed by mail: a record with that mail is overwritten field
 * by field, or else a new one is created with the mail as its primary key. Each call opens and
 * closes its own Realm instance.
 */
package com.m360.android.core.account.data.realm

import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.account.data.realm.entity.RealmAccountUser
import com.m360.android.core.account.data.realm.mapper.HashVersionMapper
import com.m360.android.core.utils.realm.RealmString
import com.m360.android.core.utils.toSyncedAt
import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.createObject
import io.realm.kotlin.where
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Duration

class RealmAccountUserDao @Inject constructor() {

    private val hashVersionMapper = HashVersionMapper()

    /**
     * runCatching wraps a missing or stale record and any Realm error alike into a failed Result
     * instead of throwing. Mapping to AccountUser happens inside use because managed objects can't
     * be read after the Realm is closed.
     */
    fun getByMail(mail: String, freshness: Duration): Result<AccountUser> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.where<RealmAccountUser>()
                .equalTo(RealmAccountUser::mail.name, mail)
                .greaterThan(RealmAccountUser::syncedAt.name, freshness.toSyncedAt())
                .findFirst()
                ?.toAccountUser()
                ?: throw NoSuchElementException()
        }
    }

    /**
     * Same as getByMail but matches on id; if several records share an id, findFirst returns just
     * one.
     */
    fun getById(id: String, freshness: Duration): Result<AccountUser> = runCatching {
        Realm.getDefaultInstance().use { realm ->
            realm.where<RealmAccountUser>()
                .equalTo(RealmAccountUser::id.name, id)
                .greaterThan(RealmAccountUser::syncedAt.name, freshness.toSyncedAt())
                .findFirst()
                ?.toAccountUser()
                ?: throw NoSuchElementException()
        }
    }

    /**
     * executeTransaction commits on success and cancels on an exception, which still reaches the
     * caller, unlike the reads.
     */
    fun store(accountUser: AccountUser) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { store(it, accountUser) }
        }
    }

    // Updates the user stored under the same mail, or creates it keyed by mail
    private fun store(realm: Realm, user: AccountUser) {
        val realmUser = realm.where<RealmAccountUser>()
            .equalTo(RealmAccountUser::mail.name, user.mail)
            .findFirst()
            ?: realm.createObject<RealmAccountUser>(user.mail)
        realmUser.apply {
            id = user.id
            name = user.name
            bcrypt = user.bCrypt
            companyId = user.companyId
            // Each group string is wrapped in a RealmString and copied into Realm, so the list is
            // rebuilt on every store.
            groups = user.groups
                .mapTo(RealmList()) { realm.copyToRealm(RealmString(it)) }
            hashVersion = hashVersionMapper.toValue(user.hashVersion)
            defaultPassword = user.defaultPassword
            fromSso = user.fromSso
            // Stored as epoch milliseconds, which toAccountUser turns back into a DateTime.
            syncedAt = user.syncedAt.millis
        }
    }

    /**
     * Lists the mail of every cached user with no freshness filter, building the list before the
     * Realm closes.
     */
    fun getMails(): List<String> {
        Realm.getDefaultInstance().use { realm ->
            return realm.where<RealmAccountUser>()
                .findAll()
                .map { it.mail }
        }
    }

    /**
     * Unwraps RealmString groups and maps the stored hash version value back; callers must run it
     * while the Realm is still open.
     */
    private fun RealmAccountUser.toAccountUser(): AccountUser {
        return AccountUser(
            id = id,
            mail = mail,
            name = name,
            companyId = companyId,
            groups = groups.map { it.value },
            bCrypt = bcrypt,
            hashVersion = hashVersionMapper.toHashVersion(hashVersion),
            defaultPassword = defaultPassword,
            fromSso = fromSso,
            syncedAt = DateTime(syncedAt),
        )
    }
}
