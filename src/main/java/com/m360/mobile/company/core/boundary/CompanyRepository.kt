/*
 * Declares the company lookup by id, returning either the company or the error that stopped it.
 */
package com.m360.mobile.company.core.boundary

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CompanyRepository {
    /**
     * The shown implementation forwards freshness unchanged to the local store's lookup.
     */
    suspend fun getCompany(companyId: Id<ICompany>, freshness: Duration): Either<Company, Throwable>
}
