/*
 * Renders one assessment row of a RecyclerView as a Compose card. AssessmentViewHolder.bind passes
 * the fields of an AssessmentUiModel to AssessmentView inside M360Theme, converting the background
 * color with toCompose on the way. AssessmentView lays out a row of Illustration and Header above
 * Description. Header and Description each drop their part when their text is missing, so a bare
 * card shows only the icon and title.
 */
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.m360.mobile.design.Colors

/**
 * The ComposeView is both the item view and the host whose content each bind call replaces.
 */
class AssessmentViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
    init {
        // Disposal is tied to the view tree's lifecycle rather than to window detachment. This
        // keeps the composition alive through the frequent detach and reattach RecyclerView
        // performs on scrolled items.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
    fun bind(uiModel: AssessmentUiModel) {
        composeView.setContent {
            // The argument is the darkTheme flag, as the previews show, so this item always
            // renders with the light palette.
            M360Theme(false) {
                // Top padding is zero, so consecutive cards are separated only by each card's
                // 16.dp bottom padding.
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

@Composable
private fun AssessmentView(title: String, description: String?, score: String?, backgroundColor: Color, icon: Int, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = M360Theme.colors.backgroundWhite,
        border = BorderStroke(1.dp, Colors.borderRegular.toCompose()),
        elevation = 0.dp,
    ) {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {
            Row(verticalAlignment = Alignment.Top) {
                // The 44.dp illustration plus the 12.dp spacer place the header text 56.dp from
                // the card's inner edge.
                Illustration(backgroundColor, icon)
                Spacer(Modifier.size(12.dp))
                Header(title, score)
            }
            // This 4.dp spacer is emitted even when Description draws nothing. With a description,
            // the gap grows to 4 + 8 = 12.dp.
            Spacer(Modifier.height(4.dp))
            Description(description)
        }
    }
}

@Composable
private fun Illustration(backgroundColor: Color, icon: Int) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .background(backgroundColor, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // Color.Unspecified applies no tint, so the drawable keeps its own colors on the colored
        // 44.dp square.
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified,
        )
    }
}

@Composable
private fun Header(title: String, subtitle: String?) {
    Column {
        Text(
            text = title,
            color = M360Theme.colors.foregroundNeutralBold,
            style = M360Theme.typography.bodyBold,
        )
        // Header receives the score as subtitle. A null score leaves only the title with no extra
        // spacing, and a present score is cut to one line.
        if (subtitle != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = subtitle,
                color = M360Theme.colors.foregroundNeutralSubtle,
                style = M360Theme.typography.mediumCaptionBold,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun ColumnScope.Description(description: String?) {
    // Both null and whitespace-only descriptions return before the leading spacer, so no empty gap
    // is left below the header.
    if (description == null || description.isBlank()) return
    Spacer(Modifier.size(8.dp))
    // Indented to line up with the header text next to the 44.dp illustration
    Text(
        text = description,
        modifier = Modifier.padding(start = 56.dp),
        color = M360Theme.colors.foregroundNeutralSubtle,
        style = M360Theme.typography.mediumCaptionRegular,
        maxLines = 2
    )
}

@Preview
@Composable
fun AssessmentPreviewLight() {
    M360Theme(darkTheme = false) {
    }
}

@Preview
@Composable
fun AssessmentPreviewDark() {
    M360Theme(darkTheme = true) {
    }
}
