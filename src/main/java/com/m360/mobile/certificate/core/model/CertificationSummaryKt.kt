package com.m360.mobile.certificate.core.model
