/*
 * Maps each ApiEnvironment to its UrlConfig factory. region chooses between EU and US only for
 * Production and Staging and is ignored for the other variants, and container variants pass their
 * number as the port.
 */
@file:JvmName("UrlConfigKt")

package com.m360.mobile.util.network

internal fun ApiEnvironment.toUrlConfig(region: ApiEnvironment.Region) = when (this) {
    is ApiEnvironment.Production -> when (region) {
        ApiEnvironment.Region.EU -> UrlConfig.productionEU()
        ApiEnvironment.Region.US -> UrlConfig.productionUS()
    }

    is ApiEnvironment.Staging -> when (region) {
        ApiEnvironment.Region.EU -> UrlConfig.stagingEU()
        ApiEnvironment.Region.US -> UrlConfig.stagingUS()
    }

    is ApiEnvironment.Container -> UrlConfig.container(number)

    is ApiEnvironment.MoocContainer -> UrlConfig.moocContainer(number)

    ApiEnvironment.LvmhSandbox -> UrlConfig.lvmhSandbox()

    ApiEnvironment.E2E -> UrlConfig.e2e()
}
