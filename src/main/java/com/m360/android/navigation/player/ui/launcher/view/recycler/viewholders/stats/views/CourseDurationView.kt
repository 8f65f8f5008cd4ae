/*
 * A frame that inflates view_course_duration into itself and shows a minute count in its
 * durationView. Every constructor inflates the layout and then looks up durationView, so the
 * setter can write to it. The text changes only when duration is assigned, so the initial 0 is
 * never shown.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.stats.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.m360.android.R

class CourseDurationView: FrameLayout {

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.view_course_duration, this)
        durationView = findViewById(R.id.durationView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.view_course_duration, this)
        durationView = findViewById(R.id.durationView)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.view_course_duration, this)
        durationView = findViewById(R.id.durationView)
    }


    private val durationView : TextView

    var duration: Int = 0
        set(value) {
            field = value
            // The value is formatted through the time_formatted_minute string resource in the
            // view's current context.
            durationView.text = context
                .getString(R.string.time_formatted_minute, value)
        }
}
