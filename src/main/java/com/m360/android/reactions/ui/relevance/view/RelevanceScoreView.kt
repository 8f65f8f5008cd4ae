/*
 * Renders a relevance prompt: a localized question above a row of reaction cards, one for each
 * entry in the supplied list. Each card passes its reaction to the caller's callback when tapped.
 * RelevanceScoreView lays out the row and handles clicks, and ReactionView draws one card from the
 * reaction's selection flag, optional custom image and reacting users. No state is held here, so a
 * card's highlight changes only when the caller passes in updated reactions after a tap.
 */
package com.m360.android.reactions.ui.relevance.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.reactions.R
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.image.rememberMediaContentPainter
import com.m360.mobile.reactions.ui.relevance.RelevanceScoreContract
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.user.ui.image.UserPortraitsView

@Composable
fun RelevanceScoreView(
    reactions: List<RelevanceScoreContract.UiModel.Content.Reaction>,
    onReaction: (RelevanceScoreContract.UiModel.Content.Reaction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Setting testTagsAsResourceId exposes the test tag as a resource id, so UI automation
        // tools outside the app's own test runner can locate this prompt.
        Text(
            text = stringResource(R.string.will_this_be_useful),
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("will_this_be_useful"),
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.bodyRegular
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every card gets weight(1f), so the row's width is split equally after the 8dp gaps.
            // For example, two reactions each take half of the remaining width. With an empty list
            // the row is empty, but the question is still shown.
            reactions.forEach { reaction ->
                ReactionView(
                    reaction = reaction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clickable { onReaction(reaction) }
                )
            }
        }
    }
}

@Composable
private fun ReactionView(
    reaction: RelevanceScoreContract.UiModel.Content.Reaction,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .accessibilityId("reactionView${reaction.type.toReactionsType()}-${reaction.isSelected}")
            .background(
                shape = RoundedCornerShape(8.dp),
                color = if (reaction.isSelected) M360Theme.colors.backgroundGallery else M360Theme.colors.backgroundWhite
            )
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A custom reaction image always wins over the built-in icons. The selected or unselected
        // icon is used only when customReactionImage is null. Crop scaling fills the 40dp square
        // even if the source image's aspect ratio differs.
        Image(
            painter = if (reaction.customReactionImage != null) rememberMediaContentPainter(content = reaction.customReactionImage?.mediaContent)
            else painterResource(
                if (reaction.isSelected) reaction.type.selectedIcon else reaction.type.unselectedIcon
            ),
            contentDescription = reaction.type.title,
            modifier = Modifier
                .size(40.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The title serves both as the visible label and as the image's content description above,
        // so screen readers hear the same wording.
        Text(
            text = reaction.type.title,
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.bodyRegular,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The portraits strip is fixed at 16dp high, so the cards keep matching heights whether a
        // reaction has many users or none.
        UserPortraitsView(
            userPortraits = reaction.users,
            modifier = Modifier.height(16.dp)
        )
    }
}

@Composable
@Preview
private fun RelevanceScorePreview() {
    // The preview shows both card states: a selected reaction with three users beside an
    // unselected one with a single user, both using built-in icons.
    RelevanceScoreView(
        reactions = listOf(
            RelevanceScoreContract.UiModel.Content.Reaction(
                type = RelevanceScoreContract.UiModel.Content.Reaction.Type.USEFUL,
                customReactionImage = null,
                isSelected = true,
                users = listOf(
                    UserPortrait(MediaContent(Id<Any>("user1"), null, null)),
                    UserPortrait(MediaContent(Id<Any>("user2"), null, null)),
                    UserPortrait(MediaContent(Id<Any>("user3"), null, null)),
                )
            ),
            RelevanceScoreContract.UiModel.Content.Reaction(
                type = RelevanceScoreContract.UiModel.Content.Reaction.Type.IRRELEVANT,
                customReactionImage = null,
                isSelected = false,
                users = listOf(
                    UserPortrait(MediaContent(Id<Any>("user1"), null, null)),
                )
            ),
        ),
        onReaction = { }
    )
}
