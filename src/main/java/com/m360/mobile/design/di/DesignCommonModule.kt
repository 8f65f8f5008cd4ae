/*
 * Koin module that registers ErrorUiModelMapper as a factory, so every injection builds a new
 * instance.
 */
package com.m360.mobile.design.di

import com.m360.mobile.design.ErrorUiModelMapper
import org.koin.core.module.Module
import org.koin.dsl.module

fun designCommonModule(): Module = module {
    factory { ErrorUiModelMapper() }
}
