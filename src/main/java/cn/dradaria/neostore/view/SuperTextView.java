/*
 * Draws its text one character at a time over the lines laid out by TextView, stretching
 * soft-wrapped lines to the full view width. setText copies each ForegroundColorSpan and
 * UnderlineSpan into index ranges. onDraw walks the Layout's lines and draws each one as a
 * justified line, as plain characters, or in a single call for the last line. For each character,
 * applyRangeStyle recolors and underlines the shared paint by text index. The baseline starts at
 * the text size and moves down by a line height built from the font metrics and the layout's
 * spacing.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;
import java.util.List;

public class SuperTextView extends TextView {

    private List<ColorRange> colorRanges = new ArrayList<ColorRange>();
    private List<UnderlineRange> underlineRanges = new ArrayList<UnderlineRange>();

    /**
     * Measured width, set in onDraw and read by drawJustifiedLine to spread the spare space.
     */
    private int viewWidth;

    /**
     * Current y to draw at, advanced per line in onDraw and read by drawJustifiedLine.
     */
    private int baseline;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绘制一个一样高的行，根据间距分隔字符串实现两边对齐<br>
     * 等间距显示
     */
    private void drawJustifiedLine(Canvas canvas, int start, String line, float lineWidth) {
        float xPos = 0;

        float extraSpace;

        // A paragraph's first line draws its two leading spaces as an indent, then strips them
        // from line and adds 2 to start so indices still match the span ranges.
        boolean isFirstLineOfParagraph = isFirstLineOfParagraph(start, line);

        if (isFirstLineOfParagraph) {// 首行需要缩进
            String indent = "  ";
            canvas.drawText(indent, 0, baseline, getPaint());
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            xPos += indentWidth;
            line = line.substring(2);
            start += 2;
        }

        // Gap count between characters; the spare width is divided over these gaps.
        int numberOfSpaces = line.length() - 1;

        int i = 0;
        // 如果已经缩过进，第一个字符不需要缩进
        if ((line.length() > 2) && (line.charAt(0) == 12288) && (line.charAt(1) == 12288)) {
            String ss = line.substring(0, 2);
            float desiredWidth = StaticLayout.getDesiredWidth(ss, getPaint());
            canvas.drawText(ss, xPos, baseline, getPaint());
            xPos += desiredWidth;
            i = 2;
        }

        // Example: viewWidth 300, lineWidth 270 and 11 characters give 10 gaps of 3 px each.
        extraSpace = (viewWidth - lineWidth) / (numberOfSpaces);
        for (; i < line.length(); i++) {
            // The paint is shared, so color and underline go back to the base style before each
            // character's ranges are applied.
            getPaint().setColor(getCurrentTextColor());
            getPaint().setUnderlineText(false);

            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            // start + i maps the position in this line back to an index in the whole text, where
            // the span ranges live.
            applyRangeStyle(start + i);
            canvas.drawText(c, xPos, baseline, getPaint());
            xPos += (cw + extraSpace);
        }
    }

    /**
     * Ranges are half-open [start, end). The first matching color range wins, and any matching
     * underline range turns underlining on. Nothing is reset here, so callers reset the paint
     * first.
     */
    private void applyRangeStyle(int index) {
        int find = -1;
        for (int i = 0; i < colorRanges.size(); i++) {
            ColorRange range = colorRanges.get(i);
            if ((index >= range.start) && (index < range.end)) {
                find = i;
                break;
            }
        }
        if (find >= 0) {
            ColorRange range = colorRanges.get(find);
            getPaint().setColor(range.color);
        }

        for (int i = 0; i < underlineRanges.size(); i++) {
            UnderlineRange range = underlineRanges.get(i);
            if ((index >= range.start) && (index < range.end)) {
                getPaint().setUnderlineText(true);
                break;
            }
        }
    }

    /**
     * True only for lines longer than 3 characters that begin with two ASCII spaces; start is only
     * logged.
     */
    private boolean isFirstLineOfParagraph(int start, String line) {
        NeoLog.debug("isFirstLineOfParagraph:" + start);
        return (line.length() > 3) && (line.charAt(0) == ' ') && (line.charAt(1) == ' ');
    }

    /**
     * 判断该行是否没有以换行符结尾，即不是段落的结束
     */
    private boolean isSoftWrapped(String line) {
        if ((line == null) || (line.length() == 0)) {
            return false;
        } else {
            // A line without a trailing newline was broken by wrapping rather than ending a
            // paragraph, so it gets justified.
            return line.charAt(line.length() - 1) != '\n';
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // The character loops start at x 0 and the first baseline at the text size; super.onDraw
        // is not called, so this replaces TextView's own drawing.
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        baseline = 0;
        baseline += getTextSize();
        Layout l = getLayout();
        if (l == null) {
            return;
        }
        int lineStart;
        int lineEnd;
        float lineWidth;
        String lineToDraw;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Example: ascent -30 and descent 8 give ceil(38) = 38, times a multiplier of 1.0 plus 0
        // added, for 38 px between baselines.
        int lineHeight = (int) ((int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) * l.getSpacingMultiplier()
                + l.getSpacingAdd());
        final int count = l.getLineCount();
        for (int i = 0; i < count; i++) {
            lineStart = l.getLineStart(i);
            lineEnd = l.getLineEnd(i);
            lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            lineToDraw = text.substring(lineStart, lineEnd);
            // The last line is drawn in one call with the base color, so color and underline
            // ranges do not reach it.
            if (i < count - 1) {
                if (isSoftWrapped(lineToDraw)) {
                    drawJustifiedLine(canvas, lineStart, lineToDraw, lineWidth);
                } else {
                    if (null != lineToDraw) {
                        float xPos = 0;
                        int len = lineToDraw.length();
                        // Hard-ended lines are drawn at natural character widths, without
                        // stretching, but still styled per character.
                        for (int index = 0; index < len; index++) {
                            paint.setColor(getCurrentTextColor());
                            paint.setUnderlineText(false);
                            applyRangeStyle(lineStart + index);
                            String c = String.valueOf(lineToDraw.charAt(index));
                            float cw = StaticLayout.getDesiredWidth(c, paint);
                            canvas.drawText(c, xPos, baseline, getPaint());
                            xPos += cw;
                        }
                    }
                }
            } else {
                paint.setColor(getCurrentTextColor());
                paint.setUnderlineText(false);
                canvas.drawText(lineToDraw, 0, baseline, paint);
            }
            baseline += lineHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // TextView's constructor calls setText before this class's field initializers run, so the
        // lists can still be null on that first call.
        if (colorRanges != null) {
            colorRanges.clear();
            underlineRanges.clear();
        }
        // Only span ranges are kept, as indices into the text; plain CharSequences leave both
        // lists empty.
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) text;
            int len = sp.length();
            ForegroundColorSpan[] spans = sp.getSpans(0, len, ForegroundColorSpan.class);
            for (ForegroundColorSpan span : spans) {
                ColorRange range = new ColorRange();
                range.start = sp.getSpanStart(span);
                range.end = sp.getSpanEnd(span);
                range.color = span.getForegroundColor();
                colorRanges.add(range);
            }

            UnderlineSpan[] spansUnderline = sp.getSpans(0, sp.length(), UnderlineSpan.class);
            for (UnderlineSpan span : spansUnderline) {
                UnderlineRange range = new UnderlineRange();
                range.start = sp.getSpanStart(span);
                range.end = sp.getSpanEnd(span);
                underlineRanges.add(range);
            }
        }
    }

    /** 下划线区域 **/
    private static class UnderlineRange {
        public int start;
        public int end;
    }

    /** 一个颜色区域 **/
    private static class ColorRange {
        public int start;
        public int end;
        public int color;
    }
}
