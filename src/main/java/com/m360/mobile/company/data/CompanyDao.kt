/*
 * Local store of companies, which CachedCompanyRepository reads before calling the API and writes
 * after a successful fetch.
 */
package com.m360.mobile.company.data

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CompanyDao {
    /**
     * Returning Second makes the repository fetch from the API, whatever error it carries.
     */
    suspend fun getCompany(id: Id<ICompany>, freshness: Duration): Either<Company, Throwable>
    suspend fun store(company: Company): Unit
}
