/*
 * Models one company's shared-mode snapshot, holding visible and full ID lists, each kept in a
 * single text column, plus the syncedAt timestamp.
 */
package com.m360.mobile.database.offline

import app.cash.sqldelight.ColumnAdapter

data class DbSharedModeContents(
    val companyId: String,
    val visibleUserIds: List<String>,
    val visibleGroupIds: List<String>,
    val visibleProgramSessionIds: List<String>,
    val visibleCourseIds: List<String>,
    val allProgramSessionIds: List<String>,
    val allCourseIds: List<String>,
    val syncedAt: Long,
) {
    /**
     * Supplies one ColumnAdapter per list column; companyId and syncedAt have no adapter, so they
     * keep their plain String and Long types.
     */
    class Adapter(
        val visibleUserIdsAdapter: ColumnAdapter<List<String>, String>,
        val visibleGroupIdsAdapter: ColumnAdapter<List<String>, String>,
        val visibleProgramSessionIdsAdapter: ColumnAdapter<List<String>, String>,
        val visibleCourseIdsAdapter: ColumnAdapter<List<String>, String>,
        val allProgramSessionIdsAdapter: ColumnAdapter<List<String>, String>,
        val allCourseIdsAdapter: ColumnAdapter<List<String>, String>,
    )
}
