/*
 * Extends IllegalStateException rather than AttemptException, and carries no fields.
 */
package com.m360.android.player.courseplayer.core.entity

class OfflineNotAllowedException() : IllegalStateException()
