// Stands in for ExoPlayer 2's PlayerView (com.google.android.exoplayer:exoplayer-ui, the pre-2.12 API),
// which no registry here serves in that form: the video surface of the older video player layout,
// which its binding only looks up.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
