/*
 * Models one stored user answer to a course element within an attempt, with a nullable field for
 * each answer kind plus sent, correctness and timestamp data. The nested Adapter gathers
 * SQLDelight ColumnAdapters that encode the list and pair answers as single String columns.
 */
package com.m360.mobile.database.attempt

import app.cash.sqldelight.ColumnAdapter

/**
 * Nothing here limits how many answer fields are set, and isCorrect and id may be null.
 */
data class DbUserAnswer(
    val attemptId: String,
    val courseElementId: String,
    val isPollAnswer: Boolean,
    val trueFalseAnswer: Boolean?,
    val areaAnswer: Pair<String, String>?,
    val multichoiceAnswer: List<String>?,
    val linkerAnswer: List<String>?,
    val orderAnswer: List<String>?,
    val gapsAnswer: List<String>?,
    val openTextAnswer: String?,
    val openAttachmentsAnswer: List<String>?,
    val screencastAnswer: Pair<String, String>?,
    val videoPitchAnswer: Pair<String, String>?,
    val isSent: Boolean,
    val isCorrect: Boolean?,
    val date: Long,
    val id: String?,
) {
    /**
     * Holds one adapter per list or pair field; trueFalseAnswer and openTextAnswer have no adapter
     * here.
     */
    class Adapter(
        val areaAnswerAdapter: ColumnAdapter<Pair<String, String>, String>,
        val multichoiceAnswerAdapter: ColumnAdapter<List<String>, String>,
        val linkerAnswerAdapter: ColumnAdapter<List<String>, String>,
        val orderAnswerAdapter: ColumnAdapter<List<String>, String>,
        val gapsAnswerAdapter: ColumnAdapter<List<String>, String>,
        val openAttachmentsAnswerAdapter: ColumnAdapter<List<String>, String>,
        val screencastAnswerAdapter: ColumnAdapter<Pair<String, String>, String>,
        val videoPitchAnswerAdapter: ColumnAdapter<Pair<String, String>, String>,
    )
}
