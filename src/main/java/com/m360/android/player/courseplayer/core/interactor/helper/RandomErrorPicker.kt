/*
 * Picks a random value only while the debug repository's random player error flag is on, otherwise
 * null.
 */
package com.m360.android.player.courseplayer.core.interactor.helper

import com.m360.android.core.debug.core.boundary.DebugRepository
import javax.inject.Inject
import kotlin.random.Random

class RandomErrorPicker @Inject constructor(
    private val debugRepository: DebugRepository
) {

    fun <T> pick(values: Array<T>): T? {
        return if (!debugRepository.isRandomPlayerErrorEnabled) null
        else pickRandomOrNull(values)
    }

    fun pick(): Int? {
        return pick(arrayOf(1))
    }

    private fun <T> pickRandomOrNull(values: Array<T>): T? {
        // An empty array makes nextInt throw, since its bound must be positive.
        val valueIndex = Random.nextInt(values.size)
        val nullRate = Random.nextFloat()

        // nextFloat lies in [0, 1), so a value comes back only below 0.1, about one call in ten.
        return if (nullRate >= NON_NULL_VALUE_RATE) null
        else values[valueIndex]
    }

    companion object Factory {
        private const val NON_NULL_VALUE_RATE = .1f
    }
}
