/*
 * Turns an HTML template dark by adding white body text and darker heading, pre and code rules
 * inside its existing style block.
 */
package com.m360.android.richtext

internal object DarkModeTransformer {

    private const val DARK_STYLE_ADDITION = """
            body {
                color: #ffffff;
            }
            .mce-content-body h1 {
                border-bottom: 1px solid #333333;
            }
            .mce-content-body pre {
                background: #333333;
            }
            .mce-content-body code {
                background: #333333;
            }
            </style>
        """

    /**
     * Replaces every closing style tag with the extra rules plus a new closing tag; a template
     * without one comes back unchanged.
     */
    fun transformTemplate(template: String): String =
        template.replace("</style>", DARK_STYLE_ADDITION)
}
