/*
 * Builds the Koin module for the account feature. The caller chooses whether the authentication
 * DAO is registered per request or as one instance. APIs, interactors, the presenter and the
 * authenticator are factories, so each injection gets a new object. SessionService, the cached
 * repository and both broadcasters are singletons, so every consumer shares their state.
 * SessionService needs a dependency under APPLICATION_SCOPE, which this module does not register
 * itself.
 */
package com.m360.mobile.account.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionService
import com.m360.mobile.account.core.interactor.AgreeToLegalUrlsInteractor
import com.m360.mobile.account.core.interactor.ChangePasswordInteractor
import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.account.core.interactor.GetImpersonationInteractor
import com.m360.mobile.account.core.interactor.GetLegalUrlsInteractor
import com.m360.mobile.account.core.interactor.ImpersonationBroadcaster
import com.m360.mobile.account.core.interactor.LoginBroadcaster
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.AuthenticationDao
import com.m360.mobile.account.data.CachedAccountRepository
import com.m360.mobile.account.data.api.AccountApi
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.account.ui.presenter.ImpersonationPresenter
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Any provider of SessionService's scope dependency must use this exact qualifier, or resolving
 * SessionService fails.
 */
val APPLICATION_SCOPE: StringQualifier = named("applicationScope")

/**
 * Single also forwards createdAtStart, so the DAO can be built when Koin starts instead of at
 * first lookup.
 */
fun accountCommonModule(authenticationDao: DependencyDefinition<AuthenticationDao>): Module =
  module {
    // The platform decides whether the DAO is a factory or a singleton
    when (authenticationDao) {
      is Factory -> factory(authenticationDao.qualifier, authenticationDao.definition)
      is Single -> single(authenticationDao.qualifier, authenticationDao.createdAtStart, authenticationDao.definition)
    }
    // factoryOf calls the constructor and resolves each parameter by type through get().
    factoryOf(::AccountApi)
    factoryOf(::AuthApi)

    factoryOf(::GetAccountUserInteractor)
    factoryOf(::ChangePasswordInteractor)

    factoryOf(::GetLegalUrlsInteractor)
    factoryOf(::AgreeToLegalUrlsInteractor)
    factoryOf(::GetImpersonationInteractor)

    // An explicit lambda lets the constructor argument be resolved by qualifier instead of by type
    // alone.
    single {
      SessionService(get(APPLICATION_SCOPE))
    }

    // bind makes requests for AccountRepository return this same CachedAccountRepository instance.
    singleOf(::CachedAccountRepository) bind AccountRepository::class
    // As a singleton, every class that injects it gets the same broadcaster instance.
    singleOf(::ImpersonationBroadcaster)
    factoryOf(::ImpersonationPresenter)
    singleOf(::LoginBroadcaster)
    factoryOf(::TokenAuthenticator)
  }
