/*
 * Renders the body of a dashboard list item inside a row: an image, then a weighted column holding
 * a heading title, one text line per content item and optional tag chips, then either a chevron or
 * a wider trailing gap. Each content item gets two texts: highlighted builds the visible text with
 * the highlight value bolded, and contentDescription builds the spoken text. Everything is read
 * from the given DashboardListItemUiModel.Content, and no state is kept between calls.
 */
package com.m360.mobile.managerdashboard.ui.item.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.android.managerdashboard.R
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.util.ui.Strings

@Composable
internal fun RowScope.Content(model: DashboardListItemUiModel.Content) {
    val modifier = Modifier
    Image(model.image)
    Spacer(Modifier.width(8.dp))
    // weight(1f) gives the column all the width left once the image, spacers and chevron are
    // measured, which pushes the chevron to the row's end.
    Column(modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Title(title = model.title)
        ContentItems(model.content)
        if (model.tags.isNotEmpty()) Tags(model.tags)
    }
    // Leaf rows end with a 24dp gap and no chevron; other rows get a 4dp gap followed by the
    // chevron.
    Spacer(Modifier.width(if (model.isLeaf) 24.dp else 4.dp))
    if (!model.isLeaf) Chevron()
}

@Composable
internal fun RowScope.Chevron() {
    val modifier = Modifier
        .align(Alignment.CenterVertically)
    Icon(painter = painterResource(id = R.drawable.ic_chevron), null, modifier)
}

@Composable
private fun Title(title: String) {
    // The heading semantics let screen readers move between item titles, and the title is trimmed
    // before it is capped at three lines.
    Text(
        modifier = Modifier
            .semantics(mergeDescendants = false) { heading() }
        ,
        text = title.trim(),
        style = M360Theme.typography.bodyBold,
        color = M360Theme.colors.foregroundNeutralBold,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun Tags(model: List<DashboardListItemUiModel.Content.Tag>) {
    FlowRow(
        modifier = Modifier.padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        model.forEach {
            Chip(
                text = it.title,
                iconRes = it.icon,
                contentColor = it.foregroundColor.toCompose(),
                backgroundColor = it.backgroundColor.toCompose(),
            )
        }
    }
}

private fun highlighted(model: DashboardListItemUiModel.Content.ContentItem) =
    buildAnnotatedString {
        append(model.content)
        // indexOf finds only the first match, so only that occurrence is bolded. For content
        // "Completion 75%" with highlight "75%", the index is 11 and the bold span covers 11 until
        // 14. When the highlight is absent, indexOf returns -1 and the text stays plain.
        val highlightIndex = model.content.indexOf(model.highlight)
        if (highlightIndex >= 0) addStyle(
            style = SpanStyle(fontWeight = FontWeight.SemiBold),
            start = highlightIndex,
            end = highlightIndex + model.highlight.length
        )
    }

// Placeholder values ("-", "-%") are replaced with a spoken "no value" description.
private fun contentDescription(model: DashboardListItemUiModel.Content.ContentItem): String {
    val valueContentDescription =
        if (model.highlight == "-" || model.highlight == "-%") Strings["no_value_description"] else model.highlight
    // Unlike highlighted, replace swaps every occurrence of the highlight, not just the first.
    return model.content.replace(model.highlight, valueContentDescription)
}

@Composable
private fun ColumnScope.ContentItems(model: List<DashboardListItemUiModel.Content.ContentItem>) {
    model.forEach {
        Text(
            modifier = Modifier.semantics(mergeDescendants = false) {
                // The spoken text comes from contentDescription, while the visible text from
                // highlighted keeps any placeholder as written.
                contentDescription = contentDescription(it)
            },
            text = highlighted(it),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
