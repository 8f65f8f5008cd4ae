package com.m360.android.player.correction.di

import dagger.Module

/**
 * One of the modules of the correction fragment's subcomponent in the older CoursePlayerModule;
 * nothing names a binding of its own.
 */
@Module
abstract class CorrectionModule
