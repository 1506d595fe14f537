/*
 * Renders a note and its joined reasons as one string in a single text view, styling only the
 * leading reasons part. The layout is inflated once in init and the text view reference is kept;
 * each setNoteAndReasons call rebuilds the whole text and span.
 */
package com.garvonix.features.chatfeed

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.ui.views.TextStyleSpan
import com.garvonix.utils.RemindTextUtils

/** Footer showing a note, prefixed by its reasons, which are styled with "PhoneCallReasons". */

class NoteChubbleFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    private val notesTextView: EnhancedTextView

    init {
        // Inflating with a null root drops the layout's own root params, so addView applies this
        // FrameLayout's defaults instead.
        addView(LayoutInflater.from(context).inflate(R.layout.view_note_chubble_footer, null))
        // Must follow addView, because findViewById only searches children already attached.
        notesTextView = findViewById(R.id.callNotesTextView)
    }

    private fun getReasonsText(reasons: Array<String>): String {
        return RemindTextUtils.joinArray(", ", reasons).toString()
    }

    fun setNoteAndReasons(note: String, reasons: Array<String>) {
        val stringBuilder = StringBuilder()
        val reasonsText = getReasonsText(reasons)
        // Reasons start at offset zero, so their length is also the end of the styled span.
        val reasonsLen = reasonsText.length

        if (reasonsLen > 0) {
            stringBuilder.append(reasonsText)
            // The separator appears only when both parts exist: reasons joining to "A, B" with
            // note "x" give "A, B - x", and with an empty note just "A, B".
            if (!TextUtils.isEmpty(note)) {
                stringBuilder.append(" - ")
            }
        }
        stringBuilder.append(note)

        val spannable = SpannableString(stringBuilder.toString())
        if (reasonsLen > 0) {
            // EXCLUSIVE_EXCLUSIVE stops the style spreading to text inserted at either edge. With
            // no reasons, no span is set and the note stays unstyled.
            spannable.setSpan(TextStyleSpan(context, R.style.PhoneCallReasons), 0, reasonsLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        notesTextView.setText(spannable, TextView.BufferType.SPANNABLE)
    }
}
