/*
 * Decodes a drawable resource scaled down to fit within given bounds, in two passes. The first
 * pass reads only the image size. The second decodes with a power-of-two sample size, uses RGB_565
 * when no alpha is needed, and can reuse a passed-in bitmap.
 */
package com.prinovan.planet12.util.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapSizeReduce {

    private static final String TAG = "BitmapSizeReduce";

    /**
     * 得到在可允许范围内的图片；
     *
     * @param context 上下文参数
     * @param iamgeResId 图片资源文件ID
     * @param maxBitmapWidth 允许的最大宽
     * @param maxBitmapHeight 所允许的最大高
     * @param hasAlphaChannel （详见inPreferredConfig）
     * @param inBitmap 可复用的Bitmap
     * @return 解码后的图片
     */
    public static Bitmap getResizedBitmap(Context context,
                                          int iamgeResId,  int maxBitmapWidth,
                                          int maxBitmapHeight, boolean hasAlphaChannel, Bitmap inBitmap) {
        final Resources resources = context.getResources();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1; // default

        options.inJustDecodeBounds = true; //不解码出图片，只输出border数据
        BitmapFactory.decodeResource(resources, iamgeResId, options);
        //图像文件的宽度和高度
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // Example: a 3000x2000 image with a 1000x1000 limit. A sample size of 2 gives 1500x1000,
        // which is still too wide, so 4 is used, giving 750x500. Because only powers of two are
        // tried, the result can fall well below the limit.
        if (imageWidth > maxBitmapWidth || imageHeight > maxBitmapHeight) {
            while ((imageWidth / inSampleSize) > maxBitmapWidth || (imageHeight / inSampleSize) > maxBitmapHeight) {
                inSampleSize *= 2;
            }
            Log.w(TAG, "getResizedBitmap inSampleSize=" + inSampleSize);
        }
        options.inSampleSize = inSampleSize;
        if (hasAlphaChannel == false) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;//不需要透明通道时用RGB_565解码
        }
        // This must be reset to false, or the second decode would again return only bounds and no
        // bitmap. inMutable is needed for inBitmap reuse; a null inBitmap means a new bitmap is
        // allocated.
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        options.inBitmap = inBitmap;
        return BitmapFactory.decodeResource(resources, iamgeResId, options);
    }

}
