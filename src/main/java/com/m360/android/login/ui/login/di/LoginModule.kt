package com.m360.android.login.ui.login.di

import dagger.Module

/**
 * The injector module of the Dagger-era login activity; nothing names a binding of it.
 */
@Module
class LoginModule
