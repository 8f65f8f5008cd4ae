/*
 * Registers Koin factories, so each CompanyRepository lookup builds a new CachedCompanyRepository
 * from a fresh CompanyApi; HttpClient and CompanyDao must be defined in the same Koin graph.
 */
package com.m360.mobile.company.di

import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.company.data.CachedCompanyRepository
import com.m360.mobile.company.data.CompanyDao
import com.m360.mobile.company.data.api.CompanyApi
import org.koin.core.module.Module
import org.koin.dsl.module

fun companyCommonModule(): Module = module {
    factory { CompanyApi(get()) }
    factory<CompanyRepository> { CachedCompanyRepository(get<CompanyApi>(), get<CompanyDao>()) }
}
