/*
 * Reads and writes companies in the default Realm, filtering reads by id and by a sync timestamp
 * threshold derived from the requested freshness.
 */
package com.m360.android.core.company.data.realm

import com.m360.android.core.company.core.entity.Company
import com.m360.android.core.company.data.realm.entity.RealmCompany
import com.m360.android.core.company.data.realm.entity.RealmCompany.Companion.ARG_ID
import com.m360.android.core.company.data.realm.entity.RealmCompany.Companion.ARG_SYNCED_AT
import com.m360.android.core.company.data.realm.mapper.ModelToRealmCompanyMapper
import com.m360.android.core.company.data.realm.mapper.RealmToModelCompanyMapper
import com.m360.android.core.utils.toSyncedAt
import io.realm.Realm
import java.util.NoSuchElementException
import javax.inject.Inject
import org.joda.time.Duration

/**
 * A local company data source, using a [Realm] database to store and get values for a company
 * profile.
 */
class RealmCompanyDataSource @Inject constructor(
    private val modelMapper: RealmToModelCompanyMapper,
    private val realmMapper: ModelToRealmCompanyMapper
) {
    fun getCompany(
        companyId: String,
        freshness: Duration
    ): Result<Company> {
        // A missing or stale row and any Realm error both become a failed Result, which lets the
        // caller fall back to another source.
        return runCatching {
            Realm.getDefaultInstance().use { realm ->
                val realmUser = realm.where(RealmCompany::class.java)
                    .equalTo(ARG_ID, companyId)
                    .and()
                    .greaterThan(ARG_SYNCED_AT, freshness.toSyncedAt())
                    .findFirst() ?: throw NoSuchElementException("No fresh enough company")

                // Mapping happens inside use because a managed Realm object cannot be read once
                // its Realm instance is closed.
                modelMapper.map(realmUser)
            }
        }
    }

    fun storeCompany(company: Company) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Inserts or replaces the row with the same primary key id, so repeated stores
                // keep one row per company.
                it.copyToRealmOrUpdate(realmMapper.map(company))
            }
        }
    }

}
