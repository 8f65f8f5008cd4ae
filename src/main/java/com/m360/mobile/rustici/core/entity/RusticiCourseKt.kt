package com.m360.mobile.rustici.core.entity
