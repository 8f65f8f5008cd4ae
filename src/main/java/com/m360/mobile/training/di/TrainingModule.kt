package com.m360.mobile.training.di

import com.m360.mobile.training.ui.mapper.DurationUiMapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Factory scope gives every injection site its own DurationUiMapper instance.
 */
val trainingModule: Module = module {
    // UI-layer mapper, registered as a factory.
    factory { DurationUiMapper() }
}
