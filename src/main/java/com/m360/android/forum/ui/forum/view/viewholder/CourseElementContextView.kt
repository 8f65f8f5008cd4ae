/*
 * Draws a clickable card showing a course element with its author and counts: the element's type
 * icon and title, a divider, then the author's portrait and name followed by the reaction and
 * comment counts. Every part reads the same CourseElementContextUiModel, whose two hide flags drop
 * the counts independently. Both counts are formatted in the configuration's locale. The card is a
 * single click target, and its parts take no clicks of their own.
 */
package com.m360.android.forum.ui.forum.view.viewholder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.forum.R
import com.m360.android.reactions.ui.ReactionsCountView
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.forum.ui.forum.model.CourseElementContextUiModel
import com.m360.mobile.reactions.ui.toDrawableImagePairs
import com.m360.mobile.user.ui.image.UserPortraitView
import java.text.NumberFormat

/**
 * Public entry of the card; onClick fires for a tap anywhere inside the outline, and no click
 * label or role is given to accessibility services.
 */
@Composable
fun CourseElementContextView(model: CourseElementContextUiModel, onClick: () -> Unit) {
    // Modifier order matters: the outer 8dp padding sits outside the click and border, so the tap
    // area and outline are inset from the parent; the inner 8dp padding spaces the content inside
    // the outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable(onClickLabel = null, role = null, onClick = onClick)
            .border(1.dp, M360Theme.colors.divider, RoundedCornerShape(8.dp))
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The top row's height follows the taller of the 44dp icon tile and the title, which can
        // take two lines.
        CourseElementView(model)
        // A full-width 1dp line, with 8dp above and below, separates the element from the author
        // row.
        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = M360Theme.colors.divider,
            thickness = 1.dp,
            startIndent = 0.dp,
        )
        AuthorAndReactions(model)
    }
}

/**
 * Element row: the icon tile on the left and the title beside it.
 */
@Composable
private fun CourseElementView(model: CourseElementContextUiModel) {
    // Centring keeps a one-line title level with the middle of the 44dp tile.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Padding is applied after size, so the icon draws in a 20dp area inside the 44dp rounded
        // background.
        Image(
            painter = painterResource(model.elementTypeIcon),
            contentDescription = model.courseElementTitle,
            modifier = Modifier
                .background(
                    M360Theme.colors.backgroundAlabaster,
                    RoundedCornerShape(8.dp),
                )
                .size(44.dp)
                .padding(12.dp),
        )
        // The title may wrap to two lines before it is ellipsized; its 12dp side padding sets the
        // gap to the icon.
        Text(
            modifier = Modifier.padding(horizontal = 12.dp),
            text = model.courseElementTitle,
            color = M360Theme.colors.onBackgroundNight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = M360Theme.typography.bodyRegular,
        )
    }
}

/**
 * Author row: a 24dp portrait, the name, then whichever counts the model does not hide.
 */
@Composable
private fun AuthorAndReactions(model: CourseElementContextUiModel) {
    // Children are centred vertically, so the portrait, the texts and the count icons share one
    // axis.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The portrait is fixed at 24dp whatever avatar it receives.
        UserPortraitView(model.authorAvatar, model.authorName, modifier = Modifier.size(24.dp))
        // weight(1f) makes the author name take all space left after the portrait and the optional
        // reactions and comment count, so those stay right-aligned and a long name is ellipsized
        // on one line.
        Text(
            modifier = Modifier.weight(1f)
                .padding(horizontal = 8.dp),
            text = model.authorName,
            color = M360Theme.colors.onBackgroundStar,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = M360Theme.typography.bodyRegular,
        )
        // Reactions and comment count are each hidden independently, and the name's weight absorbs
        // the freed width.
        if (!model.shouldHideReactions) {
            Reactions(model)
        }
        if (!model.shouldHideCommentCount) {
            CommentCount(model)
        }
    }
}

/**
 * Reaction images next to one total count, both taken from the model.
 */
@Composable
private fun Reactions(model: CourseElementContextUiModel) {
    // LocalContext gives the resources whose configuration carries the current locale.
    val context = LocalContext.current
    // Counts are formatted with the configuration's locale, so grouping separators follow the
    // user's language, e.g. 12345 shows as "12,345" in English and "12 345" in French.
    val numberFormatter: NumberFormat =
        context.resources.configuration.getCurrentLocale().let(NumberFormat::getInstance)
    // Converts the model's reaction image map into the pairs that ReactionsCountView draws.
    val items = model.customReactionsImageMap.toDrawableImagePairs()
    val reactionCount = numberFormatter.format(model.reactionCount)
    // The count reaches ReactionsCountView as a formatted string, not as a number.
    ReactionsCountView(reactions = items, count = reactionCount)
}

/**
 * Declared on RowScope so it can only be placed inside a Row such as the one in
 * AuthorAndReactions; it emits an icon and a number as two separate row children.
 */
@Composable
private fun RowScope.CommentCount(model: CourseElementContextUiModel) {
    val context = LocalContext.current
    // A fresh formatter is built for this count as well, with the same locale rule as the reaction
    // count.
    val numberFormatter: NumberFormat =
        context.resources.configuration.getCurrentLocale().let(NumberFormat::getInstance)
    // The icon has no content description, so screen readers read only the number that follows it.
    Image(
        painter = painterResource(R.drawable.ic_comment),
        contentDescription = null,
        modifier = Modifier.padding(start = 16.dp)
            .size(20.dp),
    )
    // Silver caption text, lighter than the author name, placed 8dp after the 20dp icon; the
    // icon's 16dp start padding sets it apart from the reactions.
    Text(
        text = numberFormatter.format(model.commentCount),
        modifier = Modifier.padding(start = 8.dp),
        color = M360Theme.colors.onBackgroundSilver,
        style = M360Theme.typography.mediumCaptionRegular,
    )
}
