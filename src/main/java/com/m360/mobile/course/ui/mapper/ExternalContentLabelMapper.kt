/*
 * Turns an external platform's name into the drawable id of its logo, or null when no logo is
 * listed for that name.
 */
package com.m360.mobile.course.ui.mapper

import com.m360.mobile.util.ui.Drawables

class ExternalContentLabelMapper {

  fun map(platformName: String): Int? {
    // Matching is exact and case-sensitive, so "edx", "Edx" or a name with extra spaces falls to
    // else and returns null, and callers must handle null.
    return when (platformName) {
      "OpenSesame" -> Drawables.getRes("opensesame")
      "LinkedIn Learning" -> Drawables.getRes("linkedinlearning")
      "Coursera" -> Drawables.getRes("coursera")
      "Skillsoft" -> Drawables.getRes("skillsoft")
      "Go1" -> Drawables.getRes("go1")
      "XOS" -> Drawables.getRes("xos")
      "edX" -> Drawables.getRes("edx")
      "LVMH" -> Drawables.getRes("lvmh")
      "Elephorm" -> Drawables.getRes("elephorm")
      "Busuu" -> Drawables.getRes("busuu")
      "Udemy" -> Drawables.getRes("udemy")
      "Louis Campus" -> Drawables.getRes("louiscampus")
      "PluralSight" -> Drawables.getRes("pluralsight")
      "fitforbanking" -> Drawables.getRes("fitforbanking")
      "OpenClassrooms" -> Drawables.getRes("openclassrooms")
      "Edflex" -> Drawables.getRes("edflex")
      else -> null
    }
  }
}
