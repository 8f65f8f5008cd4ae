/*
 * Builds a Koin module that registers the certificate navigator and the LinkedIn share navigator.
 * Each is registered as a factory or a singleton, as its DependencyDefinition says, and its
 * qualifier, createdAtStart flag and definition are passed on unchanged.
 */
package com.m360.android.certificate.di

import com.m360.android.certificate.navigation.CertificateNavigator
import com.m360.android.certificate.navigation.LinkedInShareNavigator
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single
import org.koin.dsl.module

fun certificateAndroidModule(
    certificateNavigator: DependencyDefinition<CertificateNavigator>,
    linkedInShareNavigator: DependencyDefinition<LinkedInShareNavigator>,
) = module {
    // Factory yields a new navigator on each lookup. Single keeps one instance, created when the
    // module starts if createdAtStart is set.
    when (certificateNavigator) {
        is Factory<CertificateNavigator> -> factory<CertificateNavigator>(certificateNavigator.qualifier, certificateNavigator.definition)
        is Single<CertificateNavigator> -> single<CertificateNavigator>(
            certificateNavigator.qualifier,
            certificateNavigator.createdAtStart,
            certificateNavigator.definition,
        )
    }
    // This choice is made separately from the one above, so the two navigators may have different
    // lifetimes.
    when (linkedInShareNavigator) {
        is Factory<LinkedInShareNavigator> -> factory<LinkedInShareNavigator>(linkedInShareNavigator.qualifier, linkedInShareNavigator.definition)
        is Single<LinkedInShareNavigator> -> single<LinkedInShareNavigator>(
            linkedInShareNavigator.qualifier,
            linkedInShareNavigator.createdAtStart,
            linkedInShareNavigator.definition,
        )
    }
}
