/*
 * A singleton with no members, usable as a plain marker value for achievements navigation.
 */
package com.m360.mobile.achievements.ui.list.model

object AchievementsNavigation
