package com.m360.mobile.challenge.ui.player.presenter

import com.m360.mobile.challenge.core.model.ChallengeRanking
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Banner updates run on children of one shared Job, so cancel() stops all pending updates while
 * the timer stays reusable.
 */
class UrgeBannerTimer(val updateUrgeBanner: (UrgeBanner?) -> Unit) {

    private val job = Job()

    // Each event shows (or hides, when its banner is null) the urge banner after its delay.
    suspend fun launch(ranks: List<ChallengeRanking.Rank>) = coroutineScope {
        // Every event is scheduled at once and each delay counts from launch, not from the
        // previous event.
        GetUrgeBannerEvents.getUrgeBanners(ranks).forEach { event ->
            launch(job) {
                delay(event.delay.toLong())
                updateUrgeBanner(event.banner)
            }
        }
    }.let { this }

    fun cancel() {
        // Only the children are cancelled, not the Job itself, so later launch() calls can still
        // schedule on it.
        job.cancelChildren()
    }
}
