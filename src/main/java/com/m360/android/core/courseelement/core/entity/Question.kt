/*
 * Models a question course element: the CourseElement fields it overrides, then question content
 * such as answer, order and linker lists, gap text and an optional image.
 */
package com.m360.android.core.courseelement.core.entity

import org.joda.time.DateTime

/**
 * Equality covers every constructor field, and name, isDownloaded and dependentMedia are var, so
 * changing them after construction changes equality and hashCode.
 */
data class Question(
    override val id: String,
    override val courseElementType: CourseElementType,
    override val author: String?,
    override var name: String?,
    override val modifiedAt: DateTime?,
    override val linkedMedia: String?,
    override var isDownloaded: Boolean = false,
    override var dependentMedia: List<String> = emptyList(),
    override val syncedAt: DateTime,

    val createdFor: String?,
    val description: String?,
    val questionType: ApiQuestionType,
    val isYesNo: Boolean,
    val multiChoiceAnswers: List<String>,
    val isOrder: Boolean,
    val gapText: String?,
    val firstLinkerList: List<String>,
    val secondLinkerList: List<String>,
    val openMode: ApiOpenModeType?,
    val orderList: List<String>,
    val image: ImageDetailed?
) : CourseElement()
