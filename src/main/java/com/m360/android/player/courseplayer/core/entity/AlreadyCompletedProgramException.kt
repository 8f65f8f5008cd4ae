/*
 * Marker subclass of AttemptException, and so of IOException, with no state.
 */
package com.m360.android.player.courseplayer.core.entity

class AlreadyCompletedProgramException : AttemptException()
