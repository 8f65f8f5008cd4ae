/*
 * Builds a Koin module that registers the given Monitor.Delegate definition, either as a new
 * instance per lookup (Factory) or as one shared instance (Single), keeping its qualifier and
 * start flag.
 */
package com.m360.mobile.monitoring.di

import com.m360.mobile.monitoring.Monitor
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single
import org.koin.dsl.module

fun monitorCommonModule(monitorDelegate: DependencyDefinition<Monitor.Delegate>) = module {
    when (monitorDelegate) {
        is Factory -> factory<Monitor.Delegate>(monitorDelegate.qualifier, monitorDelegate.definition)
        is Single -> single<Monitor.Delegate>(
            monitorDelegate.qualifier,
            monitorDelegate.createdAtStart,
            monitorDelegate.definition,
        )
    }
}
