/*
 * Callers start the server before the player reads from it and stop it afterwards.
 */
package com.m360.android.scorm.core.boundary

/**
 * Local server that the SCORM player reads an offline package from while it plays.
 */
interface ScormServer {
    fun start()
    fun stop()
}
