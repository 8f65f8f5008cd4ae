/*
 * Labels for the back and continue actions. Only the back label can be absent, and a flag can
 * disable continue.
 */
package com.m360.android.navigation.program.details.model

data class ProgramActions(
    val backAction: CharSequence?,
    val continueAction: CharSequence,
    val isContinueActionEnabled: Boolean,
)
