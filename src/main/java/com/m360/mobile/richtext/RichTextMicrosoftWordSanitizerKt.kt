/*
 * Element helpers for the list sanitizer. Predicates recognise list markup by tag and by class
 * name. A merge step folds an adjacent matching list into the current one, and a class filter
 * strips the known editor classes. Every class check is a whole-name regex match, so a class that
 * only contains a pattern does not count.
 */
@file:JvmName("RichTextMicrosoftWordSanitizerKt")

package com.m360.mobile.richtext

import com.fleeksoft.ksoup.nodes.Element

/**
 * Each pattern must match the entire class name, so BCX\d+ strips BCX12 but keeps xBCX12.
 */
private val microsoftWordClasses = listOf(
    "AdvancedProofingIssueV2Themed".toRegex(),
    "BCX\\d+".toRegex(),
    "BulletListStyle\\d+".toRegex(),
    "EOP".toRegex(),
    "ListContainerWrapper".toRegex(),
    "Ltr".toRegex(),
    "MacChromeBold".toRegex(),
    "NormalTextRun".toRegex(),
    "OutlineElement".toRegex(),
    "Paragraph".toRegex(),
    "SCXW\\d+".toRegex(),
    "TextRun".toRegex(),
    "Underlined".toRegex(),
)

// both the first and the siblings need to:
// - be an ol or ul
// - have the same classes (which should contain BulletListStyle)
internal fun Element.isMergeableList(): Boolean =
    isBulletListStyle() &&
        !children().any { !it.isOutlineElement() } &&
        (children().all { it.classNames() == firstElementChild()?.classNames() })

/**
 * Returns true after moving the next sibling's children to the end of this list and removing that
 * sibling. The sibling must be mergeable and have exactly the same class set. The caller repeats
 * until false, so three adjacent matching lists collapse into the first.
 */
internal fun Element.mergeNextList(): Boolean {
    val nextSibling = nextElementSibling()
    if (nextSibling != null && nextSibling.isMergeableList() && nextSibling.classNames() == classNames()) {
        nextSibling.children().forEach { appendChild(it) }
        nextSibling.remove()
        return true
    }
    return false
}

internal fun Element.removeMicrosoftWordClasses() {
    // Keeps only the class names that match none of the patterns and writes them back as a set. An
    // element whose classes are all listed ends up with no classes.
    classNames().filter { className ->
        microsoftWordClasses.all { !className.matches(it) }
    }.also { classNames(it.toSet()) }
}

private fun Element.isBulletListStyle(): Boolean =
    tagName() in listOf("ol", "ul") &&
        classNames().any { it.matches("BulletListStyle\\d+".toRegex()) }

internal fun Element.isListContainerWrapper(): Boolean =
    classNames().any { className -> className.matches("ListContainerWrapper".toRegex()) }

internal fun Element.isOutlineElement(): Boolean =
    tagName() == "li" &&
        classNames().any { className -> className.matches("OutlineElement".toRegex()) }

internal fun Element.isParagraph(): Boolean =
    classNames().any { className -> className.matches("Paragraph".toRegex()) }
