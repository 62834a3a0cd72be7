/*
 * Fits text into a limited width by two methods. addText splits a string between two TextViews at
 * a character count estimated from the screen width, and stores that count and its pixel width in
 * static fields. ellipsizeString measures with the TextView's own Paint and keeps at most three
 * measured lines.
 */
package com.prinovan.planet12.util;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.base.lg;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TextRoundUtil {
    static float textTotalWidth;
    int screenWidth = 0;
    float textWidth = 0;
    static int count;

    static Paint paint = new Paint();


    /**
     * 将字符串分两段显示
     *
     * @param data          文本
     * @param conFont       内容第一段
     * @param conFontBottom 内容第二段
     */
    public static void addText(String data, TextView conFont, TextView conFontBottom) {
        // The usable width is the screen minus 146dp. count is how many 13dp characters fit, times
        // three. Example: a 1080px screen at density 3 gives w=642 and 642/39=16, so count is 48.
        float w = DisplayUtils.getScreenWidth(BaseApps.getInstance()) - DisplayUtil.dip2px(BaseApps.getInstance(), 146);
        count = (int) (w / DisplayUtil.dip2px(BaseApps.getInstance(), 13f));
        count = count * 3;
        textTotalWidth = count * DisplayUtil.dip2px(BaseApps.getInstance(), 13f);
        // Text shorter than count stays in the first view. Text of exactly count characters still
        // shows the second view, with empty text.
        if (data.length() < count) {
            conFont.setText(data);
            conFontBottom.setVisibility(View.GONE);
        } else {
            conFont.setText(data.substring(0, count));
            conFontBottom.setVisibility(View.VISIBLE);
            conFontBottom.setText(data.substring(count));
        }
    }


    /**
     * @description: 取最多三行字符串
     */
    public static String ellipsizeString(TextView tv, String str) {
        String threelineStr = str;
        //绘制文字的宽度
        float w = DisplayUtils.getScreenWidth(BaseApps.getInstance()) - DisplayUtil.dip2px(BaseApps.getInstance(), 146);
        Paint p = tv.getPaint();
        lg.d("w===" + p.measureText(str));
        lg.d("w2===" + w);
        if (p.measureText(str) < w) {
            return threelineStr;
        } else {
            lg.d("w===" + p.measureText(str));
            float w2 = w * 2;
            lg.d("w2===" + w2);
            // Text that measures narrower than two line widths is returned unchanged.
            if (p.measureText(str) < w2) {
                return threelineStr;
            }
        }
        List<String> strList = new ArrayList<>();
        int count = 0;
        int start = 0;
        while (count < str.length()) {
            count += start;
            //以样式p来截取文字,end为本行结束位置，w为最大范围
            int end = p.breakText(str, start, str.length(), true, w, null) + start;
            strList.add(str.substring(start, end));
            start = end;
        }
        // Only the first three measured lines are joined; later lines are dropped.
        StringBuilder threeLine = new StringBuilder();
        if (strList.size() > 0)
            threeLine.append(strList.get(0));
        if (strList.size() > 1)
            threeLine.append(strList.get(1));
        if (strList.size() > 2)
            threeLine.append(strList.get(2));
        // One character is cut only when the text runs past the three lines.
        return threeLine.length() < str.length() ? threeLine.substring(0, threeLine.length() - 1) : threeLine.toString();
    }


}
