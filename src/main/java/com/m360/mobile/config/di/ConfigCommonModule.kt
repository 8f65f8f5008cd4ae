/*
 * Builds a Koin module that registers the three config sources and the repository. Each is
 * declared as a factory or a singleton, as its DependencyDefinition says, passing through its
 * qualifier and, for singletons, the createdAtStart flag. A final factory then exposes the
 * resolved ConfigRepository as MultiStrategyConfigRepository, so callers can register parameters
 * and read strategies.
 */
package com.m360.mobile.config.di

import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.config.data.DebugConfigSource
import com.m360.mobile.config.data.HardcodedConfigSource
import com.m360.mobile.config.data.MultiStrategyConfigRepository
import com.m360.mobile.config.data.RemoteConfigSource
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single

import org.koin.core.module.Module
import org.koin.dsl.module

public fun configCommonModule(
    debugConfigSource: DependencyDefinition<DebugConfigSource>,
    remoteConfigSource: DependencyDefinition<RemoteConfigSource>,
    hardcodedConfigSource: DependencyDefinition<HardcodedConfigSource>,
    configRepository: DependencyDefinition<ConfigRepository>
): Module = module {
    // Factory gives a new instance on each lookup; Single gives one shared instance, built at
    // startup when createdAtStart is set.
    when (debugConfigSource) {
        is Factory -> factory(debugConfigSource.qualifier, debugConfigSource.definition)
        is Single -> single(debugConfigSource.qualifier, debugConfigSource.createdAtStart, debugConfigSource.definition)
    }
    when (remoteConfigSource) {
        is Factory -> factory(remoteConfigSource.qualifier, remoteConfigSource.definition)
        is Single -> single(remoteConfigSource.qualifier, remoteConfigSource.createdAtStart, remoteConfigSource.definition)
    }
    when (hardcodedConfigSource) {
        is Factory -> factory(hardcodedConfigSource.qualifier, hardcodedConfigSource.definition)
        is Single -> single(hardcodedConfigSource.qualifier, hardcodedConfigSource.createdAtStart, hardcodedConfigSource.definition)
    }
    // The cast factory below depends on this binding; if the registered repository is not a
    // MultiStrategyConfigRepository, resolving it throws ClassCastException.
    when (configRepository) {
        is Factory -> factory(configRepository.qualifier, configRepository.definition)
        is Single -> single(configRepository.qualifier, configRepository.createdAtStart, configRepository.definition)
    }
    // The registered ConfigRepository is expected to be the multi-strategy implementation
    factory { get<ConfigRepository>() as MultiStrategyConfigRepository }
}
