package com.m360.android.util.di

import dagger.Module

/**
 * Installed by the older CoursePlayerModule's correction fragment subcomponent; nothing in the
 * graph draws a binding from it.
 */
@Module
abstract class FragmentManagerModule
