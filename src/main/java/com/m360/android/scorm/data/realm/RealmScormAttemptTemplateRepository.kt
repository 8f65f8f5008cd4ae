/*
 * Stores and reads per-SCORM attempt templates in the default Realm, looked up by the mediaId
 * field. Saving maps the model to a Realm entity and upserts it. Reading finds the first row for
 * the id, detaches a copy and maps it with a user name obtained for the given user. Deleting
 * removes the first match. Each Realm access runs on the IO dispatcher and closes its instance
 * through use.
 */
package com.m360.android.scorm.data.realm

import com.m360.android.scorm.core.boundary.ScormAttemptTemplateRepository
import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.android.scorm.data.realm.entity.RealmScormAttemptTemplate
import com.m360.android.scorm.data.realm.mapper.ModelToRealmScormAttemptTemplateMapper
import com.m360.android.scorm.data.realm.mapper.RealmToModelScormAttemptTemplateMapper
import com.m360.mobile.util.coroutines.Dispatchers
import io.realm.Realm
import kotlinx.coroutines.withContext
import javax.inject.Inject

class RealmScormAttemptTemplateRepository @Inject constructor(
    private val userNameProvider: ScormUserNameProvider,
) : ScormAttemptTemplateRepository {

    override suspend fun saveScormAttemptTemplate(scormAttempt: ScormAttempt): Boolean {
        // Returns false without opening Realm when the mapper produces no entity.
        val entity = ModelToRealmScormAttemptTemplateMapper().map(scormAttempt) ?: return false
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { realm.copyToRealmOrUpdate(entity) }
            }
        }
        return true
    }

    override suspend fun deleteScormAttemptTemplate(scormId: String): Boolean {
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                val scormAttemptTemplate = realm.where(RealmScormAttemptTemplate::class.java)
                    .equalTo(RealmScormAttemptTemplate::mediaId.name, scormId)
                    .findFirst()

                // When no template matches, the transaction does nothing and the method still
                // reports true.
                realm.executeTransaction { scormAttemptTemplate?.deleteFromRealm() }
                true
            }
        }
    }

    override suspend fun getScormAttemptTemplate(scormId: String, userId: String): ScormAttempt? {
        return withContext(Dispatchers.IO) {
            // The name is resolved before the query and handed to the read mapper.
            val localized = userNameProvider.getUserName(userId)
            // The managed result is copied out with copyFromRealm before mapping, because use
            // closes the instance on return; yields null when no template matches scormId.
            Realm.getDefaultInstance().use { realm ->
                realm.where(RealmScormAttemptTemplate::class.java)
                    .equalTo(RealmScormAttemptTemplate::mediaId.name, scormId)
                    .findFirst()
                    ?.let { realm.copyFromRealm(it) }
                    ?.let { RealmToModelScormAttemptTemplateMapper(localized).map(it) }
            }
        }
    }
}
