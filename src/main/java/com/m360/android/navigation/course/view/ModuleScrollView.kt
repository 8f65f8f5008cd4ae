package com.m360.android.navigation.course.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * The scroll view that holds the course screen's module header; StartButtonBehavior waits for its
 * first layout.
 */
class ModuleScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs)
