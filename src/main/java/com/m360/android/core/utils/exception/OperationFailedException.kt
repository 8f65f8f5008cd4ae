package com.m360.android.core.utils.exception

/**
 * An operation that the server did not carry out; the attempt interactors and the program details
 * presenter catch it.
 */
class OperationFailedException : Exception()
