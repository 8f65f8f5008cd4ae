/*
 * Renders a program's download state as an overlay: a loader while downloading, or a tinted
 * background once the download has finished with success or error. setUiModel sets visibility from
 * the state, then tints the background with the color that getColorId picks.
 */
package com.m360.android.navigation.program.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.m360.android.R
import com.m360.android.databinding.ViewDownloadBinding
import com.m360.android.navigation.program.main.model.ProgramUiModel
import com.m360.android.navigation.program.main.model.ProgramUiModel.DownloadUiModel.DOWNLOADED
import com.m360.android.navigation.program.main.model.ProgramUiModel.DownloadUiModel.DOWNLOADING
import com.m360.android.navigation.program.main.model.ProgramUiModel.DownloadUiModel.ERROR_WHILE_DOWNLOADING

class DownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ViewDownloadBinding.inflate(LayoutInflater.from(context), this)

    fun setUiModel(uiModel: ProgramUiModel.DownloadUiModel): Unit? {
        binding.downloadLoader.isVisible = uiModel == DOWNLOADING
        binding.downloadBackground.isVisible = uiModel in listOf(ERROR_WHILE_DOWNLOADING, DOWNLOADED)
        val colorId = uiModel.getColorId()
        // Returns Unit when a tint was applied and null for states with no color, which are also
        // the states that keep the background hidden.
        return if (colorId != null) binding.downloadBackground.background.setTint(ContextCompat.getColor(context, colorId)) else null
    }

    @ColorRes
    private fun ProgramUiModel.DownloadUiModel.getColorId() = when (this) {
        ERROR_WHILE_DOWNLOADING -> R.color.sunsetOrange
        DOWNLOADED -> R.color.caribbeanGreen
        else -> null
    }
}
