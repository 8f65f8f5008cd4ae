package com.m360.android.core.company.core.boundary

import com.m360.android.core.company.core.entity.Company
import org.joda.time.Duration

/**
 * Boundary describing the access to company from a data storage.
 */
interface CompanyRepository {
    /**
     * Gets company by [companyId] and management of the [freshness] of data.
     */
    fun getCompany(companyId: String, freshness: Duration): Result<Company>
}
