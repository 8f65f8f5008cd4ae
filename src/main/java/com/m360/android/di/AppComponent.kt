/*
 * Root singleton Dagger component that injects M360Application, built from the dagger.android
 * support module, the activity bindings, ApplicationModule, RepositoriesModule and
 * KoinToDaggerModule.
 */
package com.m360.android.di

import android.app.Application

import com.m360.android.M360Application

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        ActivityBindingModule::class,
        ApplicationModule::class,
        RepositoriesModule::class,
        KoinToDaggerModule::class,
    ]
)
interface AppComponent : AndroidInjector<M360Application> {
    @Component.Builder
    interface Builder {
        /**
         * The Application is supplied here rather than by a module, and the generated build()
         * fails if it was never set.
         */
        @BindsInstance
        fun application(application: Application): Builder
        fun build(): AppComponent
    }
}
