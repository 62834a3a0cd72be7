/*
 * Fetches the file behind an image URL through Glide's download-only request and blocks on the
 * result, returning a File or null when any exception occurs.
 */
package com.prinovan.planet12.block.choosepic;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageCacheUtils {

    /**
     * Glide 4 磁盘缓存中的原图文件(未缓存则先下载)，失败为 null。阻塞调用，不能在主线程执行
     */
    public static File getCacheFileTo4x(Context context, String url) {
        try {
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
