/*
 * Holds whether the rating prompt shows, with shared hidden and displayed instances.
 */
package com.m360.mobile.player.rating.ui

data class RatingUiModel(val visible: Boolean) {
    companion object {
        val hidden = RatingUiModel(false)
        val displayed = RatingUiModel(true)
    }
}
