package com.m360.android.player.page.components.forumHighlight

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.forumhighlights.ForumHighlightsErrorView
import com.m360.android.player.R
import com.m360.mobile.player.page.forumhighlights.PlayerForumHighlightUiModel

@Composable
fun ForumHighlightsView(
    model: PlayerForumHighlightUiModel,
    onClick: () -> Unit,
    onRetry: () -> Unit,
) {
    when (model) {
        is PlayerForumHighlightUiModel.Content -> ContentView(model, onClick)
        PlayerForumHighlightUiModel.Error -> ForumHighlightsErrorView(onRetry)
        PlayerForumHighlightUiModel.Loading -> Loading()
        // Disabled renders nothing at all, not even the top spacer or padding, so the section
        // takes no space.
        PlayerForumHighlightUiModel.Disabled -> return
    }
}

@Composable
private fun ContentView(
    content: PlayerForumHighlightUiModel.Content,
    onClick: () -> Unit
) {
    // Uses the same 16dp side inset as the error view so the states line up.
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = if (content.messageCount == 0) "" else pluralStringResource(
                R.plurals.comments_count, content.messageCount, content.messageCount
            ),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
            textAlign = TextAlign.Center,
            color = M360Theme.colors.onBackgroundSilver,
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp), color = M360Theme.colors.onBackgroundSilver
        )
        // Both the count line and this row call the same onClick, so either opens the forum.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
        ) {
            // Decorative icon: the label text beside it carries the meaning for accessibility.
            Image(
                painter = painterResource(R.drawable.ic_forum_highlight_message),
                contentDescription = null,
            )
            Text(
                text = stringResource(R.string.comment),
                color = M360Theme.colors.onBackgroundSilver,
            )
        }
    }
}

@Composable
private fun ForumHighlightsErrorView(onRetry: () -> Unit) {
    // Wraps the View-based error widget; the whole view is the retry target, so a click anywhere
    // on it calls onRetry. The listener is set once in factory, so a later onRetry lambda is not
    // picked up on recomposition.
    AndroidView(
        factory = { ForumHighlightsErrorView(it).apply { setOnClickListener { onRetry() } } },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    )
}

@Composable
private fun Loading() {
    // The full-width Column exists so the spinner can be centred horizontally.
    Column(modifier = Modifier.fillMaxWidth()) {
        LoadingView(
            color = Color.White,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 32.dp)
        )
    }
}

@Preview
@Composable
private fun ForumHighlightPreview(
    @PreviewParameter(ForumHighlightModelProvider::class) data: PreviewParams.Data<PlayerForumHighlightUiModel>
) {
    // Previewed on the dark theme only, matching the white spinner and silver text.
    M360Theme(darkTheme = true) {
        val model = data.value()
        ForumHighlightsView(model, {}, {})
    }
}
