/*
 * Gives each bridge object the name the page reaches it by.
 */
package de.dradedex.android.bridge

/**
 * An object whose [NativeCall] methods the page calls as Bridge.interfaces.<name>.<method>(...).
 */
interface JSInterface {
    val name: String
}
