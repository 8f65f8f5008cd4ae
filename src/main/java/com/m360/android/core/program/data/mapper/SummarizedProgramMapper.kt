/*
 * Builds the lightweight SummarizedProgram from either an API widget response or a stored
 * RealmProgram. Both paths put author into company and resolve duration through DurationMapper.
 * Progress differs: the API path uses ProgressFactory.newInstanceFromProgram, while the Realm path
 * uses ProgressFactory.newInstance on the stored session progress.
 */
package com.m360.android.core.program.data.mapper

import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.program.data.api.entity.ApiProgramWidget
import com.m360.android.core.program.data.realm.entity.RealmProgram
import com.m360.android.core.training.mapper.DurationMapper
import com.m360.mobile.training.core.entity.ProgressFactory

class SummarizedProgramMapper(private val durationMapper: DurationMapper) {

    fun map(program: ApiProgramWidget): SummarizedProgram =
        SummarizedProgram(
            id = program._id,
            title = program.name,
            description = program.description,
            duration = durationMapper.map(
                duration = program.programDuration,
                durationTypeText = program.programDurationType
            ),
            company = program.author,
            progress = ProgressFactory.newInstanceFromProgram(
                userSessionProgress = program.userSessionProgress
            )
        )

    /**
     * id, name and author must be non-null, or the non-null assertions throw.
     */
    fun map(program: RealmProgram): SummarizedProgram =
        SummarizedProgram(
            id = program.id!!,
            title = program.name!!,
            company = program.author!!,
            description = program.description,
            progress = ProgressFactory.newInstance(
                realmValue = program.userSessionProgress,
            ),
            duration = durationMapper.map(program.duration, program.durationType)
        )
}
