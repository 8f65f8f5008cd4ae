package com.m360.android.path.ui.description.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.design.AssessmentUiModel

class AssessmentViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
    init {
        // The composition lives until the hosting lifecycle is destroyed rather than ending on
        // window detach, so a holder that RecyclerView detaches and reattaches keeps its
        // composition.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
    fun bind(uiModel: AssessmentUiModel) {
        // Each bind replaces the whole content, so a recycled holder shows only the latest model.
        composeView.setContent {
            // The false argument is passed on every bind instead of using the theme default.
            M360Theme(false) {
                AssessmentView(
                    title = uiModel.title,
                    description = uiModel.description,
                    score = uiModel.score,
                    backgroundColor = uiModel.backgroundColor.toCompose(),
                    icon = uiModel.icon,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp, top = 0.dp)
                )
            }
        }
    }
}
