/*
 * Maps the older screen's show-description hook onto a plain click listener, replacing any
 * listener the header already had.
 */
package com.m360.android.navigation.course.view

import com.m360.android.design.module.ModuleView

/**
 * The older course screen asks its module header for a show-description button. The current
 * ModuleView has none, so a tap on the header itself shows the description.
 */
internal fun ModuleView.setOnShowDescriptionButtonClick(onClick: () -> Unit) {
    setOnClickListener { onClick() }
}
