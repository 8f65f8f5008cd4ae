/*
 * Back and continue action labels, with continue-enabled and start-icon display flags.
 */
package com.m360.android.navigation.program.main.model

data class ProgramActions(
    val backAction: CharSequence?,
    val continueAction: CharSequence?,
    val isContinueActionEnabled: Boolean,
    val isStartIconDisplayed: Boolean,
)
