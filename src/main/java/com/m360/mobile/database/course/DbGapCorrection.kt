/*
 * Models one stored gap correction for a course element; its Adapter turns the alternative
 * solutions list into one text column and back.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.ColumnAdapter

data class DbGapCorrection(
    val courseElementId: String,
    val gapIndex: Long?,
    val solution: String?,
    val alternativeSolutions: List<String>,
) {
    class Adapter(
        val alternativeSolutionsAdapter: ColumnAdapter<List<String>, String>,
    )
}
