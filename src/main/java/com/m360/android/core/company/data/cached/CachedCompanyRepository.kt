/*
 * Reads a company from the local Realm store when a fresh enough copy exists, and otherwise
 * fetches it from the network and caches it before returning it.
 */
package com.m360.android.core.company.data.cached

import com.m360.android.core.company.core.boundary.CompanyRepository
import com.m360.android.core.company.core.entity.Company
import com.m360.android.core.company.data.api.NetworkCompanyDataSource
import com.m360.android.core.company.data.realm.RealmCompanyDataSource
import javax.inject.Inject
import org.joda.time.Duration

/**
 * Cached company data source, forwarding calls to [RealmCompanyDataSource] and updating
 * the cache with the values returned by [NetworkCompanyDataSource]
 *
 */
class CachedCompanyRepository @Inject constructor(
    private val networkDataSource: NetworkCompanyDataSource,
    private val realmDataSource: RealmCompanyDataSource
) : CompanyRepository {

    override fun getCompany(companyId: String, freshness: Duration): Result<Company> {
        return realmDataSource.getCompany(companyId, freshness)
            .recoverCatching {
                // Storing runs before getOrThrow, so an exception while saving turns the whole
                // result into a failure even when the network call succeeded.
                networkDataSource.getCompany(companyId).onSuccess {
                    realmDataSource.storeCompany(it)
                }.getOrThrow()
            }
    }

}
