/*
 * Makes ProgramTemplate another name for Program, so template ids share Program's type.
 */
@file:JvmName("ProgramSessionKt")

package com.m360.mobile.program.core.entity

typealias ProgramTemplate = Program
