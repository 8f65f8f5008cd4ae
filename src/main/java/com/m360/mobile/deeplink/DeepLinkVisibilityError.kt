/*
 * Marker throwable that ProcessDeepLinkInteractor turns into a ResourceNotVisible response.
 */
package com.m360.mobile.deeplink

internal class DeepLinkVisibilityError : Throwable()
