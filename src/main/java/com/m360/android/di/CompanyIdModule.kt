package com.m360.android.di

import com.m360.android.core.account.core.boundary.AccountRepository

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.runBlocking

@Module
class CompanyIdModule {
    // Blocks until the current account user is read.
    @Provides
    fun provideCompanyId(accountRepository: AccountRepository) = runBlocking {
        // getOrThrow makes injection fail with the error when no account user can be read.
        accountRepository.getAccountUser().getOrThrow().companyId
    }
}
