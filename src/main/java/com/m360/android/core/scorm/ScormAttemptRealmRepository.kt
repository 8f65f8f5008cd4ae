/*
 * Reads and writes the SCORM part of an attempt record in the default Realm, always switching to
 * the IO dispatcher first. Each method opens its own Realm instance, which use closes afterwards,
 * and finds the attempt by its "id" field. Reads go from the attempt to its nested scormAttempt
 * and then through a mapper to the domain model. Writes map the domain model to a Realm object and
 * attach it to the attempt inside a transaction.
 */
package com.m360.android.core.scorm

import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.scorm.core.boundary.ScormAttemptRepository
import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.android.scorm.data.realm.entity.RealmScormAttempt
import com.m360.android.scorm.data.realm.mapper.ModelToRealmScormAttemptMapper
import com.m360.android.scorm.data.realm.mapper.RealmToModelScormAttemptMapper
import com.m360.mobile.util.coroutines.Dispatchers
import io.realm.Realm
import kotlinx.coroutines.withContext

internal class ScormAttemptRealmRepository :
    ScormAttemptRepository {
    override suspend fun getScormAttempt(
        scormId: String,
        attemptId: String,
    ): ScormAttempt? =
        withContext(Dispatchers.IO) {
            // The attempt is detached with copyFromRealm before use closes the instance, so the
            // mapped result stays readable afterwards. The result is null when no attempt matches
            // or the attempt has no SCORM part.
            return@withContext Realm
                .getDefaultInstance()
                .use { realm ->
                    val realmAttempt =
                        realm
                            .where(RealmAttempt::class.java)
                            .equalTo("id", attemptId)
                            .findFirst()
                            ?.let { realm.copyFromRealm(it) }
                    val realmScormAttempt: RealmScormAttempt? = realmAttempt?.scormAttempt

                    realmScormAttempt?.let { RealmToModelScormAttemptMapper().map(it) }
                }
        }

    override suspend fun updateScormAttempt(
        attemptId: String,
        scormAttempt: ScormAttempt,
    ) {
        withContext(Dispatchers.IO) {
            Realm
                .getDefaultInstance()
                .use { realm ->
                    realm.executeTransaction { transactionRealm ->
                        val realmModel =
                            realm
                                .where(RealmAttempt::class.java)
                                .equalTo("id", attemptId)
                                .findFirst()

                        // If no attempt has this id, !! throws and the transaction is aborted. A
                        // null mapper result clears the SCORM link. Otherwise the object is
                        // inserted or updated in Realm and linked to the attempt.
                        realmModel!!.scormAttempt = ModelToRealmScormAttemptMapper().map(scormAttempt)?.let { realm.copyToRealmOrUpdate(it) }
                        transactionRealm.copyToRealmOrUpdate(realmModel)
                    }
                }
        }
    }

    override suspend fun updateScormAttemptLastActivityId(
        attemptId: String,
        lastActivityId: String?,
    ) {
        withContext(Dispatchers.IO) {
            Realm
                .getDefaultInstance()
                .use { realm ->
                    realm.executeTransaction { transactionRealm ->
                        val realmModel =
                            realm
                                .where(RealmAttempt::class.java)
                                .equalTo("id", attemptId)
                                .findFirst()

                        // The managed nested object is changed in place. If the attempt has no
                        // SCORM object, the value is silently dropped.
                        realmModel!!.scormAttempt?.lastActivityId = lastActivityId
                        transactionRealm.copyToRealmOrUpdate(realmModel)
                    }
                }
        }
    }

    /**
     * Every call throws, so callers cannot store attempt data through this repository.
     */
    override suspend fun updateScormAttemptData(
        attemptId: String,
        data: String?,
    ): Unit = throw UnsupportedOperationException()
}
