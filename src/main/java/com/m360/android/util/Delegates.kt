/*
 * Re-exports argument unchanged and wraps extra, so a missing or null extra gives null instead of
 * being read through extraOf.
 */
package com.m360.android.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.m360.android.util.extensions.argument as argumentOf
import com.m360.android.util.extensions.extra as extraOf

// The extra and argument delegates of util.extensions, for the files that import them from here.
// Screens read optional extras through this one (LoginActivity's `ssoLogoutRedirect?.let`,
// companyId handed on as String?), so an extra put as null, or left out, reads as null.
@Suppress("DEPRECATION")
inline fun <reified T> Activity.extra(extra: String): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    // The bundle is checked first, and only a present, non-null value is read through extraOf's
    // lazy. NONE skips locking, so the first read is not synchronised.
    if (intent.extras?.get(extra) == null) absent() else extraOf<T>(extra).value
}

@Suppress("UNCHECKED_CAST")
fun <T> absent(): T = null as T

inline fun <reified T> Fragment.argument(key: String): Lazy<T> = argumentOf(key)
