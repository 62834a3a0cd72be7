/*
 * Builds one styled string from a list of segments. Each segment's text is appended in turn, and
 * its optional colour and relative size are attached as spans covering only that text.
 */
package com.prinovan.planet12.util.base;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.HashMap;
import java.util.List;

/**
 * 多段样式文字：每段 {"string": 文字, "color": Integer 颜色, "relativesize": Float 相对字号}
 */
public class RichTextUtil {

    /**
     * For example, segments "ab" with a colour and "cde" with size 1.2f give "abcde", with colour
     * on 0 to 2 and size on 2 to 5.
     */
    public static SpannableStringBuilder getSpannableStringFromList(List<HashMap<String, Object>> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (HashMap<String, Object> map : list) {
            Object text = map.get("string");
            // Segments without text are skipped entirely, including any colour or size they carry.
            if (text == null) {
                continue;
            }
            int start = builder.length();
            builder.append(text.toString());
            int end = builder.length();
            Object color = map.get("color");
            // Only a boxed Integer is accepted; a Long colour value is silently ignored.
            if (color instanceof Integer) {
                builder.setSpan(new ForegroundColorSpan((Integer) color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Object size = map.get("relativesize");
            // Only a Float is accepted, so a Double such as 1.5 adds no size span.
            if (size instanceof Float) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later by
                // the next segment.
                builder.setSpan(new RelativeSizeSpan((Float) size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
