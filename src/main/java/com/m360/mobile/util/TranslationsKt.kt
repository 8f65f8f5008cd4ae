/*
 * BackendContent is just Body; its Content parameter never changes the type.
 */
package com.m360.mobile.util

typealias BackendContent<Body, Content> = Body
