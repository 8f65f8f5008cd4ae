/*
 * Holds the countdown value to show. Null is the idle state, both initially and after a countdown
 * ends.
 */
package com.m360.mobile.login.core.helper

data class MagicLinkTimerUiModel(val secondsRemaining: Int? = null)
