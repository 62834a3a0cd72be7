/*
 * Builds multi-coloured, multi-sized text for TextViews. Each getX method turns its arguments into
 * an ordered list of segment maps, each holding the keys "string", "color" (an int from
 * Color.parseColor) and "relativesize" (a Float). The matching setX method passes that list to
 * RichTextUtil.getSpannableStringFromList and returns the SpannableStringBuilder it gives back.
 * The class keeps no state, so calls may come in any order. getTopicText stands apart: it uses a
 * regular expression to pull the last '#' topic out of a text.
 */
package com.prinovan.planet12.util.base;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.app.BaseApps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置 多样式 TEXTVIEW 字符串工具类
 */
public class StringTextUtil {
    /**
     * One segment at relative size 1. color1 must be a string Color.parseColor accepts, such as
     * "#RRGGBB", or it throws IllegalArgumentException before anything is built.
     */
    public static SpannableStringBuilder setString(String text1, String color1) {
        List<HashMap<String, Object>> stringList = getStr(text1, color1);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * Two segments, each with its own colour and both at relative size 1; the list order fixes the
     * order text1 then text2.
     */
    public static SpannableStringBuilder setString(String text1, String color1, String text2, String color2) {
        List<HashMap<String, Object>> stringList = getStr(text1, color1, text2, color2);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * Takes the same arguments as the four-argument setString, but getSizeStr stores 0.6 rather
     * than 1 as the second segment's relative size.
     */
    public static SpannableStringBuilder setSizeString(String text1, String color1, String text2, String color2) {
        List<HashMap<String, Object>> stringList = getSizeStr(text1, color1, text2, color2);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * Like the four-argument setSizeString, but the caller picks the second segment's relative
     * size through number; for example, 0.5f stores half the first segment's 1.
     */
    public static SpannableStringBuilder setSizeString(String text1, String color1, String text2, String color2, float number) {
        List<HashMap<String, Object>> stringList = getSizeStr(text1, color1, text2, color2, number);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * All three segments share the one colour string and differ only in their relative sizes.
     */
    public static SpannableStringBuilder setSizeString(String text1, float size1, String text2, float size2, String text3, float size3, String color) {
        List<HashMap<String, Object>> stringList = getSizeStr(text1, size1, text2, size2, text3, size3, color);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    public static SpannableStringBuilder setSizeString(String text1, float size1, String text2, float size2, String color) {
        List<HashMap<String, Object>> stringList = getSizeStr(text1, size1, text2, size2, color);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * Three segments, each with its own colour, all stored at relative size 1.
     */
    public static SpannableStringBuilder setString(String text1, String color1, String text2, String color2, String text3, String color3) {
        List<HashMap<String, Object>> stringList = getStr(text1, color1, text2, color2, text3, color3);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * Produces the pattern "name (cur/max)" with fixed colours; getHonorStr builds the four
     * segments.
     */
    public static SpannableStringBuilder setHonorString(String honorName, String honorCurLevel, String honorMaxLevel) {
        List<HashMap<String, Object>> stringList = getHonorStr(honorName, honorCurLevel, honorMaxLevel);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * Returns a mutable one-element list, so a caller can append further segment maps before
     * converting it.
     */
    public static List<HashMap<String, Object>> getStr(String text1, String color1) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", text1);
        // parseColor runs before the map is added, so a bad colour string aborts the whole call
        // and no partial list is returned.
        map1.put("color", new Integer(Color.parseColor(color1)));
        map1.put("relativesize", new Float(1));
        list.add(map1);
        return list;
    }

    public static List<HashMap<String, Object>> getStr(String text1, String color1, String text2, String color2) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", text1);
        map1.put("color", new Integer(Color.parseColor(color1)));
        map1.put("relativesize", new Float(1));
        list.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text2);
        map2.put("color", new Integer(Color.parseColor(color2)));
        map2.put("relativesize", new Float(1));
        list.add(map2);
        return list;
    }

    /**
     * Both segments parse the same colour string, once per segment. The sizes are copied unchanged
     * from size1 and size2.
     */
    public static List<HashMap<String, Object>> getSizeStr(String text1, float size1, String text2, float size2, String color) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", text1);
        map1.put("color", new Integer(Color.parseColor(color)));
        map1.put("relativesize", new Float(size1));
        list.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text2);
        map2.put("color", new Integer(Color.parseColor(color)));
        map2.put("relativesize", new Float(size2));
        list.add(map2);
        return list;
    }

    /**
     * Three-segment version of the shared-colour builder; segment k takes textk and sizek, and all
     * three use the same parsed colour.
     */
    public static List<HashMap<String, Object>> getSizeStr(String text1, float size1, String text2, float size2, String text3, float size3, String color) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", text1);
        map1.put("color", new Integer(Color.parseColor(color)));
        map1.put("relativesize", new Float(size1));
        list.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text2);
        map2.put("color", new Integer(Color.parseColor(color)));
        map2.put("relativesize", new Float(size2));
        list.add(map2);
        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("string", text3);
        map3.put("color", new Integer(Color.parseColor(color)));
        map3.put("relativesize", new Float(size3));
        list.add(map3);
        return list;
    }

    /**
     * The first segment stays at 1 and the second is fixed at 0.6. Use the five-argument overload
     * when the second size must vary.
     */
    public static List<HashMap<String, Object>> getSizeStr(String text1, String color1, String text2, String color2) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", text1);
        map1.put("color", new Integer(Color.parseColor(color1)));
        map1.put("relativesize", new Float(1));
        list.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text2);
        map2.put("color", new Integer(Color.parseColor(color2)));
        // The double literal 0.6 goes to the Float(double) constructor, which narrows it to the
        // nearest float.
        map2.put("relativesize", new Float(0.6));
        list.add(map2);
        return list;
    }

    /**
     * Same as the four-argument getSizeStr except that number replaces the fixed 0.6 as the second
     * segment's relative size.
     */
    public static List<HashMap<String, Object>> getSizeStr(String text1, String color1, String text2, String color2, float number) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", text1);
        map1.put("color", new Integer(Color.parseColor(color1)));
        map1.put("relativesize", new Float(1));
        list.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text2);
        map2.put("color", new Integer(Color.parseColor(color2)));
        map2.put("relativesize", new Float(number));
        list.add(map2);
        return list;
    }

    /**
     * Three segments with independent colours, all at relative size 1. Any colour that fails to
     * parse aborts the call before the list is returned.
     */
    public static List<HashMap<String, Object>> getStr(String text1, String color1, String text2, String color2, String text3, String color3) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", text1);
        map1.put("color", new Integer(Color.parseColor(color1)));
        map1.put("relativesize", new Float(1));
        list.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text2);
        map2.put("color", new Integer(Color.parseColor(color2)));
        map2.put("relativesize", new Float(1));
        list.add(map2);

        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("string", text3);
        map3.put("color", new Integer(Color.parseColor(color3)));
        map3.put("relativesize", new Float(1));
        list.add(map3);
        return list;
    }

    /**
     * Builds four segments in order: the name, a literal " (", the current level, and "/" + max +
     * ")". For example, ("Star", "3", "10") reads "Star (3/10)". The name and current level each
     * get their own fixed colour, while the brackets and maximum share a third.
     */
    public static List<HashMap<String, Object>> getHonorStr(String honorName, String honorCurLevel, String honorMaxLevel) {
        List<HashMap<String, Object>> honorList = new ArrayList<>();
        HashMap<String, Object> honorMap1 = new HashMap<>();
        honorMap1.put("string", honorName);
        honorMap1.put("color", new Integer(Color.parseColor("#F5CC94")));
        honorMap1.put("relativesize", new Float(1));
        honorList.add(honorMap1);

        HashMap<String, Object> honorMap2 = new HashMap<>();
        honorMap2.put("string", " (");
        honorMap2.put("color", new Integer(Color.parseColor("#FFFFFF")));
        honorMap2.put("relativesize", new Float(1));
        honorList.add(honorMap2);

        HashMap<String, Object> honorMap3 = new HashMap<>();
        honorMap3.put("string", honorCurLevel);
        honorMap3.put("color", new Integer(Color.parseColor("#F65722")));
        honorMap3.put("relativesize", new Float(1));
        honorList.add(honorMap3);

        HashMap<String, Object> honorMap4 = new HashMap<>();
        // String concatenation turns a null honorMaxLevel into the text "null" rather than
        // throwing.
        honorMap4.put("string", "/" + honorMaxLevel + ")");
        honorMap4.put("color", new Integer(Color.parseColor("#FFFFFF")));
        honorMap4.put("relativesize", new Float(1));
        honorList.add(honorMap4);
        return honorList;
    }

    /**
     * Two segments at size 1 with fixed colours: text1 in the first and text2 in the second.
     */
    public static List<HashMap<String, Object>> getQuoteRedStr(String text1, String text2) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", text1);
        map1.put("color", new Integer(Color.parseColor("#999999")));
        map1.put("relativesize", new Float(1f));
        list.add(map1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("string", text2);
        map.put("color", new Integer(Color.parseColor("#F04323")));
        map.put("relativesize", new Float(1f));
        list.add(map);
        return list;
    }

    //宝箱奖励弹窗
    public static SpannableStringBuilder setBoxReward(String text) {
        List<HashMap<String, Object>> list = getBoxReward(text);
        return RichTextUtil.getSpannableStringFromList(list);
    }

    //找到奖励弹窗
    public static SpannableStringBuilder setFindReward(String text) {
        List<HashMap<String, Object>> list = getFindReward(text);
        return RichTextUtil.getSpannableStringFromList(list);
    }

    //搜索会员
    public static SpannableStringBuilder setMemberFail(String text) {
        List<HashMap<String, Object>> list = getMemberFail(text);
        return RichTextUtil.getSpannableStringFromList(list);
    }

    //找到奖励提示
    public static SpannableStringBuilder setFindRewardToast(String text) {
        List<HashMap<String, Object>> list = getFindRewardToast(text);
        return RichTextUtil.getSpannableStringFromList(list);
    }

    //宝箱或奖励弹窗
    public static List<HashMap<String, Object>> getBoxReward(String text) {
        // Places text between two fixed captions stored at relative size 0.7, while the value
        // itself stays at 1. For example, text "50" yields "奖励 50 贡献值".
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", "奖励 ");
        map1.put("color", new Integer(Color.parseColor("#FFFFFF")));
        map1.put("relativesize", new Float(0.7));
        list.add(map1);
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text);
        map2.put("color", new Integer(Color.parseColor("#FCED4A")));
        map2.put("relativesize", new Float(1));
        list.add(map2);
        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("string", " 贡献值");
        map3.put("color", new Integer(Color.parseColor("#FFFFFF")));
        map3.put("relativesize", new Float(0.7));
        list.add(map3);
        return list;
    }

    //找到奖励弹窗
    public static List<HashMap<String, Object>> getFindReward(String text) {
        // Same three-part layout as getBoxReward, with different captions and colours. Here each
        // caption holds two spaces next to the value instead of one.
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", "完成任务最高可得  ");
        map1.put("color", new Integer(Color.parseColor("#999999")));
        map1.put("relativesize", new Float(0.7));
        list.add(map1);
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text);
        map2.put("color", new Integer(Color.parseColor("#FF4430")));
        map2.put("relativesize", new Float(1));
        list.add(map2);
        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("string", "  贡献值");
        map3.put("color", new Integer(Color.parseColor("#999999")));
        map3.put("relativesize", new Float(0.7));
        list.add(map3);
        return list;
    }

    //搜索会员
    public static List<HashMap<String, Object>> getMemberFail(String text) {
        // Wraps the search text in full-width quotation marks between two fixed captions, all at
        // size 1. For example, "abc" gives "没有找到“abc”相关结果".
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("string", "没有找到“");
        map1.put("color", new Integer(Color.parseColor("#666666")));
        map1.put("relativesize", new Float(1));
        list.add(map1);
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("string", text);
        map2.put("color", new Integer(Color.parseColor("#FF1313")));
        map2.put("relativesize", new Float(1));
        list.add(map2);
        HashMap<String, Object> map3 = new HashMap<>();
        map3.put("string", "”相关结果");
        map3.put("color", new Integer(Color.parseColor("#666666")));
        map3.put("relativesize", new Float(1));
        list.add(map3);
        return list;
    }

    //找到奖励提示
    public static List<HashMap<String, Object>> getFindRewardToast(String text) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map1 = new HashMap<>();
        // The plus sign is prepended here, so callers pass the bare amount; "20" is shown as
        // "+20".
        map1.put("string", "+" + text);
        map1.put("color", new Integer(Color.parseColor("#FFE168")));
        map1.put("relativesize", new Float(1));
        list.add(map1);
        HashMap<String, Object> map2 = new HashMap<>();
        // The caption is read from R.string.des_txt through the BaseApps application instance each
        // time the list is built.
        map2.put("string", BaseApps.getInstance().getString(R.string.des_txt));
        map2.put("color", new Integer(Color.parseColor("#FFFFFF")));
        map2.put("relativesize", new Float(1));
        list.add(map2);
        return list;
    }

    //解析话题内容
    public static String getTopicText(String text) {
        //1.正则表达字符串
        String topicRegex = "(#)(.*?)([\\u3000\\u0020\\u00A0])";
        //2.匹配的字符串
        String topicString = text.replace('\u2005', ' ');
        //3.编译受用
        Pattern p;
        // text must be non-null because replace is called on it first. The pattern matches a '#'
        // followed by the shortest run of characters up to the first ideographic space (U+3000),
        // ASCII space or no-break space (U+00A0). A '#' with no such character after it, for
        // example at the very end of the text, is never matched.
        p = Pattern.compile(topicRegex);
        //4.开始匹配
        Matcher m;
        // Matching runs on the copy in which every U+2005 four-per-em space became an ASCII space,
        // so that character also ends a topic.
        m = p.matcher(topicString);
        // Stays the empty string when no match is found.
        String s = "";
        //5.形成并使用
        while (m.find()) {
            String string = m.group();
            // The lazy group can still span an inner '#', since only whitespace stops it. Cutting
            // from the last '#' keeps just the final tag, so "#a#b " becomes "#b ".
            int index = string.lastIndexOf("#");
            String topic = string.substring(index);
            // Only ASCII spaces are removed, so a match ending in U+3000 or U+00A0 keeps that
            // character. Each pass overwrites s, so "x #foo bar #baz " returns "#baz", the last
            // topic.
            s = topic.replace(" ", "");
        }
        return s;
    }
}
