/*
 * Signals that a PlayerAttempt has no next content, with a fixed message.
 */
package com.m360.mobile.player.courseplayer.core.entity

class CantGetNextContentException : Throwable(message = "There is no next content in this PlayerAttempt")
