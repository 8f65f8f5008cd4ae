// Stands in for Firebase Remote Config's value (com.google.firebase:firebase-config), which no
// registry here serves: a string with where it came from, read as the type asked for.
package com.google.firebase.remoteconfig

/**
 * Here asBoolean gives false for any text that reads as neither true nor false, where Firebase
 * throws IllegalArgumentException.
 */
class FirebaseRemoteConfigValue internal constructor(private val value: String, val source: Int) {
    fun asString(): String = value

    fun asLong(): Long = if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) 0L else value.trim().toLong()

    fun asBoolean(): Boolean = value.trim().lowercase() in setOf("1", "true", "t", "yes", "y", "on")
}
