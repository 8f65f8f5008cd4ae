/*
 * Returns a randomly chosen value in about one call in ten while the isRandomPlayerErrorEnabled
 * config is on, and null otherwise.
 */
package com.m360.mobile.player.courseplayer.core.interactor.helper

import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.player.config.PlayerConfig
import kotlin.random.Random

class RandomErrorPicker(
    private val configRepository: ConfigRepository,
) {

    /**
     * Picks from a one-element array, so the result is 1 or null.
     */
    fun pick(): Int? = pick(arrayOf(1))

    fun <T> pick(values: Array<T>): T? {
        val enabled = configRepository.getConfigValue(
            PlayerConfig.isRandomPlayerErrorEnabled
        )
        if (!enabled) return null
        return pickRandomOrNull(values)
    }

    private fun <T> pickRandomOrNull(values: Array<T>): T? {
        // Throws on an empty array, since nextInt needs a positive bound.
        val index = Random.nextInt(values.size)
        // For example, a draw of 0.05 returns values[index], and a draw of 0.5 returns null.
        return if (Random.nextFloat() < NON_NULL_VALUE_RATE) values[index] else null
    }

    companion object Factory {
        private const val NON_NULL_VALUE_RATE = 0.1f
    }

}
