/*
 * Declares the events that feed one download notification: items and bytes added, bytes finished,
 * shared-mode counts set and counted down, an error flag, and a debug message.
 */
package com.m360.android.offline.download;

public interface GlobalDownloadNotificationHandler {

  void addProgram();

  void addCourse();

  void addCourseElement();

  void addLength(long length, String debugLabel);

  void endLength(long length, String debugLabel);

  void addSharedCourses(int sharedCourseNumber);

  void endSharedCourse();

  void addSharedProgram(int sharedProgramNumber);

  void endSharedProgram();

  void error();

  void debugNotification(String value);
}
