/*
 * Base analytics event: a name plus properties, which are empty unless supplied.
 */
package com.m360.mobile.analytics.core.entity

open class AnalyticsEvent @JvmOverloads constructor(val name: String, val properties: Map<String, Any> = emptyMap())
