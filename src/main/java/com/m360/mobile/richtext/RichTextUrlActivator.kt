package com.m360.mobile.richtext

/**
 * Service responsible for working with the links contained in a rich text.
 */
class RichTextUrlActivator {

    /**
     * Adds an anchor tag around the urls in [body].
     *
     * @param body The text in which the links are to be converted into anchor tags.
     * @return The text containing anchors.
     */
    fun activate(body: String): String {
        var newBody: String = body
        var nextIntegerToTest = 0
        var matchResult: MatchResult? = getNextNotTaggedLinks(newBody, urlPattern, nextIntegerToTest)
        while (matchResult != null) {
            val urlStr: String = matchResult.value
            val indexOfUrl: IntRange = matchResult.range
            val linkTag = "<a href=\"$urlStr\">$urlStr</a>"
            newBody = newBody.replaceRange(indexOfUrl, linkTag)
            // Resume just past the inserted tag so the URL now inside the href and the link text
            // is not matched again; e.g. a match at 10 with a 40-char tag resumes at 50.
            nextIntegerToTest = indexOfUrl.first + linkTag.length
            matchResult = getNextNotTaggedLinks(newBody, urlPattern, nextIntegerToTest)
        }
        return newBody
    }

    /**
     * Returns the next non-tagged links, or null if there is no next link.
     *
     * @param body The text in which the url are to be converted into anchor tags.
     * @param urlPattern The pattern used to find url.
     * @param from Index from where to look for text.
     *
     * @return The next non-tagged links, or null if there is no next link.
     */
    private fun getNextNotTaggedLinks(body: String, urlPattern: Regex, from: Int): MatchResult? {
        var matchResult: MatchResult? = urlPattern.find(body, from)
        while (matchResult != null) {
            val matchLink = matchResult.range

            val indexOfLinkAnchorIn = body.indexOf("<a", matchLink.first)
            val indexOfLinkAnchorOut = body.indexOf("</a>", matchLink.first)
            // A URL right after a quote preceded by '=' is an attribute value such as href="..."
            // and is skipped.
            val previousIsSimpleQuote = body.getOrNull(matchLink.first - 1) in listOf('\'', '"')
            val includeEqualChar =
                !(previousIsSimpleQuote && body.getOrNull(matchLink.first - 2) == '=')
            // A URL counts as already tagged only when a closing "</a>" follows it before any new
            // "<a"; no "</a>" after it means it is free text.
            val nextLinkNotTagged = indexOfLinkAnchorOut == -1 ||
                    (indexOfLinkAnchorIn != -1 && indexOfLinkAnchorIn < indexOfLinkAnchorOut)

            val isNotTagged = includeEqualChar && nextLinkNotTagged
            if (isNotTagged) {
                return matchResult
            }
            // Search again just past the rejected match; returns null once no candidate is left.
            matchResult = urlPattern.find(body, matchLink.last + 1)
        }

        return null
    }

    private val urlPattern =
        Regex("(?:https?://|(?<!://)www\\.)(?:[-\\w\\p{L}@:%+~#=]+\\.)+[\\w\\p{L}-]+[-\\w\\p{L}()@:%+~#=.&/?]*")
}
