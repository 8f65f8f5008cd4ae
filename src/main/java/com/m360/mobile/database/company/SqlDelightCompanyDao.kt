/*
 * Implements CompanyDao over companyQueries, running each call on Dispatchers.IO. A read returns
 * the company only when its syncedAt is fresh enough. A stale, missing or failing read becomes a
 * Failure instead of throwing.
 */
package com.m360.mobile.database.company

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.company.data.CompanyDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough

import java.util.NoSuchElementException

import kotlin.time.Duration

import kotlinx.coroutines.withContext

class SqlDelightCompanyDao(database: M360Database) : CompanyDao {
    private val queries = database.companyQueries

    override suspend fun getCompany(
        id: Id<ICompany>,
        freshness: Duration
    ): Either<Company, Throwable> = withContext(Dispatchers.IO) {
        // executeAsOne throws when no row matches, so a missing company and a stale one both end
        // in the catch below.
        try {
            // A stored company older than the requested freshness counts as missing.
            queries.getCompany(id.raw).executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?.toModel()
                ?.let { Success(it) }
                ?: throw NoSuchElementException()
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Goes through the upsert, so an existing row for the company is replaced.
     */
    override suspend fun store(company: Company) {
        withContext(Dispatchers.IO) { queries.store(company.toDb()) }
    }
}
