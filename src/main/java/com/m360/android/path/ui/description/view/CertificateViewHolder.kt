package com.m360.android.path.ui.description.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.path.ui.description.PathDescriptionUiModel

class CertificateViewHolder(
    val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {
    /**
     * Read inside the tap lambdas at tap time, so a listener set or changed after bind still
     * receives taps; taps are dropped while it is null.
     */
    var listener: Listener? = null
    init {
        // Keeps the composition across RecyclerView detach and reattach and disposes it only when
        // the hosting lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
    fun bind(input: PathDescriptionUiModel.Content.Certificate) {
        composeView.setContent {
            M360Theme {
                CertificateCell(
                    title = input.title,
                    image = certificateImagePainter(input.image?.mediaContent),
                    isCompleted = input.isCompleted,
                    onEnabledTap = { listener?.onEnabledCertificateCellTap() },
                    onDisabledTap = { listener?.onDisabledCertificateCellTap() },
                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp)
                )
            }
        }
    }
    /**
     * Receives taps on the certificate cell; which callback fires depends on the enabled or
     * disabled state that CertificateCell derives.
     */
    interface Listener {
        fun onEnabledCertificateCellTap()
        fun onDisabledCertificateCellTap()
    }
}
