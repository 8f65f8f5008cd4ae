/*
 * Turns a MyPrograms workspace into the screen's Content model, making each non-empty training
 * list a titled section with its title read from ResourcesRepository and its trainings converted
 * by TrainingUiModelMapper.
 */
package com.m360.android.navigation.myprograms.presenter

import com.m360.android.R
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.workspace.core.interactor.MyPrograms
import com.m360.mobile.design.TrainingUiModel
import com.m360.android.navigation.myprograms.model.MyProgramsUiModel
import javax.inject.Inject

class MyProgramsUiModelMapper @Inject constructor(
   private val trainingUiModelMapper: TrainingUiModelMapper,
   private val resourcesRepository: ResourcesRepository,
) {

   fun map(workspace: MyPrograms, isOffline: Boolean): MyProgramsUiModel {
      // Sections keep the order assigned, open, awaiting correction, history; the count covers
      // only assigned and open trainings, so 2 assigned, 3 open and 4 completed give 5.
      return MyProgramsUiModel.Content(
         listOfNotNull(
            mapTrainingSection(R.string.programs_assigned, workspace.assigned),
            mapTrainingSection(R.string.programs_open, workspace.free),
            mapTrainingSection(R.string.parcours_en_attente_de_correction, workspace.notActionable),
            mapTrainingSection(R.string.historique_des_parcours, workspace.completed),
         ),
         workspace.assigned.size + workspace.free.size,
         isOffline,
      )
   }

   private fun mapTrainingSection(
      sectionTitleRes: Int,
      trainings: List<MyPrograms.Training>,
   ): Pair<String, List<TrainingUiModel>>? = if (trainings.isNotEmpty()) {
      resourcesRepository.getString(sectionTitleRes) to trainings.map(trainingUiModelMapper::map)
   } else {
      // A null section is dropped by listOfNotNull, so an empty list gets no title.
      null
   }
}
