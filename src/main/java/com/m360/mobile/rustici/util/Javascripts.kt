/*
 * Kotlin strings of JavaScript to inject into a web page: one adds header flexbox styles, the
 * other redirects window.close.
 */
package com.m360.mobile.rustici.util

object Javascripts {
    /**
     * A getter rebuilds the string on each read; the script appends a style element to
     * document.head.
     */
    val ENABLE_FLEXBOX_LAYOUT_ON_HEADER: String
        get() {
            return """(function() {
    const style = document.createElement('style');
    style.textContent = `
        .rscp-header-row {
            display: flex !important;
            justify-content: space-between !important;
        }
        
        #rscp-header-menu-container {
            margin-left: auto !important;
        }
    `;
    document.head.appendChild(style);
})();""".trimIndent()
        }

    /**
     * Calling window.close then navigates to a fixed course-close URL instead of closing the
     * window.
     */
    const val SETUP_WINDOW_CLOSE_REDIRECTION: String = """
        window.close = function() { 
            location.href = 'http://course/close';
        }
    """
}
