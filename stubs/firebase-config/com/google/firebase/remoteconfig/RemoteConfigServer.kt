// Stands in for the Remote Config server of the project's Firebase console (no such server runs
// here): it keeps the template last published, keys and values; fetches read it. Only the host
// publishes (a test's call before the app starts); nothing is published by default.
package com.google.firebase.remoteconfig

object RemoteConfigServer {
    @Volatile
    private var template = emptyMap<String, String>()

    /** Publishes [values] as the whole template, replacing the one before. */
    fun publish(values: Map<String, String>) {
        template = values.toMap()
    }

    /** The template as a fetch receives it. */
    fun template(): Map<String, String> = template
}
