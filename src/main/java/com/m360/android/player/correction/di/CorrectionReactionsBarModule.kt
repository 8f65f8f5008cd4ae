package com.m360.android.player.correction.di

import dagger.Module

/**
 * The reactions bar module of the correction fragment's subcomponent in the older
 * CoursePlayerModule; nothing names a binding of its own.
 */
@Module
abstract class CorrectionReactionsBarModule
