package com.m360.android.core.training.core.entity

/**
 * How long a training takes, e.g. 30 minutes.
 */
data class Duration(val value: Int, val unit: DurationUnit)
