/*
 * Registers both training UI mappers in Koin as factories, giving each injection a new instance.
 */
package com.m360.mobile.training.di

import com.m360.mobile.training.ui.mapper.DurationUiMapper
import com.m360.mobile.training.ui.mapper.ProgressUiMapper
import org.koin.dsl.module

fun trainingCommonModule() = module {
    factory { DurationUiMapper() }
    factory { ProgressUiMapper() }
}
