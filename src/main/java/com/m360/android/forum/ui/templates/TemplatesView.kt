/*
 * Shows a bottom sheet for choosing a comment template, driven by one TemplatesUiModel value that
 * is loading, empty, an error, or a list of templates. TemplatesScreen draws a titled header and
 * then switches to the view that matches the model. Everything the sheet needs comes in from the
 * caller: the model, the scroll state and every callback. This code keeps no state of its own and
 * only reports the user's actions back. Retry after an error calls onStart with the same
 * questionId, while choosing a template sends the whole item through onTemplateSelected.
 */
package com.m360.android.forum.ui.templates

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.Shimmer
import com.m360.android.design.compose.bottomsheet.BottomSheetHeader
import com.m360.android.design.compose.bottomsheet.BottomSheetLayout
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.forum.R
import com.m360.mobile.templates.ui.TemplatesUiModel
import com.m360.mobile.templates.ui.TemplatesUiModel.Content
import com.m360.mobile.user.ui.image.UserPortraitView
import com.m360.mobile.util.ui.Strings

/**
 * Stateless entry point: onCancel runs when the header is dismissed, and onStart is called from
 * here only by the error view's retry.
 */
@Composable
fun TemplatesScreen(
    questionId: String,
    uiModel: TemplatesUiModel,
    onCancel: () -> Unit,
    onStart: (questionId: String) -> Unit,
    onTemplateSelected: (TemplatesUiModel.Content.Item) -> Unit,
    contentScrollState: LazyListState,
    modifier: Modifier = Modifier,
) {
    // The layout hands one modifier to the header and another to the content lambda, and each is
    // applied to its own part.
    BottomSheetLayout(
        header = {
            BottomSheetHeader(
                title = stringResource(R.string.comment_templates_title),
                onDismiss = onCancel,
                modifier = it,
            )
        },
        modifier = modifier,
    ) { contentModifier ->
        AnimatedContent(
            targetState = uiModel,
            contentKey = { it::class },
            label = "FiltersStateTransitionAnimation",
            modifier = contentModifier,
        ) {
            // Because the contentKey above is the model's class, only a change of kind animates:
            // Loading to Content animates, but a new Content with one more template is redrawn in
            // place. Loading and Empty match by equality, while Error and Content match by type.
            when (it) {
                TemplatesUiModel.Loading -> TemplatesLoadingView()
                TemplatesUiModel.Empty -> TemplatesEmptyView()

                is TemplatesUiModel.Error -> ErrorPlaceholderView(it.error, onRetry = {
                    onStart(questionId)
                })

                is TemplatesUiModel.Content -> TemplatesContent(
                    uiModel = it,
                    state = contentScrollState,
                    onTemplateSelected = onTemplateSelected,
                )
            }
        }
    }
}

/**
 * The skeleton copies TemplateItem's layout: a 32dp avatar plus an 8dp gap makes the 40dp start
 * padding, so the placeholder lines sit under the name just as the real text does.
 */
@Composable
private fun TemplatesLoadingView() {
    // RoundedCornerShape(50) rounds corners by 50 percent. The 12dp bars become pills and the 32dp
    // square avatar becomes a circle.
    val clipModifier = Modifier.clip(RoundedCornerShape(50))

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Author row: avatar + name (short)
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            Shimmer(
                Modifier
                    .size(32.dp)
                    .then(clipModifier)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Different width fractions here and below make the bars look like text of different
            // lengths instead of one solid block.
            Shimmer(
                Modifier
                    .fillMaxWidth(0.6f)
                    .height(12.dp)
                    .then(clipModifier)
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Text preview: three lines
        Shimmer(
            Modifier
                .padding(start = 40.dp)
                .fillMaxWidth()
                .height(12.dp)
                .then(clipModifier)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The three text bars are alike except that the last is half width, so the block looks
        // like a paragraph ending part way across.
        Shimmer(
            Modifier
                .padding(start = 40.dp)
                .fillMaxWidth()
                .height(12.dp)
                .then(clipModifier)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Shimmer(
            Modifier
                .padding(start = 40.dp)
                .fillMaxWidth(0.5f)
                .height(12.dp)
                .then(clipModifier)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Footer: usage count + action button
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp),
        ) {
            // SpaceBetween pushes these two bars to opposite ends, matching the usage count and
            // the add button in a real row.
            Shimmer(
                Modifier
                    .fillMaxWidth(0.4f)
                    .height(12.dp)
                    .then(clipModifier)
            )

            Shimmer(
                Modifier
                    .fillMaxWidth(0.5f)
                    .height(12.dp)
                    .then(clipModifier)
            )
        }
    }
}

/**
 * The title and description come from Strings.get lookups by key, while the sheet title uses an
 * Android string resource.
 */
@Composable
private fun TemplatesEmptyView() {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center,
    ) {
        PlaceholderView(
            title = Strings.get("comment_templates_empty_title"),
            description = Strings.get("comment_templates_empty_content"),
            icon = R.drawable.ic_popup_info_new,
        )
    }
}

/**
 * The scroll state belongs to the caller, so the list position is kept outside this composable
 * when it leaves and comes back.
 */
@Composable
private fun TemplatesContent(
    uiModel: Content,
    onTemplateSelected: (Content.Item) -> Unit,
    state: LazyListState,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        state = state,
    ) {
        // Keying each row by template id ties row state to the template rather than its position.
        // LazyColumn rejects two rows with the same key, so ids must be unique within templates.
        items(
            uiModel.templates.size,
            key = { uiModel.templates[it].id },
        ) { index ->
            TemplateItem(
                uiModel.templates[index],
                onTemplateSelected,
            )
        }
    }
}

/**
 * Each row shows the author, the template text, and a footer with the usage text and a button that
 * adds the template.
 */
@Composable
private fun TemplateItem(
    item: Content.Item,
    onSelected: (item: Content.Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            UserPortraitView(
                image = item.userPortrait,
                contentDescription = stringResource(R.string.user_portrait),
                modifier = Modifier.size(32.dp),
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = item.author,
                style = M360Theme.typography.bodyBold,
                color = M360Theme.colors.foregroundNeutralBold,
            )
        }

        // The 40dp start padding equals the 32dp portrait plus the 8dp spacer, so the template
        // text lines up with the author name.
        Text(
            text = item.template,
            style = M360Theme.typography.bodyRegular,
            color = M360Theme.colors.foregroundNeutralRegular,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp),
        )

        Spacer(modifier = Modifier.height(12.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp),
        ) {
            // The usages value is shown as given, since it is already text in the model.
            Text(
                text = item.usages,
                style = M360Theme.typography.mediumCaptionRegular,
                color = M360Theme.colors.foregroundNeutralSubtle,
            )

            // The click sends the whole item back, not just its id. Every row uses the same
            // accessibilityId, "addTemplate", so that id alone does not tell rows apart.
            M360Button(
                onClick = { onSelected(item) },
                text = Strings.get("comment_templates_add_comment"),
                style = M360ButtonStyle.Secondary,
                modifier = Modifier.accessibilityId("addTemplate"),
            )
        }
    }
}

/**
 * The provider's data goes unchanged to TemplatesPreviewView, which draws one preview for each
 * supplied value.
 */
@Preview
@Composable
private fun SmallPhonePreview(
    @PreviewParameter(TemplatesProvider::class)
    data: PreviewParams.Data<Pair<Boolean, TemplatesUiModel>>,
) {
    TemplatesPreviewView(data)
}
