/*
 * Builds a timed list of urge banner events from one question's ranks: a banner for the first
 * answer, a banner once most challengers have answered, and hide events. Ranks are sorted by
 * response time, so each banner's delay is a response time. Every banner is followed by a hide
 * BANNER_DURATION later, unless the next banner starts first.
 */
package com.m360.mobile.challenge.ui.player.presenter

import com.m360.mobile.challenge.core.model.ChallengeRanking
import kotlin.math.ceil

object GetUrgeBannerEvents {

    private const val MOST_BANNER_RATIO = 0.7f
    private const val BANNER_DURATION = 3000

    fun getUrgeBanners(ranks: List<ChallengeRanking.Rank>): List<UrgeBannerEvent> {
        // Ranks with no question score or response time sort last, so they never count among the
        // earliest answerers.
        val sortedRanks = ranks.sortedBy { it.questionScore?.responseTime ?: Int.MAX_VALUE }
        val urgeBannerCandidates = listOf(
            getFirstAnswerBanner(sortedRanks),
            getMostAnswerBanner(sortedRanks),
        ).filterNotNull()
        return addHideBannerEvents(urgeBannerCandidates)
    }

    private fun getFirstAnswerBanner(sortedRanks: List<ChallengeRanking.Rank>): UrgeBannerEvent? {
        // An empty rank list or a first rank without a response time gives no first banner.
        val firstRank = sortedRanks.firstOrNull() ?: return null
        val firstElapsed = firstRank.questionScore?.responseTime ?: return null
        return UrgeBannerEvent.first(firstElapsed, firstRank.challengerId)
    }

    private fun getMostAnswerBanner(ranks: List<ChallengeRanking.Rank>): UrgeBannerEvent? {
        // With 5 ranks, ceil(5 * 0.7) = 4, so the banner fires at the 4th fastest response time
        // and lists the first 4 challengers; if that rank has not answered, no banner is made.
        val index = ceil(ranks.size * MOST_BANNER_RATIO).toInt()
        val rank = ranks.getOrNull(index - 1) ?: return null
        val elapsed = rank.questionScore?.responseTime ?: return null

        return UrgeBannerEvent.most(
            elapsed,
            ranks.take(index).map(ChallengeRanking.Rank::challengerId),
        )
    }

    private fun addHideBannerEvents(bannerEvents: List<UrgeBannerEvent>): List<UrgeBannerEvent> =
        buildList {
            bannerEvents.forEachIndexed { index, bannerEvent ->
                val hideEvent = UrgeBannerEvent.hide(bannerEvent.delay + BANNER_DURATION)
                val nextBanner = bannerEvents.getOrNull(index + 1)
                add(bannerEvent)
                // With a first banner at 1000 and a most banner at 2500, the hide at 4000 is
                // dropped because the next banner replaces the first one; the last banner's hide
                // at 5500 is always added.
                if (nextBanner == null || (nextBanner.delay > hideEvent.delay)) {
                    add(hideEvent)
                }
            }
        }
}
