// Stand-in for lib_zxing (com.uuzuche.lib_zxing, a modified local copy, not served here): reads the QR code in a
// bitmap or an image file (zxing core does the decoding, see QRCodeUtil) and reports it to a callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wizarpos.module_zxing.util.QRCodeUtil;

public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    public static void analyzeBitmap(Bitmap bitmap, AnalyzeCallback callback) {
        String result = bitmap == null ? null : QRCodeUtil.decodeQRCode(bitmap);
        if (result != null) callback.onAnalyzeSuccess(bitmap, result);
        else callback.onAnalyzeFailed();
    }

    /** Decodes the image file at imagePath, scaled down to at most about 1024 px a side, and reads its code. */
    public static void parseQRCode(String imagePath, AnalyzeCallback callback) {
        Bitmap bitmap = null;
        if (imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int side = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (side / (options.inSampleSize * 2) >= 1024) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        analyzeBitmap(bitmap, callback);
    }
}
