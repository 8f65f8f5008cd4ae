/*
 * Registers a Factory or Single in a Koin module by passing its qualifier, its definition and, for
 * a Single, its eager-creation flag to the matching Koin call.
 */
package com.m360.mobile.util.di

import org.koin.core.module.Module

inline fun <reified T> Module.define(dependencyDefinition: DependencyDefinition<T>) {
    // No else branch is needed because the interface is sealed.
    when (dependencyDefinition) {
        is Factory<T> -> {
            factory(
                qualifier = dependencyDefinition.qualifier,
                definition = dependencyDefinition.definition,
            )
        }

        is Single<T> -> {
            single(
                qualifier = dependencyDefinition.qualifier,
                createdAtStart = dependencyDefinition.createdAtStart,
                definition = dependencyDefinition.definition,
            )
        }
    }
}
