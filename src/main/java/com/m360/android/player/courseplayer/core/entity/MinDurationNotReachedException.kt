/*
 * An AttemptException subtype that carries a minTime value for callers.
 */
package com.m360.android.player.courseplayer.core.entity

class MinDurationNotReachedException(val minTime: Long) : AttemptException()
