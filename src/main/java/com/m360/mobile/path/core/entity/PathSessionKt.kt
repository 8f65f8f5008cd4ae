package com.m360.mobile.path.core.entity
