// Stand-in for the pre-2.12 ExoPlayer 2 API (com.google.android.exoplayer2.ui.PlayerView): the
// video surface and controls, shown by Media3's PlayerView. Only the members the app calls.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val view = androidx.media3.ui.PlayerView(context).also { addView(it) }

    var player: Player? = null
        set(value) {
            field = value
            view.player = (value as? SimpleExoPlayer)?.player
        }
}
