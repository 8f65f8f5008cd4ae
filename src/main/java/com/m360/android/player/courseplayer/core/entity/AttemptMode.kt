/*
 * Defines a closed set of singleton attempt modes, each a fixed mix of four flags that default to
 * true. Only Examination turns offline off.
 */
package com.m360.android.player.courseplayer.core.entity

sealed class AttemptMode(
	val isActive: Boolean = true,
	val isOfflineEnabled: Boolean = true,
	val isCorrectionsEnabled: Boolean = true,
	val isSocialActionsEnabled: Boolean = true,
) {
	
	object Learning : AttemptMode()
	
	object Challenge : AttemptMode()
	
	object Training : AttemptMode(
		isCorrectionsEnabled = false,
		isSocialActionsEnabled = false,
	)
	
	object Examination : AttemptMode(
		isOfflineEnabled = false,
		isCorrectionsEnabled = false,
		isSocialActionsEnabled = false,
	)
	
	/**
	 * Inactive, so AttemptEntity opens a finished attempt at its end and never unlocks the next
	 * element.
	 */
	object Revision : AttemptMode(
		isActive = false,
	)
	
	object UnsuccessfulTrainingRevision : AttemptMode(
		isActive = false,
		isCorrectionsEnabled = false,
		isSocialActionsEnabled = false,
	)
}
