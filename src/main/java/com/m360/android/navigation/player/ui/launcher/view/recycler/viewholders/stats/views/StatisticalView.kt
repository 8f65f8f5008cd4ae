/*
 * A frame that inflates view_statistical and shows one figure as a coloured value, a description
 * and a CircularProgressView ring. Every constructor inflates the layout and looks up the three
 * child views, so these private vals are set before bind can run. bind applies one colour to both
 * the value text and the ring stroke.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.viewholders.stats.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.m360.android.R

class StatisticalView : FrameLayout {
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_statistical, this)
        progressView = findViewById(R.id.progressView)
        valueView = findViewById(R.id.valueView)
        descriptionView = findViewById(R.id.descriptionView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_statistical, this)
        progressView = findViewById(R.id.progressView)
        valueView = findViewById(R.id.valueView)
        descriptionView = findViewById(R.id.descriptionView)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.view_statistical, this)
        progressView = findViewById(R.id.progressView)
        valueView = findViewById(R.id.valueView)
        descriptionView = findViewById(R.id.descriptionView)
    }

    private val progressView: CircularProgressView
    private val valueView: TextView
    private val descriptionView: TextView

    fun bind(
        value: String,
        description: String,
        progress: Double,
        color: Int
    ) {
        valueView.text = value
        valueView.setTextColor(color)
        descriptionView.text = description
        // progress is a 0 to 100 percentage. Setting it only schedules a redraw, so the stroke
        // colour set on the next line reaches the ring's paint before that redraw runs.
        progressView.progress = progress.toFloat()
        progressView.strokeColor = color
    }

}
