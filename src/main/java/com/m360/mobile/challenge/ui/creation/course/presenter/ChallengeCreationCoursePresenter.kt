package com.m360.mobile.challenge.ui.creation.course.presenter

/**
 * Page size used when fetching courses in batches.
 */
private const val COURSE_BATCH_SIZE = 20
