/*
 * Renders one manager-dashboard list entry as a flat, rounded card that shows either loaded
 * content or a loading placeholder. Two helpers build the card surface's modifiers: one adds an
 * accessibility description to content items, the other makes non-leaf content items clickable and
 * reports the item id through onItem. Loading models get an empty Modifier from both helpers, so
 * they have no description and ignore taps. A sample content model and a preview sit at the end.
 */
package com.m360.mobile.managerdashboard.ui.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.managerdashboard.R
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.ui.item.view.Content
import com.m360.mobile.managerdashboard.ui.item.view.Loading
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.ui.Strings

@Composable
fun DashboardListItem(
    model: DashboardListItemUiModel,
    onItem: (id: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        shape = RoundedCornerShape(8.dp),
        modifier = modifier,
        elevation = 0.dp,
    ) {
        // Background comes first, then semantics, then clickable. Because the padding is added
        // afterwards on the Row, the click target and its ripple cover the whole surface, padding
        // included.
        val clickableModifier = getClickableModifier(model, onItem)
        val semantics = getSemantics(model)
        val surfaceModifier = Modifier
            .background(M360Theme.colors.backgroundSurfaceDefault)
            .then(semantics)
            .then(clickableModifier)

        // The end inset is 8dp against 16dp on the other sides, so trailing content sits closer to
        // the card edge.
        Row(
            modifier = surfaceModifier.padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Content draws from the whole model, while Loading needs only the model's shape.
            when (model) {
                is DashboardListItemUiModel.Content -> Content(model)
                is DashboardListItemUiModel.Loading -> Loading(model.shape)
            }
        }
    }
}

/**
 * For content items, the image type picks the string key: an Avatar image gives the managee
 * description, and any other image gives the training description. Strings.get then resolves the
 * key to the text that is read aloud.
 */
private fun getSemantics(model: DashboardListItemUiModel): Modifier {
    if (model !is DashboardListItemUiModel.Content) return Modifier
    val description = if (model.image is DashboardListItemUiModel.Content.Image.Avatar) {
        "managee_item_description"
    } else {
        "training_item_description"
    }.let(Strings::get)
    return Modifier.semantics {
        contentDescription = description
    }
}

private fun getClickableModifier(
    model: DashboardListItemUiModel,
    onItem: (id: String) -> Unit
): Modifier {
    // Leaf items have no dashboard of their own to open
    if (model !is DashboardListItemUiModel.Content || model.isLeaf) return Modifier
    // The image-type test mirrors getSemantics, so the action label matches the description.
    // onClickLabel is the action name that accessibility services announce, not visible text.
    val label = if (model.image is DashboardListItemUiModel.Content.Image.Avatar) {
        Strings.get("action_show_managee_dashboard")
    } else {
        Strings.get("action_show_training_dashboard")
    }
    return Modifier.clickable(
        role = Role.Button,
        onClickLabel = label,
    ) {
        // The smart cast to Content from the early return is what makes model.id reachable here.
        onItem(model.id)
    }
}

/**
 * This sample uses an Avatar image, so it takes the managee description and managee click label.
 * It is not a leaf, so it is clickable. Its four tags cover the success, warning, neutral and
 * critical colour pairs, and only "Ending soon" has an icon.
 */
val default = DashboardListItemUiModel.Content(
    id = "id",
    title = "Jane Doe",
    image = DashboardListItemUiModel.Content.Image.Avatar(MediaContent(Id<Any>(""), null, null)),
    content = listOf(
        DashboardListItemUiModel.Content.ContentItem(
            highlight = "75%",
            content = "75% completion",
        ),
        DashboardListItemUiModel.Content.ContentItem(
            highlight = "48%",
            content = "48% score",
        )
    ),
    tags = listOf(
        DashboardListItemUiModel.Content.Tag(
            icon = null,
            title = "On time",
            foregroundColor = Colors.foregroundSuccessDefault,
            backgroundColor = Colors.backgroundSuccessSubtleDefault,
        ),
        DashboardListItemUiModel.Content.Tag(
            icon = R.drawable.ic_clock,
            title = "Ending soon",
            foregroundColor = Colors.foregroundWarningDefault,
            backgroundColor = Colors.backgroundWarningSubtleDefault,
        ),
        DashboardListItemUiModel.Content.Tag(
            icon = null,
            title = "Not started",
            foregroundColor = Colors.foregroundNeutralDefault,
            backgroundColor = Colors.backgroundNeutralSubtleDefault,
        ),
        DashboardListItemUiModel.Content.Tag(
            icon = null,
            title = "Late",
            foregroundColor = Colors.foregroundCriticalDefault,
            backgroundColor = Colors.backgroundCriticalSubtleDefault,
        ),
    ),
)

/**
 * The models come from DashboardTrainingProvider. onItem does nothing, so taps in the preview have
 * no effect.
 */
@Composable
private fun DashboardListItemPreview(
    @PreviewParameter(DashboardTrainingProvider::class) param: PreviewParams.Data<DashboardListItemUiModel>
) = M360Theme {
    // A fixed 360dp width and a faint grey backdrop make the card's edges and corners visible
    // against the preview canvas.
    Column(
        modifier = Modifier
            .width(360.dp)
            .background(Color.LightGray.copy(alpha = 0.2f))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DashboardListItem(
            model = param.value(),
            onItem = {}
        )
    }
}
