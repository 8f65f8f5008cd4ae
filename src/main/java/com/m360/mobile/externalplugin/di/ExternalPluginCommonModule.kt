/*
 * Declares a Koin module that provides the external plugin repository.
 */
package com.m360.mobile.externalplugin.di

import com.m360.mobile.externalplugin.core.ExternalPluginRepository
import com.m360.mobile.externalplugin.data.ApiExternalPluginRepository
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import org.koin.dsl.module

fun externalPluginCommonModule() = module {
    // A Koin single is created once, so the string pair passed on the first lookup is kept for
    // every later lookup.
    single<ExternalPluginRepository> { (pair: Pair<String, String>) ->
        ApiExternalPluginRepository(get(), pair)
    }
}
