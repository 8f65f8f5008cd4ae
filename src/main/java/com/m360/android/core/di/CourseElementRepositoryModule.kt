/*
 * Lets Dagger supply CachedCourseElementRepository wherever CourseElementRepository is injected,
 * as one scoped instance per singleton component, without a provider method.
 */
package com.m360.android.core.di

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.data.CachedCourseElementRepository

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
internal abstract class CourseElementRepositoryModule {

  @Singleton
  @Binds
  abstract fun bindCourseElementRepository(repository: CachedCourseElementRepository): CourseElementRepository
}
