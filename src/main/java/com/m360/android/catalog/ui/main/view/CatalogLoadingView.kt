/*
 * A frame layout that inflates the catalog loading layout into itself when constructed.
 */
package com.m360.android.catalog.ui.main.view

import android.content.Context
import android.widget.FrameLayout

import com.m360.android.catalog.R

class CatalogLoadingView(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.view_catalog_loading, this)
    }
}
