/*
 * An AttemptException subtype with no fields, told apart only by type.
 */
package com.m360.android.player.courseplayer.core.entity

class MaxDurationReachedException : AttemptException()
