/*
 * Reads and writes per-parameter debug values; reads can fall back to the parameter's own default.
 */
package com.m360.mobile.config.data

import com.m360.mobile.config.core.ConfigParameter

public interface DebugConfigSource {
    public fun <Value> getValue(parameter: ConfigParameter<Value>): Value?
    public fun <Value> getValueOrDefault(parameter: ConfigParameter<Value>): Value {
        // A null result from getValue is replaced by defaultValue.
        return getValue(parameter) ?: parameter.defaultValue
    }
    public fun <Value> setValue(parameter: ConfigParameter<Value>, value: Value)
}
