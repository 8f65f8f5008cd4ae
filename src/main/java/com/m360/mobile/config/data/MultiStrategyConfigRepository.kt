/*
 * Resolves each config value from the debug, hardcoded or remote source, according to the strategy
 * registered for its parameter. A parameter must be registered before it is read, because lookups
 * use Map.getValue and throw NoSuchElementException for unknown keys. Registering again with an
 * existing id replaces the earlier entry.
 */
package com.m360.mobile.config.data

import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.ConfigRepository

open class MultiStrategyConfigRepository(
    private val remoteSource: RemoteConfigSource,
    private val debugSource: DebugConfigSource,
    private val hardcodedSource: HardcodedConfigSource,
) : ConfigRepository {

    /**
     * Keyed by parameter object; registration keeps at most one entry per id.
     */
    private val configParameters = mutableMapOf<ConfigParameter<*>, ConfigParameterStrategy>()

    fun registerConfigParameter(
        configParameter: ConfigParameter<*>,
        strategy: ConfigParameterStrategy
    ) {
        // The entry with the same id is removed first, since a new parameter object with that id
        // may not compare equal as a map key and would otherwise sit beside the old one.
        val oldParameter = configParameters.keys.find { it.id == configParameter.id }
        oldParameter?.let(configParameters::remove)
        configParameters[configParameter] = strategy
    }

    fun getConfigParameters(): List<ConfigParameter<*>> {
        return configParameters.keys.toList()
    }

    fun getStrategy(configParameter: ConfigParameter<*>): ConfigParameterStrategy {
        return configParameters.getValue(configParameter)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <Value> getConfigValue(configParameter: ConfigParameter<Value>): Value {
        return when (configParameters.getValue(configParameter)) {
            ConfigParameterStrategy.Debug -> debugSource.getValueOrDefault(configParameter)
            // The remote value is used only when the debug source returns null.
            ConfigParameterStrategy.DebugOrRemote -> debugSource.getValue(configParameter)
                ?: remoteSource.getValueOrDefault(configParameter)

            ConfigParameterStrategy.Hardcoded -> hardcodedSource.getValueOrDefault(configParameter)
            ConfigParameterStrategy.HardcodedOrRemote -> hardcodedSource.getValue(configParameter)
                ?: remoteSource.getValueOrDefault(configParameter)
        }
    }

    override fun <Value> getOptionalConfigValue(configParameter: ConfigParameter<Value>): Value? {
        return when (configParameters.getValue(configParameter)) {
            ConfigParameterStrategy.Debug -> debugSource.getValue(configParameter)
            // Unlike getConfigValue, the OrRemote strategies never consult the remote source here,
            // which offers no nullable read.
            ConfigParameterStrategy.DebugOrRemote -> debugSource.getValue(configParameter)
            ConfigParameterStrategy.Hardcoded -> hardcodedSource.getValue(configParameter)
            ConfigParameterStrategy.HardcodedOrRemote -> hardcodedSource.getValue(configParameter)
        }
    }
}
