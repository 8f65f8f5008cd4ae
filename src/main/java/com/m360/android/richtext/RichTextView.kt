/*
 * Renders a list of rich-text elements top to bottom in a Compose column, and hands each element
 * kind to its own private composable. Media elements rely on a presenter held in a view model
 * whose key is built from the element media ids. Its ui models are collected as state and matched
 * to elements by id, and its viewer and sharing navigation flows go to navigators injected with
 * the current activity. A paragraph becomes an AnnotatedString: one paragraph style is pushed,
 * then each text pushes one entry per format, appends its text and pops the same number. Tables
 * and external images are drawn as thumbnails, and a table opens its HTML through the rich-text
 * navigator.
 */
package com.m360.android.richtext

import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.extensions.isVisible
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.GroupNavigator
import com.m360.mobile.navigation.MediaSharingNavigator
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.navigation.UserNavigation
import com.m360.mobile.navigation.UserNavigator
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextFormat
import com.m360.mobile.richtext.RichTextMediaPresenter
import com.m360.mobile.richtext.RichTextMediaUiModel
import com.m360.mobile.richtext.navigation.RichTextNavigation
import com.m360.mobile.richtext.navigation.RichTextNavigator
import com.m360.mobile.util.log.Logger
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Share of the container's maximum width given to the play button overlay: with a 300.dp wide box
 * the button is 60.dp wide.
 */
private const val PLAY_BUTTON_WIDTH_FACTOR = 0.2f

/**
 * Width-to-height ratio of the play button, so a 60.dp wide button is about 41.4.dp tall.
 */
private const val PLAY_BUTTON_RATIO = 1.45f

/**
 * Entry point for drawing rich text. previewEnabled is passed to media previews as their collapsed
 * flag, and maxLines applies to each paragraph on its own, not to the whole column. key is
 * optional extra text placed before the media ids in the presenter key.
 */
@Composable
fun RichTextView(
    richText: List<RichTextElement>,
    modifier: Modifier = Modifier,
    previewEnabled: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    key: String? = null,
) {

    // Returning before any injection or presenter creation means empty content emits nothing and
    // creates no view model.
    if (richText.isEmpty()) {
        return
    }

    val activity = LocalActivity.current
    val mediaViewerNavigator: MediaViewerNavigator = koinInject {
        parametersOf(activity)
    }
    val mediaSharingNavigator: MediaSharingNavigator = koinInject {
        parametersOf(activity)
    }

    // Only Media elements add ids, in document order, so text-only content yields an empty list
    // and a key made of the caller key alone.
    val mediaIds = richText.filterIsInstance<RichTextElement.Media>().map(RichTextElement.Media::mediaId)
    // With key "post1" and media ids a and b the result is "post1,a,b". With a null key it is
    // "a,b". A different set of media ids gives a different key, and with it a separate presenter
    // instance.
    val finalKey = key?.let { "$it," }.orEmpty() + mediaIds.joinToString(",")
    // The two navigation lambdas run with the presenter as receiver and forward every emitted
    // navigation to the injected navigators. The presenter is started once with the same media ids
    // that make up the key.
    val mediaPreviewPresenter = presenterInViewModel(
        key = finalKey,
        bindNavigations = listOf<suspend RichTextMediaPresenter.() -> Unit>(
            { mediaViewerNavigation.collect(mediaViewerNavigator::navigate) },
            { mediaSharingNavigation.collect(mediaSharingNavigator::navigate) },
        ),
        createPresenter = { koin, scope -> koin.get<RichTextMediaPresenter> { parametersOf(scope) } },
        startPresenter = { start(mediaIds) },
    )
    val mediaUiModels by mediaPreviewPresenter.uiModel.collectAsState()

    val richTextNavigator: RichTextNavigator = koinInject {
        parametersOf(activity)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        richText.forEach { element ->
            when (element) {
                is RichTextElement.Code -> RichTextCode(element)
                is RichTextElement.Media -> androidx.compose.runtime.key(mediaUiModels) {
                    // Elements are matched to ui models by raw id. Until the presenter has
                    // produced a model for an id, a Loading model stands in so the preview can
                    // still be laid out.
                    val media = mediaUiModels.firstOrNull { media -> media.id.raw == element.mediaId }
                        ?: RichTextMediaUiModel.Loading(element.mediaId.toId())
                    RichTextMedia(
                        element,
                        media,
                        previewEnabled,
                        mediaPreviewPresenter::onMediaShared,
                        { mediaId, link -> mediaPreviewPresenter.onMediaSelected(mediaId, link) }
                    )
                }
                is RichTextElement.Paragraph -> RichTextParagraph(element, maxLines)
                is RichTextElement.Table ->  {
                    // The callback is remembered against the navigator so the table composable
                    // gets the same lambda on each recomposition for as long as the navigator does
                    // not change.
                    val onTableClick: (String) -> Unit = remember(richTextNavigator) {
                        { html: String ->
                            richTextNavigator.navigate(RichTextNavigation.RichTextTable(html))
                        }
                    }
                    RichTextTable(element, onTableClick)
                }
                is RichTextElement.ExternalMedia -> {
                    RichTextExternalMedia(element)
                }
                else -> Logger.debug("RichTextView") { "Ignore element: $element" }
            }
        }
    }
}

@Composable
private fun ColumnScope.RichTextExternalMedia(
    element: RichTextElement.ExternalMedia,
) {
    // The alignment goes through toHorizontalAlignment, so a null alignment centers the image just
    // as CENTER does.
    val imageAlignment = element.alignment.alignment.toHorizontalAlignment()

    // BoxWithConstraints exposes maxWidth, which the play button overlay uses to size itself.
    BoxWithConstraints(
        modifier = Modifier
            .align(imageAlignment)
            .padding(horizontal = 0.dp, vertical = 8.dp),
    ) {
        // An explicit element size is read as dp for width and height. Without a size the image
        // fills the width and takes its own height.
        val imageModifier = element.size?.let {
            Modifier
                .width(it.width.dp)
                .height(it.height.dp)
        } ?: Modifier
            .fillMaxWidth()
            .wrapContentHeight()

        AsyncImage(
            model = element.url,
            contentDescription = "image",
            modifier = imageModifier
        )

        // Overlay a play button if needed
        if (element.hasPlayButton) {
            // The button scales with the box width rather than the image, so a fixed-size image
            // narrower than the box still gets a button based on the box width.
            val playButtonSize = maxWidth * PLAY_BUTTON_WIDTH_FACTOR
            Image(
                painter = painterResource(R.drawable.image_video_play_button),
                contentDescription = "play button",
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(playButtonSize)
                    .height(playButtonSize / PLAY_BUTTON_RATIO)
            )
        }
    }
}

/**
 * The selection callback ignores the id it receives and reports the element's own media id and
 * optional link. Sharing passes the id through unchanged.
 */
@Composable
private fun RichTextMedia(
    media: RichTextElement.Media,
    model: RichTextMediaUiModel,
    previewEnabled: Boolean,
    onMediaShared: (Id<IMedia>) -> Unit,
    onMediaSelected: (String, String?) -> Unit,
    modifier: Modifier = Modifier
) {
    RichTextMediaPreviewComposeView(
        model = model,
        onSelected = remember(onMediaSelected, media) {
            { _: Id<IMedia> -> onMediaSelected(media.mediaId, media.link) }
        },
        onShared = remember(onMediaShared) {
            { mediaId: Id<IMedia> -> onMediaShared(mediaId) }
        },
        isCollapsed = previewEnabled,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
    )
}

@Composable
private fun RichTextCode(
    code: RichTextElement.Code,
) {
    // The first padding acts as an outer margin outside the rounded background, and the second
    // padding insets the code text inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 16.dp)
            .background(
                color = M360Theme.colors.backgroundGallery,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(12.dp)
    ) {
        Text(
            text = code.code,
            color = M360Theme.colors.foregroundNeutralDefault,
            fontSize = 14.sp,
            fontFamily = FontFamily.Monospace,
            lineHeight = 20.sp,
        )
    }
}

@Composable
private fun RichTextTable(table: RichTextElement.Table, onTableClick: (String) -> Unit = {}) {
    // Clicks start disabled and are turned on only while the isVisible callback reports the row as
    // visible.
    var clickable by remember { mutableStateOf(false) }
    // Measuring the row height with IntrinsicSize.Min gives the 1.dp divider, which uses
    // fillMaxHeight, a bounded height equal to the tallest child.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(color = M360Theme.colors.backgroundSurfaceDefault, shape = RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = M360Theme.colors.borderBrandDefault,
                shape = RoundedCornerShape(8.dp)
            )
            .isVisible { visible -> clickable = visible }
            .clickable(clickable, onClick = remember(onTableClick, table) {
                { onTableClick(table.html) }
            })
            .accessibilityId("tableThumbnailView")
    ) {
        // Only the left corners are rounded, so the icon background follows the row's 8.dp outline
        // on the left edge and meets the divider with a square edge.
        Box(
            modifier = Modifier
                .background(
                    color = M360Theme.colors.backgroundBrandSubtleDefault, shape = RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 8.dp
                    )
                )
        ) {
            Image(
                painter = painterResource(R.drawable.rich_text_table_icon),
                contentDescription = "Open table",
                modifier = Modifier.padding(24.dp)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(width = 1.dp)
                .background(color = M360Theme.colors.borderBrandDefault)
        )
        Text(
            text = stringResource(R.string.rich_text_table_text),
            modifier = Modifier.padding(16.dp),
            color = M360Theme.colors.borderBrandDefault,
            style = M360Theme.typography.label
        )
    }
}

@Composable
private fun RichTextParagraph(
    paragraph: RichTextElement.Paragraph,
    maxLines: Int,
) {
    // The user and group navigators are injected here for each paragraph, with the current
    // activity as their parameter.
    val activity = LocalActivity.current
    val userNavigator: UserNavigator = koinInject {
        parametersOf(activity)
    }
    val groupNavigator: GroupNavigator = koinInject {
        parametersOf(activity)
    }
    val colors = RichTextColors(
        backgroundCodeColor = M360Theme.colors.backgroundGallery,
        foregroundCodeColor = M360Theme.colors.foregroundNeutralDefault,
        linkColor = M360Theme.colors.buttonPrimary,
    )
    // A mention click sends group ids to the group screen and all other ids to a user profile.
    val onTextItemSelected = remember(groupNavigator, userNavigator) {
        { id: String, isGroup: Boolean ->
            if (isGroup) {
                groupNavigator.navigate(GroupNavigation.Group(id))
            } else {
                userNavigator.navigate(UserNavigation.Profile(id))
            }
        }
    }
    // maxLines limits only this paragraph, and the bottom margin comes from the element in dp.
    Text(
        text = paragraph.toAnnotatedString(colors, onTextItemSelected = onTextItemSelected),
        modifier = Modifier
            .padding(bottom = paragraph.bottomMargin.dp)
            .fillMaxWidth(),
        maxLines = maxLines,
    )
}

/**
 * The paragraph style is pushed once around all of the texts and popped in finally, so the builder
 * is left balanced even if appending throws.
 */
private fun RichTextElement.Paragraph.toAnnotatedString(
    richTextColors: RichTextColors,
    onTextItemSelected: (String, Boolean) -> Unit,
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // The formats of every text are merged, so an indent or alignment set on any one text applies
    // to the whole paragraph.
    val paragraphStyle = getParagraphStyle(texts.flatMap { it.formats })
    val paragraphStart = builder.pushStyle(paragraphStyle)

    try {
        texts.forEach { text ->
            appendTextWithStyle(builder, text, richTextColors, onTextItemSelected)
        }
    } finally {
        builder.pop(paragraphStart)
    }

    return builder.toAnnotatedString()
}

private fun appendTextWithStyle(
    builder: AnnotatedString.Builder,
    text: RichTextElement.Paragraph.Text,
    richTextColors: RichTextColors,
    onTextItemSelected: (String, Boolean) -> Unit,
) {
    // applyFormat pushes exactly one style or link for each format, including formats that have no
    // visual effect. That is why popping formats.size times closes exactly this text's entries and
    // leaves the paragraph style open.
    text.formats.forEach { format ->
        applyFormat(builder, format, richTextColors, onTextItemSelected)
    }
    builder.append(text.text)
    // Close every style pushed for this text's formats
    repeat(text.formats.size) {
        builder.pop()
    }
}

private fun applyFormat(
    builder: AnnotatedString.Builder,
    format: RichTextFormat,
    richTextColors: RichTextColors,
    onTextItemSelected: (String, Boolean) -> Unit,
): Int {
    // The value returned is the builder's push index. The caller does not use it and pops by count
    // instead.
    return when (format) {
        is RichTextFormat.Link -> handleLinks(builder, format.url, richTextColors.linkColor)
        is RichTextFormat.Mention -> handleMentions(builder, format, richTextColors.linkColor, onTextItemSelected)
        else -> builder.pushStyle(format.getSpanStyle(richTextColors))
    }
}

private fun handleLinks(
    builder: AnnotatedString.Builder,
    url: String,
    linkColor: Color
): Int {
    // Links are drawn bold and underlined in the theme link color. The style is carried by the
    // link annotation, not pushed as a separate span.
    val style = SpanStyle(
        color = linkColor,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline
    )
    val link = LinkAnnotation.Url(
        url = url,
        styles = TextLinkStyles(style = style)
    )
    return builder.pushLink(link)
}

private fun handleMentions(
    builder: AnnotatedString.Builder,
    mention: RichTextFormat.Mention,
    mentionColor: Color,
    onTextItemSelected: (String, Boolean) -> Unit
): Int {

    val style = SpanStyle(
        color = mentionColor,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline
    )
    // Because a listener is supplied, a click runs the mention callback instead of opening the URL
    // with the default handler.
    val link = LinkAnnotation.Url(
        url = mention.url,
        styles = TextLinkStyles(style = style),
        linkInteractionListener = LinkInteractionListener {
            // If the URL has no id query parameter, the click returns early and does nothing. For
            // a URL ending in "?id=42&x=1" the callback receives "42".
            onTextItemSelected(extractId(mention.url) ?: return@LinkInteractionListener, mention.isGroup)
        }
    )
    return builder.pushLink(link)
}

private fun extractId(url: String): String? {
    // getQueryParameter gives null when the parameter is absent, and that null is what makes the
    // mention click do nothing.
    return Uri.parse(url).getQueryParameter("id")
}

/**
 * The defaults are left alignment and no indent. Formats are read in order and later ones replace
 * earlier ones, so Alignment CENTER followed by Alignment RIGHT gives TextAlign.Right.
 */
private fun getParagraphStyle(formats: List<RichTextFormat>): ParagraphStyle {
    var textIndent: TextIndent? = null
    var align = TextAlign.Left
    formats.forEach {
        when (it) {
            is RichTextFormat.Indent -> textIndent = TextIndent(firstLine = it.indent.sp)
            is RichTextFormat.Alignment -> align = it.alignment.toTextAlign()
            else -> Unit
        }
    }
    return ParagraphStyle(textAlign = align, textIndent = textIndent)
}

/**
 * Being nullable, this maps null to CenterHorizontally as well as CENTER. Only LEFT and RIGHT pick
 * an edge.
 */
private fun RichTextFormat.Align?.toHorizontalAlignment(): Alignment.Horizontal {
    return when (this) {
        RichTextFormat.Align.LEFT -> Alignment.Start
        RichTextFormat.Align.RIGHT -> Alignment.End
        else -> Alignment.CenterHorizontally
    }
}

/**
 * Because the when is exhaustive over the enum, any new Align value must be added here before this
 * compiles.
 */
private fun RichTextFormat.Align.toTextAlign() = when (this) {
    RichTextFormat.Align.LEFT -> TextAlign.Left
    RichTextFormat.Align.CENTER -> TextAlign.Center
    RichTextFormat.Align.RIGHT -> TextAlign.Right
}

/**
 * Link, Mention, Indent and Alignment return an empty SpanStyle. Links are pushed elsewhere and
 * paragraph-level formats are handled by getParagraphStyle, but the empty span still counts as one
 * push, so the pop count in appendTextWithStyle stays balanced.
 */
private fun RichTextFormat.getSpanStyle(colors: RichTextColors): SpanStyle {
    return when (this) {
        RichTextFormat.Bold -> SpanStyle(fontWeight = FontWeight.Bold)
        RichTextFormat.Italic -> SpanStyle(fontStyle = FontStyle.Italic)

        is RichTextFormat.Link,
        is RichTextFormat.Mention,
        is RichTextFormat.Indent,
        is RichTextFormat.Alignment -> SpanStyle()

        is RichTextFormat.Color -> SpanStyle(color = Color(this.color))
        is RichTextFormat.BackgroundColor -> SpanStyle(background = Color(this.color))
        is RichTextFormat.FontSize -> SpanStyle(fontSize = this.size.sp)

        RichTextFormat.Struck -> SpanStyle(textDecoration = TextDecoration.LineThrough)
        RichTextFormat.Underline -> SpanStyle(textDecoration = TextDecoration.Underline)

        is RichTextFormat.Code -> {
            // Inline code uses the same monospace font, 14.sp size and colors as the Code block
            // element, set as a span on the text.
            SpanStyle(
                color = colors.foregroundCodeColor,
                fontSize = 14.sp,
                fontFamily = FontFamily.Monospace,
                background = colors.backgroundCodeColor
            )
        }
    }
}

/**
 * Draws the view in light and dark themes once for each element list from RichTextUiModelProvider,
 * on the app background color.
 */
@PreviewLightDark
@Composable
private fun RichTextViewPreview(
    @PreviewParameter(provider = RichTextUiModelProvider::class)
    model: List<RichTextElement>
) {
    M360Theme {
        Surface(
            modifier = Modifier.background(M360Theme.colors.backgroundApp)
        ) {
            RichTextView(model)
        }
    }
}
