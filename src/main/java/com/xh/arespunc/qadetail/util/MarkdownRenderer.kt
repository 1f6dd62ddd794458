/*
 * Works line by line. Fence lines toggle code mode and are not copied. Every other line is styled
 * as code, a heading, a bullet or plain text, and appendInline styles the bold, code and italic
 * runs inside it.
 */
package com.xh.arespunc.qadetail.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.core.content.ContextCompat
import com.xh.arespunc.R

/**
 * Renders the Markdown of AI answers to styled text: headings, bullet lists, fenced and inline code,
 * bold and italic.
 */
class MarkdownRenderer(context: Context) {
    private val codeBackground = ContextCompat.getColor(context, R.color.color_f5f5f5)
    /**
     * Bold is tried before italic at each position, so "**a**" becomes bold "a" rather than italic
     * "*a*".
     */
    private val inline = Regex("\\*\\*(.+?)\\*\\*|`([^`]+)`|\\*([^*]+)\\*")

    fun render(markdown: String?): Spanned {
        val out = SpannableStringBuilder()
        var inCode = false
        markdown.orEmpty().lines().forEachIndexed { i, raw ->
            if (raw.trimStart().startsWith("```")) {
                inCode = !inCode
                return@forEachIndexed
            }
            // A newline goes before every written line except the first, so leading blank lines
            // and a leading fence add none.
            if (i > 0 && out.isNotEmpty()) out.append('\n')
            val start = out.length
            when {
                inCode -> {
                    out.append(raw)
                    code(out, start)
                }
                raw.startsWith("#") -> {
                    // Any run of leading # counts, with or without a space. "### A" is level 3 at
                    // 1.2x size and "# A" is 1.4x. Seven marks are capped at level 6 and leave one
                    // # in the text.
                    val level = raw.takeWhile { it == '#' }.length.coerceAtMost(6)
                    appendInline(out, raw.drop(level).trim())
                    out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    out.setSpan(RelativeSizeSpan(1.5f - level * 0.1f), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                Regex("^\\s*[-*+] ").containsMatchIn(raw) -> {
                    // Keeps only leading spaces as indent, so "  - item" becomes "  • item".
                    out.append(raw.takeWhile { it == ' ' }).append("• ")
                    appendInline(out, raw.trimStart().drop(2))
                }
                else -> appendInline(out, raw)
            }
        }
        return out
    }

    private fun appendInline(out: SpannableStringBuilder, text: String) {
        var last = 0
        for (m in inline.findAll(text)) {
            out.append(text, last, m.range.first)
            val start = out.length
            // Groups that did not match are empty strings, so the sum is just the matched text
            // without its markers.
            val (bold, code, italic) = m.destructured
            out.append(bold + code + italic)
            when {
                bold.isNotEmpty() -> out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                code.isNotEmpty() -> code(out, start)
                else -> out.setSpan(StyleSpan(Typeface.ITALIC), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            last = m.range.last + 1
        }
        out.append(text, last, text.length)
    }

    private fun code(out: SpannableStringBuilder, start: Int) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the next newline, out of the
        // span.
        out.setSpan(TypefaceSpan("monospace"), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        out.setSpan(BackgroundColorSpan(codeBackground), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
