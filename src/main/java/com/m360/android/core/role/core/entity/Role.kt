/*
 * Enumerates member roles, used as keys when members are loaded by role.
 */
package com.m360.android.core.role.core.entity

enum class Role {
  OWNER,
  ADMIN,
  COACH,
  AUTHOR,
  TUTOR,
  LEARNER
}
