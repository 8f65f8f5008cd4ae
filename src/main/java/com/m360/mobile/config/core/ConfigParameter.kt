/*
 * Sealed contract for the typed settings; Value fixes the type a lookup returns.
 */
package com.m360.mobile.config.core

sealed interface ConfigParameter<Value> {

    val id: String
    val defaultValue: Value
    val title: String
    val description: String
    val group: String
}
