/*
 * Subclasses supply activityDependenciesFactory and the injector fills dependencyInjectionHelper.
 * onCreate then publishes the instance through the static getContext for code with no context of
 * its own.
 */
package com.m360.android.core.ancestors

import android.app.Application
import android.content.Context
import com.m360.android.core.ancestors.interfaces.M360ActivityDependenciesFactory

/**
 * The application the Dagger-era base activities and fragments run in: it holds the shared
 * dependencies they read and builds each activity's connectivity objects.
 */
abstract class M360CoreApplication : Application() {

    // Set by M360CoreApplication_MembersInjector, which writes the field directly.
    lateinit var dependencyInjectionHelper: DependencyInjectionHelper

    abstract val activityDependenciesFactory: M360ActivityDependenciesFactory

    override fun onCreate() {
        super.onCreate()
        // Assigned only here, so getContext returns null until the application's onCreate has run.
        context = this
    }

    companion object {
        private var context: Context? = null

        /** The running application, once it is created. */
        @JvmStatic
        fun getContext(): Context? = context
    }
}
