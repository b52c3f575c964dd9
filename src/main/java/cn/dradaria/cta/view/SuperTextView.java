/*
 * A TextView that paints its own text with full justification, character by character, so each
 * character can take its own color and underline. setText copies the ranges of any color and
 * underline spans into two lists. onDraw walks the Layout's lines and stretches each wrapped line
 * to the view width, draws lines that end in a newline left-aligned, and draws the last line as
 * plain text. The baseline field is reset in onDraw and advanced per line, and drawJustifiedLine
 * reads it, so it is only meaningful inside that loop.
 */
package cn.dradaria.cta.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;
import java.util.List;

public class SuperTextView extends TextView {
    /**
     * Y position of the line being drawn: starts at the text size in each onDraw and grows by one
     * line height per line.
     */
    private int baseline;
    /**
     * Measured width captured in onDraw, used as the target width for justified lines.
     */
    private int viewWidth;

    //用来存储span
    private List<ColorSpanRange> foregroundSpans = new ArrayList<>();
    /**
     * Filled by setText; start and end are offsets into the whole text, matched against the line
     * start plus the position in the line.
     */
    private List<UnderlineSpanRange> underlineSpans = new ArrayList<>();

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spreads the leftover space evenly between characters: the gap d is (viewWidth - width) /
     * (characters - 1) and is added after each character. For example, a 100px view and a
     * 10-character line measuring 82px give a gap of 2px. startIndex is the line's offset in the
     * full text, so span lookups use whole-text indices.
     */
    private void drawJustifiedLine(Canvas canvas, int startIndex, String line, float width) {
        // A line longer than three characters that starts with two ASCII spaces counts as a
        // paragraph's first line.
        boolean isParagraphStart = isFirstLineOfParagraph(startIndex, line);

        float posX = 0;

        //处理段落开头缩进
        if (isParagraphStart) {
            canvas.drawText("  ", posX, baseline, getPaint());
            posX += Layout.getDesiredWidth("  ", getPaint());
            // Drops the two leading spaces. isFirstLineOfParagraph only returns true for lines
            // longer than three, so the substring stays in range.
            line = line.substring(2);
            startIndex += 2;
        }

        int start = 0;
        // Number of gaps between characters, counted after any two-space indent has been removed.
        int storeWordCount = line.length() - 1;

        //开头的两个全角空格整体绘制
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            // Drawing both ideographic spaces as one string means no justification gap is added
            // between them.
            start = 2;
            String indent = line.substring(0, 2);
            float cw = Layout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, posX, baseline, getPaint());
            posX += cw;
        }

        float d = (viewWidth - width) / storeWordCount;
        for (int i = start; i < line.length(); i++) {
            // 在这里绘制文本
            getPaint().setColor(getCurrentTextColor());
            getPaint().setUnderlineText(false);
            String c = String.valueOf(line.charAt((i)));
            float cw = Layout.getDesiredWidth(c, getPaint());

            //改变特定字段的颜色
            applySpanStyles(startIndex + i);
            canvas.drawText(c, posX, baseline, getPaint());
            // Advance by the glyph width plus the justification gap.
            posX = posX + cw + d;
        }
    }

    //设置文字颜色、下划线
    private void applySpanStyles(int index) {
        // 检查当前字符是否属于某个 ForegroundColorSpan 范围
        for (ColorSpanRange span : foregroundSpans) {
            // Ranges are half-open, start inclusive and end exclusive, and the first matching
            // color range in list order wins.
            if (index >= span.start && index < span.end) {
                getPaint().setColor(span.color);
                break;
            }
        }

        // 检查当前字符是否属于某个 UnderlineSpan 范围
        for (UnderlineSpanRange span : underlineSpans) {
            if (index >= span.start && index < span.end) {
                // Underline is only switched on here; callers reset it to false before each
                // character.
                getPaint().setUnderlineText(true);
                break;
            }
        }
    }

    /**
     * startIndex is only logged; the result depends on the line text alone.
     */
    private boolean isFirstLineOfParagraph(int startIndex, String line) {
        NeoLog.debug("isFirstLineOfParagraph:" + startIndex);
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * A non-empty line whose last character isn't a newline was wrapped by the layout; null or
     * empty input gives false.
     */
    private boolean endsWithoutNewline(String line) {
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Taken at draw time so justification follows the current measured width.
        viewWidth = getMeasuredWidth();

        String text = getText().toString();

        int drawableTop = 0;

        // 获取文字高度
        int textHeight = 0;
        textHeight += getTextSize();
        // The first baseline sits one text size below the top of the view, with drawableTop fixed
        // at 0.
        baseline = textHeight + drawableTop;
        Layout textlayout = getLayout();
        // Without a layout there are no line breaks to follow, so nothing is drawn.
        if (textlayout == null) {
            return;
        }
        // 文字行高
        Paint.FontMetrics fInt = paint.getFontMetrics();
        int top = (int) Math.ceil(fInt.descent - fInt.ascent);
        // Line height is the font's ascent-to-descent span scaled by the layout's spacing
        // settings; for example, a 40px span with multiplier 1.2 and an extra 4 gives 52px.
        int lineSpacingHeight = (int) (top * textlayout.getSpacingMultiplier() + textlayout.getSpacingAdd());

        int linesWithFeed = textlayout.getLineCount();
        for (int j = 0; j < linesWithFeed; j++) {
            int lineSart = textlayout.getLineStart(j);
            int lineEnd = textlayout.getLineEnd(j);

            // Natural width of the line, from which drawJustifiedLine works out the space left to
            // share.
            float lineWidth = Layout.getDesiredWidth(text, lineSart, lineEnd, getPaint());
            String line = text.substring(lineSart, lineEnd);

            float posX = 0;
            // The last line skips this branch and is drawn as one string at x = 0 in the plain
            // text color, so spans aren't applied to it.
            if (j < (linesWithFeed - 1)) {
                // 行尾不是换行符时两端对齐, 否则逐字绘制
                if (endsWithoutNewline(line)) {
                    drawJustifiedLine(canvas, lineSart, line, lineWidth);
                } else if (line != null) {
                    int length = line.length();
                    for (int i = 0; i < length; i++) {
                        // 在这里绘制文本
                        paint.setColor(getCurrentTextColor());
                        paint.setUnderlineText(false);
                        //改变特定字段的颜色
                        applySpanStyles(lineSart + i);
                        String c = String.valueOf(line.charAt((i)));
                        float cw = Layout.getDesiredWidth(c, paint);
                        canvas.drawText(c, posX, baseline, getPaint());
                        posX += cw;
                    }
                }
            } else {
                // 最后一行不做两端对齐处理
                paint.setColor(getCurrentTextColor());
                paint.setUnderlineText(false);
                canvas.drawText(line, 0, baseline, paint);
            }

            // Moves down to the next line's baseline, which drawJustifiedLine also reads.
            baseline += lineSpacingHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Guards calls made before the field initializers have run, such as from the superclass
        // constructor, when the lists are still null.
        if (foregroundSpans != null) {
            // Clearing first keeps the stored ranges in step with the latest text only.
            foregroundSpans.clear();
            underlineSpans.clear();
        }
        //获取富文本的span 颜色、下划线
        if (text instanceof Spannable) {
            Spannable spannableString = (Spannable) text;

            int spanWholeLength = spannableString.length();

            // The order getSpans returns here becomes list order, which decides which overlapping
            // color span applySpanStyles uses.
            ForegroundColorSpan[] foregroundSpanArr = spannableString.getSpans(0, spanWholeLength, ForegroundColorSpan.class);
            // 获取颜色Span的范围和颜色
            for (ForegroundColorSpan span : foregroundSpanArr) {
                ColorSpanRange foregroundSpan = new ColorSpanRange();
                foregroundSpan.start = spannableString.getSpanStart(span);
                foregroundSpan.end = spannableString.getSpanEnd(span);
                foregroundSpan.color = span.getForegroundColor();
                foregroundSpans.add(foregroundSpan);
            }

            UnderlineSpan[] underlineSpanArr = spannableString.getSpans(0, spannableString.length(), UnderlineSpan.class);
            // 获取下划线Span的范围
            for (UnderlineSpan span : underlineSpanArr) {
                UnderlineSpanRange underlineSpan = new UnderlineSpanRange();
                underlineSpan.start = spannableString.getSpanStart(span);
                underlineSpan.end = spannableString.getSpanEnd(span);
                underlineSpans.add(underlineSpan);
            }
        }
    }

    // 定义一个类来存储 ForegroundColorSpan 的范围和颜色
    private static class ColorSpanRange {
        /**
         * Half-open range [start, end) of text offsets and the foreground color to paint them
         * with.
         */
        public int start;
        public int end;
        public int color;
    }

    // 定义一个类来存储 UnderlineSpan 的范围
    private static class UnderlineSpanRange {
        /**
         * Half-open range [start, end) of text offsets to underline.
         */
        public int start;
        public int end;
    }
}
