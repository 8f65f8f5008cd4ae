/*
 * Screen states for the program modules view: loading, error, or the module list with the selected
 * item.
 */
package com.m360.android.navigation.program.modules.model

import com.m360.mobile.design.ModuleUiModel

sealed class ProgramModulesUiModel {
    object Loading : ProgramModulesUiModel()
    object Error : ProgramModulesUiModel()
    data class Content(val modules: List<ModuleUiModel>, val currentItem: Int) : ProgramModulesUiModel()
}
