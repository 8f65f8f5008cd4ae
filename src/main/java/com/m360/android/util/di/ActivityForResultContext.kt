/*
 * Names the two kinds of host that a result-starting helper can wrap.
 */
package com.m360.android.util.di

enum class ActivityForResultContext { ActivityContext, FragmentContext }
