/*
 * Sealed base for step models; its subclasses must live in the same package and module.
 */
package com.m360.mobile.design

sealed class StepUiModel
