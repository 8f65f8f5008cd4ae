/*
 * Equality compares both id and isCourse, so equal ids can still differ.
 */
package com.m360.android.design.training

data class TrainingId(val id: String, val isCourse: Boolean)
