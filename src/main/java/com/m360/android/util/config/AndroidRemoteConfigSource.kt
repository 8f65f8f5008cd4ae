/*
 * Resolves parameters from Firebase Remote Config. A value is accepted only when it came from
 * fetched remote data; otherwise the parameter's own defaultValue is returned.
 */
package com.m360.android.util.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.IntConfigParameter
import com.m360.mobile.config.core.StringConfigParameter
import com.m360.mobile.config.data.RemoteConfigSource

internal class AndroidRemoteConfigSource(
    private val remoteConfig: FirebaseRemoteConfig
) : RemoteConfigSource {

    @Suppress("FoldInitializerAndIfToElvis")
    override fun <Value> getValueOrDefault(parameter: ConfigParameter<Value>): Value {
        // Static or in-app default values from Firebase are discarded here, so when nothing was
        // fetched the parameter's defaultValue is used, not Firebase's.
        val remoteConfigValue = remoteConfig.getValue(parameter.id)
            .takeIf { it.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE }

        return when (parameter) {
            is BooleanConfigParameter -> {
                if (remoteConfigValue != null) {
                    remoteConfigValue.asBoolean()
                } else {
                    parameter.defaultValue
                }
            }

            is IntConfigParameter -> {
                if (remoteConfigValue != null) {
                    // Remote numbers are read as Long and narrowed, so values beyond the Int range
                    // wrap: 4294967297 becomes 1.
                    remoteConfigValue.asLong().toInt()
                } else {
                    parameter.defaultValue
                }
            }

            is StringConfigParameter -> {
                if (remoteConfigValue != null) {
                    remoteConfigValue.asString() ?: parameter.defaultValue
                } else {
                    parameter.defaultValue
                }
            }
        } as Value
    }
}
