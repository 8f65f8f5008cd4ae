/*
 * Marker interface with no members, used to type attempt ids such as Id<IAttempt>.
 */
package com.m360.mobile.attempt.core.entity

interface IAttempt
