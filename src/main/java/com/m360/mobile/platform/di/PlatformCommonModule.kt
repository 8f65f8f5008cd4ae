package com.m360.mobile.platform.di

import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.platform.data.ApiPlatformRepository
import com.m360.mobile.platform.data.api.PlatformApi
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Common platform module.
 *
 * Provides:
 * - PlatformApi
 * - PlatformRepository
 */
fun platformCommonModule(): Module = module {

    // ─────────────────────────────────────────────
    // DATA LAYER
    // ─────────────────────────────────────────────

    factory { PlatformApi(get<HttpClient>()) }

    // ─────────────────────────────────────────────
    // REPOSITORIES
    // ─────────────────────────────────────────────

    factory<PlatformRepository> { ApiPlatformRepository(get()) }
}
