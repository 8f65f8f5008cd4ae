/*
 * Thrown by AttemptEntity's checks when an index or the end lies beyond reach.
 */
package com.m360.android.player.courseplayer.core.entity

class CantGetNextContentException : AttemptException()
