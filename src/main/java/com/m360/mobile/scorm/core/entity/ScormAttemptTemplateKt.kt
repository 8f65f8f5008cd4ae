package com.m360.mobile.scorm.core.entity
