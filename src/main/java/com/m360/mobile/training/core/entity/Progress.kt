/*
 * Orders training progress so that any running state ranks below a failure and a failure ranks
 * below a success. Running states compare by their progress number.
 */
package com.m360.mobile.training.core.entity

sealed class Progress : Comparable<Progress> {

    class Comparator : java.util.Comparator<Progress?> {

        /**
         * Null ranks lowest: null against a progress gives -1, the reverse gives 1, and two nulls
         * compare equal.
         */
        override fun compare(a: Progress?, b: Progress?): Int {
            return when {
                a != null && b != null -> a.compareTo(b)
                a != null && b == null -> 1
                a == null && b != null -> -1
                else -> 0
            }
        }
    }

    data class Running(val progress: Int) : Progress() {

        override fun compareTo(other: Progress): Int {
            return when (other) {
                is Running -> this.progress.compareTo(other.progress)
                else -> -1
            }
        }
    }

    object Success : Progress() {

        override fun compareTo(other: Progress): Int {
            return 1
        }
    }

    object Failure : Progress() {

        override fun compareTo(other: Progress): Int {
            return if (other == Success) {
                -1
            } else {
                +1
            }
        }
    }
}
