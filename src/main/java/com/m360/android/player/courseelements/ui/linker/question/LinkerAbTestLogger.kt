/*
 * Two events the course player presenter and the linker question presenter report for the linker
 * A/B test.
 */
package com.m360.android.player.courseelements.ui.linker.question

/**
 * Logs the linker question A/B test: a module that holds a linker question started, a linker
 * answer submitted (the course player presenter and the linker question presenter call it).
 */
interface LinkerAbTestLogger {

    fun notifyDidStartModuleWithLinkerQuestion()

    fun notifyDidSubmitLinkerAnswer()
}
