/*
 * Renders one clickable list row for an open question: a user portrait, a one-line title over a
 * one-line subtitle with an optional prefix, and an optional tinted result icon at the end.
 * OpenQuestionCell lays out the row and hands each private composable (Title, Subtitle,
 * ResultIcon) only the values it draws. The cell keeps no state, so it redraws from whatever the
 * caller passes, and a tap anywhere on the row reports the row's id through onSelected.
 */
package com.m360.android.validations.list

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.user.ui.image.UserPortraitView

/**
 * The result icon appears only when both resultIcon and resultIconColor are non-null, so passing
 * one without the other shows no icon. The subtitle is passed to UserPortraitView as well as shown
 * as text.
 */
@Composable
fun OpenQuestionCell(
    id: String,
    userPortrait: UserPortrait,
    subtitle: String,
    title: String,
    @DrawableRes resultIcon: Int?,
    resultIconColor: Color?,
    subtitlePrefix: String? = null,
    onSelected: (String) -> Unit,
) {
    // fillMaxWidth makes the full width the tap target. The callback receives the id rather than
    // capturing a row-specific value, so one handler can serve every row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelected(id) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The padding modifiers come before size, so they sit outside the 32dp image: the portrait
        // takes 32 + 16 = 48dp of width and 8 + 32 + 8 = 48dp of height.
        UserPortraitView(
            userPortrait,
            subtitle,
            modifier = Modifier
                .padding(vertical = 8.dp)
                .padding(end = 16.dp)
                .size(32.dp),
        )
        // weight(1f) gives the text column whatever width remains after the portrait and the
        // optional icon are measured. Long text is therefore truncated instead of pushing the icon
        // out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Title(title = title)
            Spacer(modifier = Modifier.height(4.dp))
            Subtitle(
                subtitle = subtitle,
                prefix = subtitlePrefix,
            )
        }
        // Checking both values lets Kotlin smart-cast them to non-null types for ResultIcon.
        if (resultIcon != null && resultIconColor != null) {
            ResultIcon(
                resultIcon = resultIcon,
                tint = resultIconColor,
            )
        }
    }
}

@Composable
private fun Title(
    title: String,
    modifier: Modifier = Modifier,
) {
    // With maxLines 1 and Ellipsis, a title too long for the column ends in an ellipsis instead of
    // wrapping.
    Text(
        text = title,
        modifier = modifier,
        color = M360Theme.colors.foregroundNeutralBold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = M360Theme.typography.label,
    )
}

@Composable
private fun Subtitle(
    subtitle: String,
    prefix: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Any non-null prefix is drawn, including an empty one, which still adds its 4dp end
        // padding. It has no overflow setting, so the default clipping applies instead of an
        // ellipsis.
        if (prefix != null) {
            Text(
                text = prefix,
                modifier = Modifier.padding(end = 4.dp),
                color = M360Theme.colors.foregroundNeutralDefault,
                maxLines = 1,
                style = M360Theme.typography.mediumCaptionBold,
            )
        }
        // The subtitle follows the prefix on the same line and is cut with an ellipsis when the
        // remaining width runs out.
        Text(
            text = subtitle,
            color = M360Theme.colors.foregroundNeutralDefault,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = M360Theme.typography.mediumCaptionRegular,
        )
    }
}

@Composable
private fun ResultIcon(
    @DrawableRes resultIcon: Int,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    // A null contentDescription makes accessibility services skip the icon. The 16dp start padding
    // lies outside the 20dp size, so the icon takes 36dp of row width, and ColorFilter.tint
    // redraws the drawable in the given color.
    Image(
        painter = painterResource(resultIcon),
        contentDescription = null,
        modifier = modifier
            .padding(start = 16.dp)
            .size(20.dp),
        colorFilter = ColorFilter.tint(tint),
    )
}

/**
 * Shows two rows with no prefix and no result icon, so the text column reaches the end of the row.
 */
@Preview
@Composable
private fun OpenQuestionCellPreviewNoResult() {
    M360Theme {
        Column {
            OpenQuestionCell(
                id = "something",
                userPortrait = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                title = "Title of the question 1",
                subtitle = "User Validation process",
                subtitlePrefix = null,
                resultIcon = null,
                resultIconColor = null,
                onSelected = {},
            )
            OpenQuestionCell(
                id = "something",
                userPortrait = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                title = "Title of the question 1",
                subtitle = "User Validation process",
                subtitlePrefix = null,
                resultIcon = null,
                resultIconColor = null,
                onSelected = {},
            )
        }
    }
}

/**
 * Shows two rows with a green success icon and no prefix.
 */
@Preview
@Composable
private fun OpenQuestionCellPreview() {
    M360Theme {
        Column {
            OpenQuestionCell(
                id = "something",
                userPortrait = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                title = "Title of the question 1",
                subtitle = "User Validation process",
                subtitlePrefix = null,
                resultIcon = fr.axa.designsystem.R.drawable.ic_success_thin,
                onSelected = {},
                resultIconColor = Color.Green,
            )
            OpenQuestionCell(
                id = "something",
                userPortrait = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                title = "Title of the question 1",
                subtitle = "User Validation process",
                subtitlePrefix = null,
                resultIcon = fr.axa.designsystem.R.drawable.ic_success_thin,
                onSelected = {},
                resultIconColor = Color.Green,
            )
        }
    }
}

/**
 * Shows the "Prefix: " label before the subtitle, once with a green success icon and once with a
 * red failure icon.
 */
@Preview
@Composable
private fun OpenQuestionCellPreviewPrefix() {
    M360Theme {
        Column {
            OpenQuestionCell(
                id = "something",
                userPortrait = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                title = "Title of the question 1",
                subtitle = "User Validation process",
                subtitlePrefix = "Prefix: ",
                resultIcon = fr.axa.designsystem.R.drawable.ic_success_thin,
                onSelected = {},
                resultIconColor = Color.Green,
            )
            OpenQuestionCell(
                id = "something",
                userPortrait = UserPortrait(MediaContent(Id<Any>(""), null, null)),
                title = "Title of the question 1",
                subtitle = "User Validation process",
                subtitlePrefix = "Prefix: ",
                resultIcon = fr.axa.designsystem.R.drawable.ic_failure_thin,
                onSelected = {},
                resultIconColor = Color.Red,
            )
        }
    }
}
