/*
 * Holds resource IDs for a placeholder view: a required icon and title, an optional description
 * with format arguments, and an optional action label with its click listener.
 */
package com.m360.android.design.list

import android.view.View

data class PlaceholderViewUiModel @JvmOverloads constructor(
    val iconResourceId: Int,
    val titleResourceId: Int,
    val descriptionResourceId: Int? = null,
    val actionNameResourceId: Int? = null,
    val actionButtonClickListener: View.OnClickListener? = null,
    val descriptionFormatArgs: List<Any> = emptyList(),
)
