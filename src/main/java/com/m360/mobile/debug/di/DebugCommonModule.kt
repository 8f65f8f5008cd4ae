/*
 * Koin module that registers DebugPresenter as a factory, so every injection builds a new
 * instance.
 */
package com.m360.mobile.debug.di

import com.m360.mobile.debug.ui.DebugPresenter
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun debugCommonModule(): Module = module {
    factoryOf(::DebugPresenter)
}
