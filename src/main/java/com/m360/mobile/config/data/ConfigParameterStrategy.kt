/*
 * Lists the four ways a parameter's value source can be chosen.
 */
package com.m360.mobile.config.data

public enum class ConfigParameterStrategy {
    Debug,
    DebugOrRemote,
    Hardcoded,
    HardcodedOrRemote,
}
