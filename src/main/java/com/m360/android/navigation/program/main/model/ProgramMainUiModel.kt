/*
 * Models the program main screen as one state: Loading, Error, or Content wrapping a Program with
 * its id, name, image, user-count text and some user images.
 */
package com.m360.android.navigation.program.main.model

import com.m360.android.design.Image

internal sealed class ProgramMainUiModel {

    data class Content(
        val program: Program
    ) : ProgramMainUiModel()

    data class Program(
        val programId: String,
        val programImage: Image,
        val programName: String,
        val userCountText: String,
        val someUserImages: List<Image>
    )

    object Loading : ProgramMainUiModel()
    object Error : ProgramMainUiModel()
}
