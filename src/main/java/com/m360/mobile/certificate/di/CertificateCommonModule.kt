/*
 * Registers the certificate feature's dependencies with Koin, from the API client and repository
 * up to the interactors, UI mappers and presenters. Every definition is a factory, so each
 * resolution builds a new instance and nothing is shared between injections.
 */
package com.m360.mobile.certificate.di

import com.m360.mobile.certificate.core.interactor.GetCertificationInteractor
import com.m360.mobile.certificate.core.interactor.GetUserCertificationSummariesInteractor
import com.m360.mobile.certificate.core.repository.CertificateRepository
import com.m360.mobile.certificate.data.CachedCertificateRepository
import com.m360.mobile.certificate.data.api.CertificateApi
import com.m360.mobile.certificate.ui.CertificateAnalytics
import com.m360.mobile.certificate.ui.image.CertificateImageFactory
import com.m360.mobile.certificate.ui.user.CertificateListUiModelMapper
import com.m360.mobile.certificate.ui.user.CertificationPresenter
import com.m360.mobile.certificate.ui.user.CertificationUiModelMapper
import com.m360.mobile.certificate.ui.user.UserCertificationsPresenter
import com.m360.mobile.design.ErrorUiModelMapper
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun certificateCommonModule() = module {
    factory { CertificateApi(get()) }
    // Binds the interface, so anyone asking for CertificateRepository receives a
    // CachedCertificateRepository, with its three constructor arguments resolved by type.
    factory<CertificateRepository> { CachedCertificateRepository(get(), get(), get()) }
    factory { GetUserCertificationSummariesInteractor(get(), get()) }

    // factoryOf resolves every constructor parameter through get(); a parameter type with no
    // definition in the loaded modules makes resolution fail at runtime.
    factoryOf(::CertificateImageFactory)
    factoryOf(::GetCertificationInteractor)
    factoryOf(::CertificationUiModelMapper)
    factoryOf(::CertificationPresenter)
    factory { CertificateAnalytics(get()) }
    factoryOf(::CertificateListUiModelMapper)
    // The caller must pass the CoroutineScope as a parameter when resolving, for example with
    // parametersOf(scope); the remaining dependencies are resolved by explicit type.
    factory { (scope: CoroutineScope) ->
        UserCertificationsPresenter(
            scope,
            get<GetUserCertificationSummariesInteractor>(),
            get<CertificateListUiModelMapper>(),
            get<ErrorUiModelMapper>(),
            get<CertificateAnalytics>(),
        )
    }
}
