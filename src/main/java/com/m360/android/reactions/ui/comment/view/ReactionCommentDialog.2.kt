package com.m360.android.reactions.ui.comment.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.reactions.R
import com.m360.mobile.media.ui.image.rememberMediaContentPainter
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.reactions.ui.comment.ReactionCommentContract

@Composable
internal fun ReactionCommentView(
    state: State<ReactionCommentContract.UiModel.Content?>,
    onDismiss: () -> Unit,
    onSend: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The column scrolls so the field and buttons stay reachable when the keyboard or a small
    // screen leaves too little height.
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .background(M360Theme.colors.backgroundAlabaster, shape = RoundedCornerShape(8.dp))
                .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Nothing but the empty background box is shown while the state holds null content.
        state.value?.let {
            // The draft text is remembered inside the non-null branch, so it starts empty each
            // time content appears and is dropped when the state turns null.
            val textState = remember { mutableStateOf("") }
            CloseButton(onDismiss = onDismiss, modifier = Modifier.align(Alignment.End))
            Spacer(modifier = Modifier.height(20.dp))
            Illustration(icon = it.type.icon, image = it.customImage, it.type.name)
            Spacer(modifier = Modifier.height(32.dp))
            CommentView(
                title = it.type.title,
                subtitle = it.type.subtitle,
                text = textState.value,
                onTextChange = { text -> textState.value = text },
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Send stays disabled while the draft is empty or only whitespace; the untrimmed draft
            // is what gets passed to onSend.
            SendButton(onClick = { onSend(textState.value) }, enabled = textState.value.isNotBlank())
            Spacer(modifier = Modifier.height(8.dp))
            // Ignore calls the same onDismiss as the close button.
            IgnoreButton(onClick = onDismiss)
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Composable
private fun CloseButton(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The icon button has no content, so only its 28dp touch area is present.
    IconButton(
        onClick = onDismiss,
        modifier = modifier.size(28.dp),
    ) {
    }
}

@Composable
private fun Illustration(
    icon: Int,
    image: CustomReactionImage?,
    name: String,
) {
    // The reaction type's name doubles as the content description for screen readers.
    Image(painter = getPainterResource(icon, image), contentDescription = name, modifier = Modifier.size(80.dp))
}

// A custom reaction image takes precedence over the bundled icon.
@Composable
private fun getPainterResource(
    icon: Int,
    image: CustomReactionImage?,
): Painter {
    // The custom image's painter is only remembered when an image is present; otherwise the
    // bundled drawable resource is used, so a null image never reaches the media loader.
    return image?.let { rememberMediaContentPainter(image.mediaContent) } ?: painterResource(icon)
}

/**
 * This is a ColumnScope extension so it can only be placed inside the dialog's column, which
 * supplies the centring.
 */
@Composable
private fun ColumnScope.CommentView(
    title: String,
    subtitle: String,
    text: String,
    onTextChange: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    Text(text = title, color = M360Theme.colors.onBackgroundNight, textAlign = TextAlign.Center, style = M360Theme.typography.smallTitle)
    Spacer(modifier = Modifier.height(16.dp))
    Text(text = subtitle, color = M360Theme.colors.onBackgroundStar, textAlign = TextAlign.Center, style = M360Theme.typography.bodyRegular)
    Spacer(modifier = Modifier.height(8.dp))
    TextField(
        value = text,
        onValueChange = onTextChange,
        modifier =
            Modifier
                .fillMaxWidth()
                .background(M360Theme.colors.backgroundGallery, RoundedCornerShape(8.dp))
                .accessibilityId("commentTextField"),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        colors =
            TextFieldDefaults.textFieldColors(
                textColor = M360Theme.colors.onBackgroundNight,
                cursorColor = M360Theme.colors.onBackgroundNight,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
    )
}

@Composable
private fun SendButton(
    onClick: () -> Unit,
    enabled: Boolean,
) {
    M360Button(
        onClick = onClick,
        label = stringResource(R.string.send),
        style = M360ButtonStyle.Primary,
        modifier = Modifier.fillMaxWidth().accessibilityId("sendButton"),
        enabled = enabled,
    )
}

@Composable
private fun IgnoreButton(onClick: () -> Unit) {
    M360Button(
        onClick = onClick,
        label = stringResource(R.string.ignore),
        style = M360ButtonStyle.Tertiary,
        modifier = Modifier.fillMaxWidth().accessibilityId("ignoreButton"),
    )
}
