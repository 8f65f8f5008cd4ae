package com.m360.mobile.richtext

import com.fleeksoft.ksoup.Ksoup
import com.fleeksoft.ksoup.nodes.Element

class RichTextMicrosoftWordSanitizer {

    fun sanitize(html: String): String {
        val document = Ksoup.parse(html)

        // Paragraph wrappers are unwrapped first so each li has only OutlineElement children,
        // which isMergeableList needs before lists are merged.
        unwrapListItemParagraphs(document)
        mergeConsecutiveListItems(document)
        // Class removal runs last, since the earlier steps find elements by these Word class
        // names.
        removeMicrosoftWordClasses(document)

        // Pretty printing is off so no whitespace is added between inline elements of the returned
        // body HTML.
        document.outputSettings().prettyPrint(false)

        return document.body().html()
    }

    // Selects all the li elements with the OutlineElement class from the received input.
    // Then unwraps each child with the Paragraph class, removing its tag but keeping the content
    // After the operation those paragraph wrappers disappear so only their content is kept inside the li
    private fun unwrapListItemParagraphs(
        element: Element,
    ) {
        element.select("li")
            .filter { it.isOutlineElement() }
            .forEach { li ->
                li.children()
                    .filter { it.isParagraph() }
                    .forEach { p -> p.unwrap() }
            }
    }

    // This has a couple of continuous operations.
    // Step 1 selects all elements below the root
    // Step 2 keeps only the elements that contain the ListContainerWrapper class
    // Step 3 removes the ListContainerWrapper tag but keeps the content, this will keep ol and ul elements inside
    // Step 4 filters out all the ol and ul elements that are not mergeable bullet lists
    // Step 5 iterates through the filtered elements
    // Step 6 for each element, we merge the first one with its next siblings as long as they accomplish the same filters
    private fun mergeConsecutiveListItems(
        element: Element,
    ) {
        element.select("*")
            .filter { it.isListContainerWrapper() }
            .forEach { wrapper -> wrapper.unwrap() }

        // The while loop has no body: each call appends one following mergeable sibling list, and
        // it stops at the first sibling that does not match.
        element.select("ul, ol")
            .filter { it.isMergeableList() }
            .forEach { list ->
                while (list.mergeNextList()) {
                }
            }
    }

    private fun removeMicrosoftWordClasses(parent: Element) {
        parent.select("*").forEach { element ->
            element.removeMicrosoftWordClasses()
        }
    }
}
