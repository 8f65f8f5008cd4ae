/*
 * Stores developer-set config overrides in a private SharedPreferences file and reads them back by
 * parameter type. getValue reports only keys that setValue has written and returns null otherwise,
 * so a caller can fall through to another source. setValue stores each value synchronously and
 * also copies the isLogCurl flag into its top-level property at once.
 */
package com.m360.android.util.config

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.GeneralConfig
import com.m360.mobile.config.core.IntConfigParameter
import com.m360.mobile.config.core.StringConfigParameter
import com.m360.mobile.config.data.DebugConfigSource
import com.m360.mobile.util.network.isLogCurl

internal class AndroidDebugConfigSource(
    context: Context
) : DebugConfigSource {

    /**
     * Opened on first use, so constructing the source does no disk work.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences("Config", Context.MODE_PRIVATE) }

    override fun <Value> getValue(parameter: ConfigParameter<Value>): Value? {
        // The default passed to the getters below is never returned, because an absent key exits
        // here with null.
        if (!prefs.contains(parameter.id)) return null
        return when (parameter) {
            is BooleanConfigParameter -> prefs.getBoolean(
                parameter.id,
                parameter.defaultValue
            ) as Value

            is IntConfigParameter -> prefs.getInt(
                parameter.id,
                parameter.defaultValue
            ) as Value

            is StringConfigParameter -> prefs.getString(
                parameter.id,
                parameter.defaultValue
            ) as Value
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun <Value> setValue(
        parameter: ConfigParameter<Value>,
        value: Value
    ) {
        // Besides being stored, this flag is copied into the imported isLogCurl property so the
        // new setting is visible right away.
        if (parameter == GeneralConfig.isLogCurl && value is Boolean) {
            isLogCurl = value
        }

        // commit writes before returning, which is why the lint warning about apply is suppressed.
        when (parameter) {
            is BooleanConfigParameter -> prefs.edit()
                .putBoolean(parameter.id, value as Boolean)
                .commit()

            is IntConfigParameter -> prefs.edit()
                .putInt(parameter.id, value as Int)
                .commit()

            is StringConfigParameter -> prefs.edit()
                .putString(parameter.id, value as String)
                .commit()
        }
    }
}
