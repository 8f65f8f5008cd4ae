/*
 * Decides whether this app build supports an API's minimum required version string.
 */
package com.m360.mobile.util.network

interface ApiMinVersionDelegate {
    fun isAppCompatibleWithApi(minVersion: String): Boolean
}
