/*
 * Bridges a Koin-managed AccountRepository into Dagger. Koin's lazy inject runs on the first
 * Dagger request, so Koin must already hold a definition by then.
 */
package com.m360.android.di.migrationhelper

import com.m360.mobile.account.core.boundary.AccountRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Module
@Deprecated("Temporary dagger fix for class injected with koin")
object AccountRepositoryModule : KoinComponent {
    private val accountRepository: AccountRepository by inject()

    @Provides
    @Singleton
    fun bindAccountRepository(): AccountRepository {
        return accountRepository
    }
}
