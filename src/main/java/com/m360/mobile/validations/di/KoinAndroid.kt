/*
 * Declares an empty Koin module, so loading it adds no bindings to the container.
 */
package com.m360.mobile.validations.di

import org.koin.core.module.Module
import org.koin.dsl.module

val platformModule: Module = module {
}
