package com.m360.android.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.m360.android.util.extensions.argument as argumentOf
import com.m360.android.util.extensions.extra as extraOf

// The extra and argument delegates of util.extensions, for the files that import them from here.
inline fun <reified T> Activity.extra(extra: String): Lazy<T> = extraOf(extra)

inline fun <reified T> Fragment.argument(key: String): Lazy<T> = argumentOf(key)
