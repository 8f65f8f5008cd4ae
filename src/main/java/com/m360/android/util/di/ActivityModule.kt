package com.m360.android.util.di

import dagger.Module

/**
 * Installed by the home activity's subcomponent; nothing in the graph draws a binding from it.
 */
@Module
abstract class ActivityModule
