/*
 * Registers the course factories in Koin, so each lookup builds a fresh instance.
 */
package com.m360.mobile.course.di

import com.m360.mobile.course.data.CourseRepository
import org.koin.core.module.Module

internal val CourseModuleDefinitions: Module.() -> Unit = {
    factory { CourseApiFactory(this, it) }
    factory<CourseRepository> { CourseRepositoryFactory(this, it) }
    factory { CourseToTrainingUiModelMapperFactory(this, it) }
}
