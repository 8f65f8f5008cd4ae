/*
 * TextView that shows an elapsed duration in milliseconds as a clock reading. It switches from
 * minutes:seconds to hours:minutes:seconds once the duration passes one hour.
 */
package com.m360.android.core.attempt.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class ChronometerView : TextView {

    // Elapsed durations are formatted in UTC so the local offset is not added
    private val hourFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("HH':'mm':'ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
    private val minuteFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("mm':'ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * For example, 125000 ms shows 02:05 and 3725000 ms shows 01:02:05. Callers push each new
     * value, because the view keeps no timer of its own.
     */
    fun updateTimeDisplay(timePassed: Long) {
        val date = Date(timePassed)
        if (timePassed > 3600000L) text = hourFormatter.format(date)
        else text = minuteFormatter.format(date)
    }
}
