/*
 * Supplies parameter values for the repository's OrRemote strategies, with no nullable read.
 */
package com.m360.mobile.config.data

import com.m360.mobile.config.core.ConfigParameter

public interface RemoteConfigSource {
    public fun <Value> getValueOrDefault(parameter: ConfigParameter<Value>): Value
}
