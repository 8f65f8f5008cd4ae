package com.m360.mobile.util.cache

import kotlin.time.Duration

/**
 * Signals that resources should be retrieved from cache, but that if the latter is:
 * - non-existent,
 * - more stale than specified in [freshness] upon request
 *
 * then the caller wants a domain error to interrupt the flow.
 *
 * @property freshness freshness threshold beyond which an error is thrown instead of returning cache.
 */
data class CachedOrOffline(val freshness: Duration)
