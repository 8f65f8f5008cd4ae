/*
 * Pairs a section title with an optional description, which is null when there is none.
 */
package com.m360.mobile.player.page.components.uimodels

data class SectionTitleUiModel(val title: String, val description: String?)
