/*
 * Carries only the display fields of a program session. The name and authorId properties are
 * read-only aliases of title and company, so code that expects those names reads the same values.
 */
package com.m360.android.core.program.core.entity

import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.core.entity.TrainingDuration

/**
 * The short form of a program session that lists and feeds show.
 */
data class SummarizedProgram(
    val id: String,
    val title: String,
    val description: String?,
    val duration: TrainingDuration?,
    val company: String,
    val progress: Progress?,
) {
    val name: String get() = title

    /** The program's author, which the summary holds as [company]. */
    val authorId: String get() = company
}
