/*
 * Keeps one permutation of choice positions, the identity until enableShuffle reorders it in
 * place, and converts lists and indexes between original and displayed order.
 */
package com.m360.android.navigation.player.ui.element.presenter.question

class ChoicesShuffler(size: Int) {
    // Position i holds the original index of the choice shown at i
    val shuffledIndexes = (0 until size).toMutableList()

    fun <T> toShuffled(list: List<T>) = shuffledIndexes.map { list[it] }
    /**
     * Inverts toShuffled: with [2,0,1], shown [c,a,b] becomes [a,b,c].
     */
    fun <T> toOrdered(list: List<T>) = list.toMutableList().apply {
        shuffledIndexes.withIndex().forEach { (i, index) ->
            this[index] = list[i]
        }
    }

    fun toShuffledIndex(indexes: List<Int>): List<Int> = indexes.map { shuffledIndexes.indexOf(it) }
    fun toOrderedIndex(indexes: List<Int>): List<Int> = indexes.map { shuffledIndexes[it] }

    fun enableShuffle() {
        shuffledIndexes.shuffle()
    }
}
