/*
 * Single-method contract mapping a URL to a Route, or null when it does not apply.
 */
package com.m360.mobile.deeplink

import com.m360.mobile.deeplink.DeepLink.Route
import io.ktor.http.Url

fun interface RouteResolver {

    fun resolve(url: Url): Route?

}
