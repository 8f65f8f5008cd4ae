package com.m360.android.player.courseelements.di

import dagger.Module

/**
 * The course-element bindings that the older player screens share: the older CoursePlayerModule
 * and ElementViewerModule include it. Their element screens bind their own views and presenters
 * in their own modules, so it adds no binding of its own.
 */
@Module
abstract class CourseElementsModule
