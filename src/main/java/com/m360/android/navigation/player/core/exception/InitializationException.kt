/*
 * Exception type carrying no message or cause, so only its type conveys information.
 */
package com.m360.android.navigation.player.core.exception

class InitializationException() : Exception()
