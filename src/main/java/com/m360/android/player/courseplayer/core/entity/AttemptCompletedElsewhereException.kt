/*
 * Marker subclass of AttemptException, hence an IOException, carrying no data.
 */
package com.m360.android.player.courseplayer.core.entity

class AttemptCompletedElsewhereException : AttemptException()
