/*
 * Describes a Koin factory binding: an optional qualifier and a definition run on a Scope with the
 * call parameters.
 */
package com.m360.mobile.util.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class Factory<T>(
    val qualifier: Qualifier?,
    val definition: Scope.(parameters: ParametersHolder) -> T,
) : DependencyDefinition<T> {

    /**
     * Shorthand for an unqualified factory.
     */
    constructor(definition: Scope.(parameters: ParametersHolder) -> T) : this(
        qualifier = null,
        definition = definition,
    )

}
