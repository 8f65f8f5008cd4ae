/*
 * Models one stored question row whose optional fields cover several question kinds: choices, gap
 * text, linker sides, an order list and an image area.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.ColumnAdapter

data class DbQuestion(
    val id: String,
    val linkedMediaId: String?,
    val question: String,
    val language: String,
    val syncedAt: Long,
    val shouldChoicesBeRandomized: Boolean?,
    val description: String?,
    val type: String?,
    val multichoiceOptions: List<String>?,
    val gapText: String?,
    val linkerLeftContent: List<String>?,
    val linkerRightContent: List<String>?,
    val openMode: String?,
    val orderList: List<String>?,
    val areaImageId: String?,
    val areaCompany: String?,
    val areaExtension: String?,
    val areaWidth: Long?,
    val areaHeight: Long?,
    val areaModifiedAt: Long,
) {
    /**
     * Each adapter converts one list field to a single stored string and back; four are passed
     * separately, so each column may use its own encoding.
     */
    class Adapter(
        val multichoiceOptionsAdapter: ColumnAdapter<List<String>, String>,
        val linkerLeftContentAdapter: ColumnAdapter<List<String>, String>,
        val linkerRightContentAdapter: ColumnAdapter<List<String>, String>,
        val orderListAdapter: ColumnAdapter<List<String>, String>,
    )
}
