/*
 * String helpers for HTML that is shown in a web view. They remove one CSS property prefix, strip
 * tags, and wrap body fragments in complete HTML documents that set a fixed viewport and limit
 * image and table width. Each method only does text work on its argument and keeps no state.
 */
package com.prinovan.planet12.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5MathUtil {
    public static String dealRichText(String richText) {
        // Only the literal "text-indent: " with that exact spacing is removed, in any letter case.
        // The value after it stays, so "text-indent: 2em" becomes "2em".
        Pattern p = Pattern.compile("text-indent: ", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(richText);
        return m.replaceAll("");
    }

    public static String getHtmlData(String bodyHTML) {
        // The viewport meta disables user zoom, and the style keeps images no wider than their
        // container.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    public static String getStrNoHtml(String str) {
        // Removes everything from a '<' up to the next '>', so "a<b>c</b>" becomes "ac". A '<'
        // with no '>' after it is left in place, and entities such as &amp; are not decoded.
        String regEx = "<[^>]*>";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    public static String dealStartRichText(String html) {
        // The added div means every image has a DIV ancestor, so the onload loop that walks up to
        // a P, SECTION or DIV always stops there.
        html = "<div>" + html + "</div>";
        // The onload script sets text-indent to 0 on the nearest P, SECTION or DIV around each
        // image. The inline scripts after the content force every img and table to 100% width and
        // auto height.
        html = "<html>\n" +
                "<head>\n" +
                "<meta charset='utf-8' name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no'/>\n" +
                "<style type=\"text/css\">\n" +
                //设置图片最大宽度，居中显示
                "img {\n" +
                "max-width:100%;\n" +
                "height:auto;\n" +
                "display:inline-block; margin:10px auto;\n" +
                "}\n" +
                //应用英文单词自动换行
                "body {word-wrap:break-word;}" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" + html +
                "<script type=\"text/javascript\">\n" +
                "    window.onload = () => {\n" +
                "        let imgDoms = document.querySelectorAll('img');\n" +
                "        imgDoms.forEach(img => {\n" +
                "            console.log('img', [img]);\n" +
                "            let target = img.parentElement\n" +
                "            while (target.nodeName !== 'P' && target.nodeName !== 'SECTION' && target.nodeName !== 'DIV') {\n" +
                "                        target = target.parentElement\n" +
                "                }\n" +
                "                target.style.textIndent = '0'\n" +
                "        })\n" +
                "    }\n" +
                "</script>\n" +
                "<script type=\"text/javascript\">var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';}</script><script type=\"text/javascript\">var tables = document.getElementsByTagName('table');for(var i = 0; i<tables.length; i++){tables[i].style.width = '100%';tables[i].style.height = 'auto';}</script>" +
                "</body>\n" +
                "</html>";
        return html;
    }
}
