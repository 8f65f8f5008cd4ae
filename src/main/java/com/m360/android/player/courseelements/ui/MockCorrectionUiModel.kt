package com.m360.android.player.courseelements.ui

import com.m360.android.player.correction.CorrectionContract

/**
 * The correction body of a question type that has no correction view of its own: it holds nothing.
 */
class MockCorrectionUiModel : CorrectionContract.BodyUiModel
