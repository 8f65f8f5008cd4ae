/*
 * Holds the title and description text for one discover row.
 */
package com.m360.android.design.training

data class TrainingDiscoverUiModel(
    val title: String,
    val description: String,
)
