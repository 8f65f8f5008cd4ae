/*
 * Sealed root of Factory and Single, which Module.define dispatches on.
 */
package com.m360.mobile.util.di

sealed interface DependencyDefinition<T>
