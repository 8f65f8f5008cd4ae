package com.m360.mobile.company.core.entity
