package com.m360.android.util.di

import javax.inject.Scope

/** Dagger scope: one instance for the lifetime of an activity's component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScoped

/** Dagger scope: one instance for the lifetime of a fragment's component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScoped
