/*
 * Renders rich text for manual checks. The activity shows a fixed sample in RichTextView: a
 * paragraph, a code block and a second paragraph. RichTextDebugScreen keeps pasted HTML, a
 * dark-mode flag and a collapsible flag in remembered state. On every recomposition it unescapes
 * the input, parses it through an injected RichTextParser, and shows the result in either
 * RichTextCollapsible or RichTextView over a background that matches the mode.
 */
package com.m360.android.richtext

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.EditText
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextParser
import org.koin.compose.koinInject

internal class RichTextDebugActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      RichTextView(
        richText = listOf(
          RichTextElement.Paragraph(
            texts = mutableListOf(RichTextElement.Paragraph.Text("My very nice code : ")),
          ),
          RichTextElement.Code(
            code = "let superHard = \"cool code here\"",
          ),
          RichTextElement.Paragraph(
            texts = mutableListOf(RichTextElement.Paragraph.Text("Look at my code.")),
          ),
        ),
      )
    }
  }
}

@Composable
private fun RichTextDebugScreen() {
    // This state survives recomposition but not a configuration change, because it uses remember
    // rather than rememberSaveable.
    var htmlInput by remember { mutableStateOf("") }
    var isDarkMode by remember { mutableStateOf(false) }
    var isCollapsible by remember { mutableStateOf(false) }
    val parser = koinInject<RichTextParser>()
    // Parsing runs directly in the composable body with no remember, so it repeats on every
    // recomposition, including each keystroke and either toggle.
    val parsedHtml = parser.parse(rawHtml = formatParsedHtml(htmlInput), isDarkModeEnforced = isDarkMode)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EditText(
            modifier = Modifier.fillMaxWidth(),
            label = "Paste html",
            value = htmlInput,
            maxLines = 5,
            onValueChange = { htmlInput = it },
        )
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons take weight 1f, so they split the row width equally; the second also
            // adds an 8 dp gap at its start.
            M360Button(
                modifier = Modifier.weight(1f),
                text = getModeButtonString(mode = isDarkMode),
                onClick = { isDarkMode = !isDarkMode },
                style = M360ButtonStyle.Primary,
            )
            M360Button(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                text = "Collapsible",
                onClick = { isCollapsible = !isCollapsible },
                style = M360ButtonStyle.Primary,
            )
        }
        Divider(modifier = Modifier.padding(vertical = 16.dp))
        // Only this output column scrolls, while the input field and buttons stay fixed above it.
        Column(
            modifier = Modifier
                .verticalScroll(state = rememberScrollState())
                .background(getModeBackgroundColor(isDarkMode)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both views rely on colors already set during parsing.
            if (isCollapsible) {
                // The collapsible flag never reaches the parser, so both branches render the same
                // elements.
                RichTextCollapsible(
                    richText = parsedHtml,
                )
            } else {
                RichTextView(
                    richText = parsedHtml,
                )
            }
        }
    }
}

/**
 * A pasted a\nb, where the backslash is a typed character, becomes a, a newline, then b. Any other
 * backslash sequence is left as typed.
 */
private fun formatParsedHtml(html: String): String {
    // Turns literal "\n" and "\"" sequences in the pasted text into real new lines and quotes.
    return html.replace("\\n", "\n").replace("\\\"", "\"")
}

private fun getModeButtonString(mode: Boolean): String {
    // The label names the mode a tap switches to: true (dark on) gives "light mode" and false
    // gives "dark mode".
    val label = if (mode) "light" else "dark"

    return "$label mode"
}

@Composable
private fun getModeBackgroundColor(mode: Boolean): Color {
    return if (mode) {
        // The true branch is the dark-mode backdrop; false gives white.
        Color(0xFF212121)
    } else {
        Color.White
    }
}
