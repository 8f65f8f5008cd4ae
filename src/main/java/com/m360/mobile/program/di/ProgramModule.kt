package com.m360.mobile.program.di

import com.m360.mobile.program.data.ProgramRepository
import com.m360.mobile.program.data.ApiProgramRepository
import com.m360.mobile.program.data.api.ProgramApi
import org.koin.dsl.module

/**
 * Each get() resolves at injection time, so this module needs the HttpClient definition loaded
 * too; factories build fresh instances per request.
 */
val programModule = module {
    // HTTP API built on the shared HttpClient.
    factory { ProgramApi(get()) }

    // Repository boundary backed by the API.
    factory<ProgramRepository> { ApiProgramRepository(get()) }
}
