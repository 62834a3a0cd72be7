/*
 * Bitmap helpers that make a small square thumbnail from a bundled image, encode a bitmap to bytes
 * under a size cap, and decode bytes back to a bitmap. The encoder tries lossless PNG first and
 * falls back to JPEG at lower quality only when the PNG is too large.
 */
package com.prinovan.planet12.block.share.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prinovan.planet12.R;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    private static final int THUMB_SIZE = 32;

    public static Bitmap getDefaultLogo(Activity activity) {
        Bitmap a_default_square = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.a_default_square);
        Bitmap default_square = Bitmap.createScaledBitmap(a_default_square, THUMB_SIZE, THUMB_SIZE, true);
        // The full-size source is recycled because only the scaled copy is returned.
        a_default_square.recycle();
        return default_square;
    }

    /**
     * maxkb is compared with the raw byte count, not with kilobytes. Returns null for a null
     * bitmap or on any exception, and recycles the bitmap only on success when needRecycle is set.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle,int maxkb) {
        if(bitmap == null){
            return null;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

            int beginQuality = 100;
            // halve the JPEG quality until the result fits into maxkb bytes
            while(output.toByteArray().length>maxkb && beginQuality > 0){

                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, beginQuality, output);
                // Integer halving gives 100, 50, 25, 12, 6, 3, 1 and then 0, which ends the loop,
                // so the result can still exceed the cap.
                beginQuality = beginQuality/2;
            }

            byte[] result = output.toByteArray();
            if (needRecycle) {
                bitmap.recycle();
            }
            output.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * An empty array yields null rather than a decode attempt.
     */
    public static Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        else {
            return null;
        }
    }
}
