/*
 * Describes a Koin singleton binding with an optional qualifier, an eager-creation flag and a
 * definition run on a Scope.
 */
package com.m360.mobile.util.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class Single<T>(
    val qualifier: Qualifier?,
    val createdAtStart: Boolean,
    val definition: Scope.(parameters: ParametersHolder) -> T,
) : DependencyDefinition<T> {

    /**
     * Shorthand for an unqualified, lazily created singleton.
     */
    constructor(definition: Scope.(parameters: ParametersHolder) -> T) : this(
        qualifier = null,
        createdAtStart = false,
        definition = definition,
    )

}
