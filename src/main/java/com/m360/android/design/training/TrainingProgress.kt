/*
 * Pairs a progress percent with an optional status icon that may be null.
 */
package com.m360.android.design.training

data class TrainingProgress(val percent: Int, val statusIcon: Int?)
