/*
 * Reads fixed config values from Android app resources. Each parameter id maps to a resource of
 * the same name, and the parameter kind sets the resource type. A missing resource is logged and
 * yields null, and getValueOrDefault then falls back to the parameter's defaultValue.
 */
package com.m360.android.util.config

import android.content.Context
import android.content.res.Resources

import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.IntConfigParameter
import com.m360.mobile.config.core.StringConfigParameter
import com.m360.mobile.config.data.HardcodedConfigSource
import com.m360.mobile.util.log.Logger

internal class AndroidHardcodedConfigSource(
    private val context: Context
) : HardcodedConfigSource {

    private val resources = context.resources

    override fun <Value> getValue(parameter: ConfigParameter<Value>): Value? =
        when (parameter) {
            is BooleanConfigParameter -> parameter.getOrNull {
                resources.getBoolean(it)
            }

            is IntConfigParameter -> parameter.getOrNull {
                resources.getInteger(it)
            }

            is StringConfigParameter -> parameter.getOrNull {
                resources.getString(it)
            }
        } as Value?

    override fun <Value> getValueOrDefault(parameter: ConfigParameter<Value>): Value =
        getValue(parameter) ?: parameter.defaultValue

    private fun <Value> ConfigParameter<Value>.getOrNull(getter: (Int) -> Value): Value? =
        try {
            // getIdentifier gives 0 when no resource matches, and the typed getter then throws
            // NotFoundException, so both kinds of lookup failure end in the catch below.
            getter(getResourceId())
        } catch (exception: Resources.NotFoundException) {
            Logger.w {
                "No hardcoded config for $id"
            }
            null
        }

    private fun <Value> ConfigParameter<Value>.getResourceId(): Int =
        resources.getIdentifier(id, getResourceType(), context.packageName)

    /**
     * For example, a StringConfigParameter with id "foo" is looked up as the string resource named
     * foo in the app's own package.
     */
    private fun <Value> ConfigParameter<Value>.getResourceType(): String =
        when (this) {
            is BooleanConfigParameter -> "bool"
            is IntConfigParameter -> "int"
            is StringConfigParameter -> "string"
        }
}
