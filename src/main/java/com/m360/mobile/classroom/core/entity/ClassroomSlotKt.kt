package com.m360.mobile.classroom.core.entity
