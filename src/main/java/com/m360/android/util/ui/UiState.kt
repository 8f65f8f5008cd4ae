/*
 * Models a screen's state as loading, empty, an error message, or content.
 */
package com.m360.android.util.ui

sealed class UiState<out T> {
    object Loading : UiState<Nothing>()
    object Empty : UiState<Nothing>()
    data class Error(val message: String) : UiState<Nothing>()
    data class Content<T>(val data: T) : UiState<T>()
}
