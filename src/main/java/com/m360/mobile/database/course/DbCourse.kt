/*
 * Describes one stored course row as an immutable value. Its list-typed columns are kept as single
 * text values in the database and converted through SQLDelight column adapters supplied by the
 * nested Adapter.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.ColumnAdapter

/**
 * Optional course data is nullable, while skills, both language fields, presentationType and
 * syncedAt must always be present.
 */
data class DbCourse(
    val id: String,
    val companyId: String,
    val authorId: String?,
    val name: String,
    val description: String,
    val mainMediaId: String?,
    val elementIds: List<String>?,
    val externalContentPlatform: String?,
    val externalContentLaunchUrl: String?,
    val isScorm: Boolean,
    val isScormMobileFriendly: Boolean,
    val durationValue: Double?,
    val durationUnit: String?,
    val statsSuccess: Double?,
    val statsViews: Long?,
    val statsMedianTime: Double?,
    val skills: List<String>,
    val offlinedAt: Long?,
    val isSocialEnabled: Boolean,
    val currentLanguage: String,
    val defaultLanguage: String,
    val availableTranslations: List<String>?,
    val syncedAt: Long,
    val type: String?,
    val presentationType: String,
    val standardLearningContentMediaId: String?
) {
    /**
     * Bundles one List-to-String converter for each of elementIds, skills and
     * availableTranslations.
     */
    class Adapter(
        val elementIdsAdapter: ColumnAdapter<List<String>, String>,
        val skillsAdapter: ColumnAdapter<List<String>, String>,
        val availableTranslationsAdapter: ColumnAdapter<List<String>, String>
    )
}
