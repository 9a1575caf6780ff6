/*
 * Collapsible text view: it shows the first lines of its text followed by "..." and a clickable
 * ellipsis label, and it animates between that short form and the full text. Settings come from
 * XML attributes in init or from the chainable with* setters. On a draw with no stored full text,
 * onDraw captures the current text, cuts it with computeVisibleText, then applies the line limit,
 * fading foreground and ellipsis. toggleExpanded then swaps text, line limit and height together.
 */
package com.pelrovex.soulbook.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelrovex.soulbook.R

class AdjustableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private lateinit var visibleText: String
    private var fullText: String? = null
    private var maxLines: Int?=null
    private var expanded: Boolean? = null
    /**
     * Length in characters of the last kept line, written by computeVisibleText and read when
     * deciding how much to cut before "...".
     */
    private var trimOffset: Int? = null
    private var animDuration: Int? = null
    private var foregroundColor: Int? = null
    private var ellipsizeText: String? = null
    private var linkColor: Int? = null
    private var underlined: Boolean? = null

    /**
     * The with* setters only store values and return the view for chaining; they trigger no
     * relayout, so changes show on the next setup or toggle.
     */
    fun withDuration(duration: Int):AdjustableTextView{
        this.animDuration=duration
        return this
    }

    fun withEllipsizeText(ellipsizeText: String): AdjustableTextView {
        this.ellipsizeText=ellipsizeText
        return this
    }

    init {
        // Defaults when an attribute is absent: maxLines 0, collapsed, 1000 ms duration,
        // foreground colour 0, no underline and blue link colour.
        val array = context.obtainStyledAttributes(attrs, R.styleable.AdjustableTextView)
        maxLines = array?.getInt(6, 0)
        expanded = array?.getBoolean(4, false)
        animDuration = array?.getInt(0, 1000)
        foregroundColor = array?.getColor(3, 0)
        ellipsizeText = array?.getString(1)
        underlined = array?.getBoolean(5, false)
        linkColor = array?.getColor(2, Color.BLUE)
        array?.recycle()
    }

    fun withLinkColor(linkColor: Int): AdjustableTextView {
        this.linkColor = linkColor
        return this
    }

    fun withFullText(text: String?): AdjustableTextView {
    this.fullText=text
        return this
    }

    fun withExpanded(expanded: Boolean): AdjustableTextView {
        this.expanded=expanded
        return this
    }

    fun withMaxLines(maxLines: Int): AdjustableTextView {
        this.maxLines=maxLines
        return this
    }

    fun getInitialValue(): String? {
        return fullText
    }

    private fun createHeightAnimator(start: Int, end: Int): AnimatorSet {
        // maxHeight is driven through the view's setMaxHeight setter, while foreground alpha runs
        // from its current value to 255 minus it: 255 to 0 when expanding and 0 to 255 when
        // collapsing.
        val heightAnim = ObjectAnimator.ofInt(this, "maxHeight", start, end)
        val foregroundAnim = ObjectAnimator.ofInt(foreground, "alpha", foreground.alpha, 255 - foreground.alpha)
        return AnimatorSet().apply {
            playTogether(heightAnim, foregroundAnim)
        }
    }

    private fun isShowingText(text: String) = text == this.text

    /**
     * Shared click target for the ellipsis label: a click toggles the state, and the label is
     * painted in linkColor with the span's own underline off, leaving underlining to the optional
     * UnderlineSpan.
     */
    private val toggleSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            toggleExpanded()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor!!
            ds.isUnderlineText = false
        }
    }

    private fun createEllipsisSpan(ellipsis: String) = SpannableString(ellipsis).apply {
        setSpan(toggleSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (underlined!!) setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // Text up to the end of line (maxLines - 1); trimOffset keeps the length of that last line.
    private fun computeVisibleText(): String {
        var trim = 0
        var end = 0
        if (maxLines!! - 1 > 0) {
            // For maxLines 3 with line ends 10 and 25, the loop ends with end 25 and trimOffset 25
            // - 10 = 15. Lines the layout lacks are skipped, so one-line text keeps its full
            // length. With maxLines 1 or less the result is empty.
            for (i in 0 until maxLines!! - 1) {
                if (layout != null && layout?.lineCount!! > i && layout?.getLineEnd(i)!! != 0) {
                    val start = if (i + 1 == maxLines!! - 1) end else trim
                    trim = end
                    end = layout?.getLineEnd(i)!!
                    if (i + 1 == maxLines!! - 1) trimOffset = end - start
                }
            }
        }
        return fullText?.substring(0, end)!!
    }

    private fun setEllipsizedText(expand: Boolean) {
        if (fullText?.isBlank()!!) return
        val text = when {
            // Shortens only when the layout has more lines than are kept, the state is collapsed
            // and the short form is not already displayed; every other case shows fullText.
            layout?.lineCount!! > maxLines!! -1 && !expand -> if (!isShowingText(visibleText)) {
                // A last kept line longer than 30 characters loses three more characters to make
                // room for "...". For example, a 25-character visibleText with trimOffset 40 keeps
                // 22 characters, and a trailing newline drops one more.
                val trim = if ((trimOffset ?: 0) > 30) 3 else 0
                if(visibleText.endsWith('\n')) {
                    val spannableBuilder = SpannableStringBuilder(visibleText.substring(0, visibleText.length - trim-1))
                        .append("...").append("\n")
                        .append(createEllipsisSpan(ellipsizeText?:""))
                    spannableBuilder
                }else{
                val spannableBuilder = SpannableStringBuilder(visibleText.substring(0, visibleText.length - trim))
                    .append("...").append("\n")
                    .append(createEllipsisSpan(ellipsizeText?:""))
                spannableBuilder
                }
            } else fullText
            else-> fullText
        }
        setText(text)
    }

    private fun applyForeground(expand: Boolean) {
        foreground =
            GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(foregroundColor!!, 0))
        // Gradient from foregroundColor at the bottom to transparent at the top, fully opaque
        // while collapsed so the last lines fade out.
        foreground.alpha = if (!expand) 255 else 0
    }

    private fun applyMaxLines(expand: Boolean) {
        // Integer.MAX_VALUE effectively removes the line limit while expanded.
        val lines = if (!expand) maxLines!! else Integer.MAX_VALUE
        setMaxLines(lines)
    }

    fun toggleExpanded() {
        // Nothing is toggled while the displayed text equals visibleText.
        if (isShowingText(visibleText)) return
        expanded = !expanded!!
        // When expanding, the full text is set before measuring so the target height covers it.
        // When collapsing, the short text is set only when the animation ends, so the full text
        // stays visible while the view shrinks.
        if (expanded!!) {
            setEllipsizedText(expanded!!)
        }
        val startHeight = measuredHeight
        applyMaxLines(expanded!!)
        // Measures at the current exact width with unbounded height to get the height the new line
        // limit produces.
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val endHeight = measuredHeight
        createHeightAnimator(startHeight, endHeight).run {
            this.duration = animDuration!!.toLong()
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (!expanded!!) setEllipsizedText(expanded!!)
                }
            })
        }
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs only while fullText is null or blank, so once text has been captured the setup is
        // not repeated; the layout it reads is available by draw time.
        if (fullText.isNullOrBlank()) {
            fullText = text.toString()
            visibleText = computeVisibleText()
            applyMaxLines(expanded!!)
            applyForeground(expanded!!)
            setEllipsizedText(expanded!!)
        }
    }

    companion object


}
