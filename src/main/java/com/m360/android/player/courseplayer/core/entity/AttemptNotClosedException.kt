/*
 * Marker AttemptException subtype, thus an IOException, with no fields.
 */
package com.m360.android.player.courseplayer.core.entity

class AttemptNotClosedException : AttemptException()
