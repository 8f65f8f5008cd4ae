package com.m360.mobile.util

/**
 * Allows to query and toggle a state for a set of items.
 * Each item's state is toggleable and can be toggled on or off.
 * All items are toggled on or off by default.
 */
class Toggler<T>(val defaultState: Boolean) {
    /**
     * Holds the items whose state is the opposite of defaultState.
     */
    private var toggledItems = mutableSetOf<T>()
    fun toggle(item: T) {
        // A second toggle removes the item again, restoring the default state.
        if (toggledItems.remove(item).not()) {
            toggledItems.add(item)
        }
    }

    fun isActive(item: T) = if (defaultState) {
        item !in toggledItems
    } else {
        item in toggledItems
    }
}
