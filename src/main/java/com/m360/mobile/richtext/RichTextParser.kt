/*
 * Turns an HTML rich-text body into a flat list of RichTextElement blocks for native rendering.
 * parse runs the body through the Word sanitizer, wraps it in a div, optionally applies the
 * dark-mode adapter, then parses it with Ksoup and walks the DOM recursively, dispatching on tag
 * name. Inline styling lives on formatStack: each withFormats call pushes the parent's format map
 * merged with new formats and pops it afterwards, and appended text takes a snapshot of the top
 * map, or of mergedFormats when the stack is empty. Text is gathered into Paragraph elements that
 * stay open while their bottom margin is 0; block tags close them by setting a margin, while code
 * blocks, tables and some images become elements of their own.
 */
package com.m360.mobile.richtext

import com.fleeksoft.ksoup.Ksoup
import com.fleeksoft.ksoup.nodes.Element
import com.fleeksoft.ksoup.nodes.Node
import com.fleeksoft.ksoup.nodes.TextNode
import com.m360.mobile.design.Colors
import com.m360.mobile.util.isValidUrl
import com.m360.mobile.util.log.Logger
import kotlin.math.absoluteValue

/**
 * Parse state is kept in fields that every parse call overwrites, so calls on one instance must
 * not overlap.
 */
class RichTextParser(
    private val sanitizer: RichTextMicrosoftWordSanitizer,
    private val darkModeAdapter: RichTextDarkModeAdapter,
) {

    /**
     * Output being built; its last entry decides whether new text joins an open paragraph or
     * starts a new one.
     */
    private val parsedRichText = mutableListOf<RichTextElement>()
    /**
     * Each entry is a complete map (inherited plus added formats), so the top entry alone
     * describes the current style; an empty stack means mergedFormats applies.
     */
    private val formatStack = mutableListOf<Map<String, RichTextFormat>>()
    private var mergedFormats = mapOf<String, RichTextFormat>()
    private var isDarkModeEnforced = false
    /**
     * Consulted only to drop mentions flagged as disabled.
     */
    private var mentions = emptyList<Mention>()

    data class Mention(val id: String, val isGroup: Boolean, val isDisabled: Boolean)

    fun parse(
        rawHtml: String,
        isDarkModeEnforced: Boolean = false,
        defaultFormats: List<RichTextFormat> = emptyList(),
        mentions: List<Mention> = emptyList(),
    ): List<RichTextElement> {
        // Cleared first so output or stack entries from an earlier call cannot leak into this one.
        parsedRichText.clear()
        formatStack.clear()

        val sanitizedHtml = sanitizer.sanitize(rawHtml)

        val formattedHtml = formattedBody(sanitizedHtml)

        val adaptedHtml = when (isDarkModeEnforced) {
            true -> darkModeAdapter.adapt(formattedHtml)
            false -> formattedHtml
        }

        // With Map plus, the caller's defaultFormats replace built-in entries under the same key,
        // e.g. a caller FontSize overrides the 16 default. Must be set before the walk, since text
        // outside any withFormats uses it.
        mergedFormats = computedDefaultFormats(isDarkModeEnforced) + defaultFormats.toFormatMap()
        this.isDarkModeEnforced = isDarkModeEnforced
        this.mentions = mentions

        val document = Ksoup.parse(adaptedHtml)
        parseChildren(document.body())
        // toList returns a copy, so the next parse clearing parsedRichText does not empty an
        // earlier result.
        return parsedRichText.toList()
    }

    /**
     * The base text colour is the dark or light variant of Colors.onBackgroundNight, converted to
     * an Int.
     */
    private fun computedDefaultFormats(isDarkModeEnforced: Boolean): Map<String, RichTextFormat> {
        return listOf(
            RichTextFormat.FontSize(DEFAULT_FONT_SIZE),
            RichTextFormat.Color(
                when (isDarkModeEnforced) {
                    true -> Colors.onBackgroundNight.dark
                    false -> Colors.onBackgroundNight.light
                }.toInt(),
            ),
        ).toFormatMap()
    }

    private fun parseChildren(element: Element) {
        element.childNodes().forEach { node ->
            parse(node)
        }
    }

    /**
     * Nodes that are neither elements nor text, such as comments, produce nothing.
     */
    private fun parse(node: Node) {
        when (node) {
            is Element -> parseElement(element = node)
            is TextNode -> appendText(textNode = node)
        }
    }

    private fun parseElement(element: Element) {
        // Tags not listed are only logged, and neither they nor their children produce output;
        // b/strong, i/em, s/strike and div/section share handlers.
        when (element.tagName()) {
            "article" -> parseArticle(element)
            "a" -> parseLink(element)
            "b" -> parseStrong(element)
            "blockquote" -> parseBlockquote(element)
            "br" -> parseLineBreak()
            "code" -> parseCode(element)
            "div" -> parseDivOrSection(element)
            "em" -> parseItalic(element)
            "figcaption" -> parseFigcaption(element)
            "figure" -> parseFigure(element)
            "h1" -> parseHeading(element, H1_FONT_SIZE, listOf(RichTextFormat.Underline))
            "h2" -> parseHeading(element, H2_FONT_SIZE)
            "h3" -> parseHeading(element, H3_FONT_SIZE)
            "h4" -> parseHeading(element, H4_FONT_SIZE)
            "h5" -> parseHeading(element, H5_FONT_SIZE)
            "h6" -> parseHeading(element, H6_FONT_SIZE)
            "i" -> parseItalic(element)
            "img" -> parseImage(element)
            "li" -> parseListElement(element)
            "ol" -> parseList(element)
            "p" -> parseParagraph(element)
            "pre" -> parsePreformatted(element)
            "s" -> parseStruck(element)
            "section" -> parseDivOrSection(element)
            "span" -> parseSpan(element)
            "strike" -> parseStruck(element)
            "strong" -> parseStrong(element)
            "table" -> parseTable(element)
            "u" -> parseUnderline(element)
            "ul" -> parseList(element)
            else -> Logger.debug { "Unknown tag: ${element.tagName()}" }
        }
    }

    private fun parseArticle(element: Element) {
        parseChildren(element = element)
    }

    private fun parseImage(element: Element) {
        // The URL comes only from the innermost format map, so an image inside a valid anchor gets
        // that link; outside any withFormats it is null.
        val url = formatStack.lastOrNull()
            ?.get(RichTextFormat.Link::class.simpleName)
            ?.let { it as? RichTextFormat.Link }
            ?.url

        val formats = (formatStack.lastOrNull() ?: mergedFormats).values.toList()
        // The image parser may return null, in which case nothing is added.
        RichTextImageParser.parseImage(element, url, formats)?.let { parsedRichText.add(it) }
    }

    private fun parseFigure(element: Element) {
        parseChildren(element = element)
    }

    private fun parseFigcaption(element: Element) {
        withFormats(
            listOf(
                RichTextFormat.Alignment(RichTextFormat.Align.CENTER),
                RichTextFormat.Indent(0f),
            ),
        ) {
            // The newline puts the caption on its own line when it would otherwise join the open
            // paragraph.
            appendText(text = "\n")
            parseChildren(element = element)
            setMarginToLastParagraph()
        }
    }

    private fun parseLink(node: Element) {
        val url = node.attribute("href")
        // A missing or invalid href adds no Link format, but the children are still rendered with
        // the inherited formats.
        val formats = listOfNotNull(
            url?.takeIf { isValidUrl(it.value) }?.let {
                RichTextFormat.Link(it.value)
            },
        )
        withFormats(formats) {
            parseChildren(element = node)
        }
    }

    private fun parseListElement(node: Element) {
        val alignments = RichTextStyleParser.parseIndentAndAlignments(node)
        // Every item except the first element child starts on a new line.
        appendNewLineIfNotFirst(node)
        withFormats(alignments) {
            val prefix = RichTextListParser.getMarkerWithIndent(node)
            // Only the marker is bold; the item's children get the alignment formats without Bold.
            withFormats(listOf(RichTextFormat.Bold)) {
                appendText(TextNode(prefix))
            }
            parseChildren(node)
        }
    }

    private fun appendNewLineIfNotFirst(node: Element) {
        val isFirst = node.elementSiblingIndex() == 0
        if (!isFirst) {
            appendText(text = "\n")
        }
    }

    private fun parseList(node: Element) {
        // A first-level list is set off by a newline before and after; a sublist gets one before
        // so its items start below the parent item's text.
        val isFirstLevelList = RichTextListParser.isFirstLevelList(node)
        if (isFirstLevelList) {
            appendText(text = "\n")
        }

        val isSublist = RichTextListParser.isSublist(node)
        if (isSublist) {
            appendText(text = "\n")
        }

        parseChildren(node)

        if (isFirstLevelList) {
            appendText(text = "\n")
        }
    }

    private fun parsePreformatted(node: Element) {
        parseChildren(node)
    }

    private fun parseCode(node: Element) {
        // Code directly inside pre becomes a standalone Code block; anywhere else it is styled
        // inline.
        val isCodeBlock = node.parent()?.tagName() == "pre"
        if (isCodeBlock) {
            parseCodeBlock(node)
        } else {
            parseInlineCode(node)
        }
    }

    private fun parseCodeBlock(node: Element) {
        // The whole text is kept as one plain string, with no formats.
        val currentText = node.text()

        parsedRichText.add(RichTextElement.Code(code = currentText))
    }

    private fun parseInlineCode(node: Element) {
        withFormats(listOf(RichTextFormat.Code(isDarkModeEnforced))) {
            appendText(text = node.text())
        }
    }

    private fun parseTable(node: Element) {
        // The table is kept as raw outer HTML; its children are not walked.
        val element = RichTextElement.Table(html = node.outerHtml())
        parsedRichText.add(element)
    }

    private fun parseHeading(
        node: Element,
        size: Float,
        formats: List<RichTextFormat> = emptyList(),
    ) {
        // h1 also gets Underline; each heading size overrides any inherited FontSize.
        withFormats(formats + listOf(RichTextFormat.FontSize(size), RichTextFormat.Bold)) {
            parseChildren(node)
        }
        // Applied after the pop, to whatever paragraph is last, closing it.
        setMarginToLastParagraph()
    }

    private fun parseBlockquote(node: Element) {
        // Indent 0 overrides any inherited indent inside the quote.
        withFormats(
            listOf(
                RichTextFormat.Indent(indent = 0f),
                RichTextFormat.Italic,
            ),
        ) {
            parseChildren(node)
        }
        setMarginToLastParagraph()
    }

    private fun parseStrong(node: Element) {
        withFormats(listOf(RichTextFormat.Bold)) {
            parseChildren(node)
        }
    }

    private fun parseItalic(node: Element) {
        withFormats(listOf(RichTextFormat.Italic)) {
            parseChildren(node)
        }
    }

    private fun parseParagraph(p: Element) {
        val formats = RichTextStyleParser.parseIndentAndAlignments(p)
        withFormats(formats) {
            parseChildren(p)
        }
        setMarginToLastParagraph()
    }

    /**
     * A non-zero margin closes the paragraph, because appendText only extends a Paragraph whose
     * margin is 0. Nothing happens when the last element is not a Paragraph.
     */
    private fun setMarginToLastParagraph(bottomMargin: Int = PARAGRAPH_MARGIN) {
        val lastParagraph = parsedRichText.lastOrNull() as? RichTextElement.Paragraph ?: return
        lastParagraph.bottomMargin = bottomMargin
    }

    private fun parseLineBreak() {
        appendText(text = "\n")
    }

    private fun parseStruck(node: Element) {
        withFormats(listOf(RichTextFormat.Struck)) {
            parseChildren(node)
        }
    }

    private fun parseUnderline(node: Element) {
        withFormats(listOf(RichTextFormat.Underline)) {
            parseChildren(node)
        }
    }

    private fun appendText(textNode: TextNode) {
        // Source newlines are dropped because line breaks come from br and block tags, which
        // append their own newline.
        val text = textNode.getWholeText().replace("\n", "")
        if (text.isEmpty()) return

        val parentTag = textNode.parent()?.tagName()

        // Text directly inside an anchor is not scanned for URLs, so it keeps the anchor's Link
        // format.
        if (parentTag == "a") {
            appendText(text = text)
        } else {
            appendTextWithFormattedLinks(text = text)
        }
    }

    private fun appendTextWithFormattedLinks(text: String) {
        // Index just past the previous match; plain text between matches is appended with the
        // current formats.
        var lastLinkWasAdded = 0

        URL_PATTERN.findAll(text).forEach { linkMatch ->
            val linkValue = linkMatch.value
            val linkStartIndex = linkMatch.range.first
            val linkEndIndex = linkMatch.range.last + 1

            val textToFormat = text.substring(lastLinkWasAdded, linkStartIndex)
            appendText(text = textToFormat)

            withFormats(listOf(RichTextFormat.Link(linkValue))) {
                appendText(text = linkValue)
            }

            lastLinkWasAdded = linkEndIndex
        }

        text
            .substring(lastLinkWasAdded)
            .takeIf { it.isNotEmpty() }
            ?.let { appendText(text = it) }
    }

    private fun appendText(text: String) {
        // Formats are copied into a list now, so later stack changes do not affect this text.
        val currentFormats = formatStack.lastOrNull() ?: mergedFormats
        val lastParagraph = parsedRichText.lastOrNull()
        val paragraphText = RichTextElement.Paragraph.Text(text = text, formats = currentFormats.values.toList())

        // Text joins the last paragraph only while it is still open (margin 0); otherwise a new
        // open paragraph starts.
        if (lastParagraph is RichTextElement.Paragraph && lastParagraph.bottomMargin == 0) {
            lastParagraph.texts.add(paragraphText)
        } else {
            parsedRichText.add(
                RichTextElement.Paragraph(
                    texts = mutableListOf(paragraphText),
                    bottomMargin = 0,
                ),
            )
        }
    }

    private fun parseDivOrSection(node: Element) {
        // Separates this block from the previous sibling, unless it is the first element child or
        // has no text.
        appendNewLineAfterPreviousElement(node)

        val formats = RichTextStyleParser.parseIndentAndAlignments(node)
        withFormats(formats) {
            parseChildren(node)
        }
    }

    private fun appendNewLineAfterPreviousElement(element: Element) {
        // elementSiblingIndex counts only element siblings, so leading text nodes do not make the
        // block non-first.
        val isFirstChild = element.elementSiblingIndex() == 0
        val hasText = element.text().isNotEmpty()

        if (!isFirstChild && hasText) {
            appendText(text = "\n")
        }
    }

    private fun parseMention(node: Element): RichTextFormat.Mention? {
        // Only spans with class "mention" and data-collection "users" or "groups" count as
        // mentions.
        if (!node.hasClass("mention")) return null
        val collection = node.attr("data-collection")
        val shouldParse = collection == "users" || collection == "groups"
        if (!shouldParse) return null

        val isGroup = collection == "groups"
        val mentionId = node.id()
        // An id absent from the list still becomes a mention; only a matching disabled entry
        // leaves the span without a Mention format.
        val mention = mentions.firstOrNull { it.id == mentionId }

        if (mention?.isDisabled == true) return null

        return RichTextFormat.Mention(
            url = "$MENTION_SCHEME://?id=$mentionId",
            isGroup = isGroup,
        )
    }

    private fun parseSpan(node: Element) {
        val formats = mutableListOf<RichTextFormat>()

        parseMention(node)?.let(formats::add)
        RichTextStyleParser.parseColor(node)?.let {
            formats.add(RichTextFormat.Color(it, isDarkModeEnforced))
        }
        RichTextStyleParser.parseBackgroundColor(node)?.let {
            formats.add(RichTextFormat.BackgroundColor(it, isDarkModeEnforced))
        }
        RichTextStyleParser.parseFontSize(node)?.let {
            // Web font sizes are shrunk and clamped for mobile before use.
            formats.add(RichTextFormat.FontSize(computeMobileAdaptedFontSize(it)))
        }
        if (RichTextStyleParser.parseIsUnderline(node)) {
            formats.add(RichTextFormat.Underline)
        }
        if (RichTextStyleParser.parseIsStruck(node)) {
            formats.add(RichTextFormat.Struck)
        }

        withFormats(formats) {
            parseChildren(node)
        }
    }

    private fun withFormats(formats: List<RichTextFormat>, action: () -> Unit) {
        // New formats replace inherited ones with the same key, and the map pushed here is popped
        // after action, so nested calls restore the parent's style.
        val currentFormats = formatStack.lastOrNull() ?: mergedFormats
        val newFormats = currentFormats + formats.toFormatMap()

        formatStack.add(newFormats)
        action()
        formatStack.removeAt(formatStack.lastIndex)
    }

    // Bodies already wrapped in a div are kept untouched; others are wrapped and cleaned up.
    private fun formattedBody(body: String): String {
        // Only an exact "<div>" prefix counts; "<div class=...>" is still wrapped.
        if (body.startsWith("<div>")) return body
        return "<div>$body</div>"
            .replace("<div><br/></div>", "<br>")
            .replace("&amp;nbsp;", " ")
            .replace("&nbsp;", " ")
    }

    companion object {

        const val MENTION_SCHEME = "mention.example"
        const val PARAGRAPH_MARGIN = 8
        const val INDENT_FACTOR = 0.8f

        /**
         * For 14 the result is 12; for 11 it is 10 (raised to MIN_FONT_SIZE); for 1200 it is 999.
         */
        fun computeMobileAdaptedFontSize(fontSize: Float): Float {
            val mobileFontSize = fontSize + FONT_SIZE_OFFSET
            return mobileFontSize.coerceIn(MIN_FONT_SIZE, MAX_FONT_SIZE)
        }

        private const val MIN_FONT_SIZE = 10f
        private const val MAX_FONT_SIZE = 999f
        /**
         * Evaluates to -2, since unary minus applies after absoluteValue.
         */
        private val FONT_SIZE_OFFSET = -2f.absoluteValue

        private const val DEFAULT_FONT_SIZE = 16f

        private const val H1_FONT_SIZE = 20f
        private const val H2_FONT_SIZE = 18f
        private const val H3_FONT_SIZE = 17f
        private const val H4_FONT_SIZE = 16f
        private const val H5_FONT_SIZE = 15f
        private const val H6_FONT_SIZE = 14f

        private val URL_PATTERN = "(?i)\\b(https?://|www\\.)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]".toRegex()
    }
}
