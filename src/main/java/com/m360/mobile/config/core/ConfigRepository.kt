/*
 * Looks up a parameter's current value; the optional variant may return null instead.
 */
package com.m360.mobile.config.core

interface ConfigRepository {

    fun <Value> getConfigValue(configParameter: ConfigParameter<Value>): Value

    fun <Value> getOptionalConfigValue(configParameter: ConfigParameter<Value>): Value?
}
