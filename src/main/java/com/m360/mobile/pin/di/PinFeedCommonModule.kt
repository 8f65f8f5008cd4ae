/*
 * Declares Koin factories, so every lookup of the pinned-post API or the pin feed repository
 * builds a new instance.
 */
package com.m360.mobile.pin.di

import com.m360.mobile.pin.core.boundary.PinFeedRepository
import com.m360.mobile.pin.data.ApiPinFeedRepository
import com.m360.mobile.pin.data.api.PinnedPostApi
import org.koin.dsl.module

fun pinFeedCommonModule() = module {
    factory { PinnedPostApi(get()) }
    factory<PinFeedRepository> { ApiPinFeedRepository(get()) }
}
