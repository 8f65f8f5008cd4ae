/*
 * Sits between an upstream flow and a downstream collector; a match is forwarded through the
 * suspending emit, so the upstream continues only once the downstream has handled it.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.certificate.navigation.CertificateNavigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only CertificateNavigation values and drops every other emission, including null,
 * without error.
 */
internal class CertificateNavigationFilterCollector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is CertificateNavigation) {
            collector.emit(
                value = value
            )
        }
    }
}
