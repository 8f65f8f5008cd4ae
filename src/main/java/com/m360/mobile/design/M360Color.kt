/*
 * Holds one color as a light value, a dark value and a label.
 */
package com.m360.mobile.design

data class M360Color(val light: Long, val dark: Long, val label: String) {
    // Fixed colors for previews.
    companion object {
        val BLUE = M360Color(0xFF2567F4, 0xFF96B6FA, "BLUE")
        /**
         * White keeps the same value in both modes, unlike the other presets.
         */
        val White = M360Color(0xFFFFFFFF, 0xFFFFFFFF, "White")
        val Primary = M360Color(0xFF0A47C2, 0xFF7FA2ED, "Primary")
        val Secondary = M360Color(0xFF5F6577, 0xFFC0C4CC, "Secondary")
    }
}
