package com.m360.mobile.forum.core.entity
