package com.m360.android.player.courseelements.ui.end.di

import dagger.Module

/**
 * The module of the course end fragment's subcomponent in the older CoursePlayerModule;
 * nothing names a binding of its own.
 */
@Module
abstract class CourseEndBindingModule
