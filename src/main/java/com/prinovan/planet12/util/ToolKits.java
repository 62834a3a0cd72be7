/*
 * Clipboard helpers. They read the text of the first clip item, pass non-empty text to a listener
 * unless H5Constants.isWhiteActivity matches it, and reset the clipboard content.
 */
package com.prinovan.planet12.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prinovan.planet12.block.h5.base.H5Constants;
import com.prinovan.planet12.block.listener.IParseClipboardListener;

public class ToolKits {

    /**
     * Returns null when there is no clipboard service, no clip, no items, or when the first item's
     * text is null or empty. Only the first item is read.
     */
    public static String getClipboardContent(Context mContext) {
        ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cbm != null) {
            ClipData clipData = cbm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null && !TextUtils.isEmpty(item.getText().toString())) {
                    return item.getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * Null or empty text, text matched by isWhiteActivity, or a null listener ends the call with
     * no callback. Otherwise the trimmed text goes to doHttpUrl.
     */
    public static void parseClipboardContent(String txt, IParseClipboardListener listener) {
        Log.d("MediaText", "txt = " + txt);
        if (!TextUtils.isEmpty(txt)) {
            if (H5Constants.isWhiteActivity(txt)) {
                return;
            }
            if (null == listener) {
                return;
            }
            listener.doHttpUrl(txt.trim());
        }
    }

    public static void clearClipboard(Context context) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //清空剪贴板
        if (cm != null) {
            // The current clip is set back and then replaced with null text. Any exception is only
            // logged.
            try {
                ClipData clip = cm.getPrimaryClip();
                cm.setPrimaryClip(clip);

                cm.setText(null);
            } catch (Exception e) {
                Log.d("TAG", "清空剪切板：" + e.getMessage());
            }
        }
    }
}
