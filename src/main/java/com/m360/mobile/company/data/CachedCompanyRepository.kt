/*
 * Serves a company from the local store first and falls back to the API, writing what the API
 * returns back to the store. A store miss and a store error both lead to the API call. Only a
 * successful API result is stored. API failures go back to the caller unchanged.
 */
package com.m360.mobile.company.data

import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.company.data.api.CompanyApi
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import kotlin.time.Duration
import com.m360.mobile.util.map

class CachedCompanyRepository(
    private val companyApi: CompanyApi,
    private val companyDao: CompanyDao,
): CompanyRepository {
    override suspend fun getCompany(companyId: Id<ICompany>, freshness: Duration): Either<Company, Throwable> {
        // Any Second from the store is treated as a miss, and the store's own error is dropped
        // rather than returned.
        return when (val cached = companyDao.getCompany(companyId, freshness)) {
            is Either.First -> Success(cached.value)
            // No usable cached entry: fetch from the API and cache the result
            is Either.Second -> companyApi.getCompany(companyId)
                .map { it.toModel() }
                .also { fetched ->
                    if (fetched is Either.First) {
                        // Storing before returning lets the next lookup be answered from the store
                        // instead of the API.
                        companyDao.store(fetched.value)
                    }
                }
        }
    }
}
