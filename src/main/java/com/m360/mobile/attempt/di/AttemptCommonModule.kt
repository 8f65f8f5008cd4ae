/*
 * Builds a Koin module that registers the attempt APIs, repositories and progress interactor as
 * factories. Each injection gets a new instance, and Koin resolves every get() argument from other
 * registered definitions.
 */
package com.m360.mobile.attempt.di

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.interactor.GetCourseProgress
import com.m360.mobile.attempt.data.CachedAttemptRepository
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.attempt.data.api.AttemptApi
import com.m360.mobile.attempt.data.api.HeartbeatApi
import com.m360.mobile.attempt.data.api.ProgressApi

import org.koin.core.module.Module
import org.koin.dsl.module

fun attemptCommonModule(): Module = module {
    factory { HeartbeatApi(get()) }

    factory { AttemptApi(get()) }

    // Bound to the AttemptRepository interface, so consumers request that type rather than
    // CachedAttemptRepository.
    factory<AttemptRepository> { CachedAttemptRepository(get(), get(), get()) }

    factory { CourseContextRepository(get(), get()) }

    factory { ProgressApi(get()) }

    factory { GetCourseProgress(get(), get(), get()) }
}
