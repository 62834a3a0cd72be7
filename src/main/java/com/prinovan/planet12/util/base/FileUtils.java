/*
 * Saves bitmaps as JPEGs into the shared Pictures collection and resolves content Uris to file
 * paths. There are two save paths, chosen by the caller. The MediaStore path inserts a row and
 * writes through its Uri. The direct-file path writes into the public Pictures directory and then
 * asks the media scanner to index the file. The boolean wrappers only report whether the Uri
 * variant returned non-null.
 */
package com.prinovan.planet12.util.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片存入相册、Uri 转路径
 */
public class FileUtils {

    /**
     * content:// 的 Uri 查 MediaStore 的 _data 列得到文件路径；其它 Uri 取其路径
     */
    public static String getFilePathByUri_BELOWAPI11(Uri uri, Context context) {
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is requested. A null cursor (for example, from an unknown provider)
        // leads straight to a null result.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider does not
                // expose the column. An empty result leaves path null.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Android 11 及以上：经 MediaStore 存入相册(Pictures)
     */
    public static boolean saveImageToGallery2(Context context, Bitmap bmp) {
        return saveUriImageToGallery2(context, bmp) != null;
    }

    /**
     * Android 11 及以上：经 MediaStore 存入相册(Pictures)，返回图片的 content Uri，失败为 null
     */
    public static Uri saveUriImageToGallery2(Context context, Bitmap bmp) {
        ContentValues values = new ContentValues();
        // The name is built from the current milliseconds, so two saves in the same millisecond
        // would request the same display name.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // insert creates the gallery entry before any bytes are written; a null result means the
        // provider refused the row.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the maximum JPEG quality. A null stream or a false result from
            // compress both fall through to the cleanup below.
            if (os != null && bmp.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                return uri;
            }
        } catch (Exception e) {
            lg.e("FileUtils", "saveUriImageToGallery2 " + e);
        }
        // Deletes the inserted row whenever writing did not finish, so no empty entry is left in
        // the gallery.
        context.getContentResolver().delete(uri, null, null);
        return null;
    }

    /**
     * Android 11 以下：写入公共 Pictures 目录并通知媒体库
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        return saveUriImageToGallery(context, bmp, fileName) != null;
    }

    /**
     * Android 11 以下：写入公共 Pictures 目录并通知媒体库，返回文件 Uri，失败为 null
     */
    public static Uri saveUriImageToGallery(Context context, Bitmap bmp, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // An existing file with the same fileName is overwritten by FileOutputStream.
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
        } catch (Exception e) {
            lg.e("FileUtils", "saveUriImageToGallery " + e);
            return null;
        }
        // The scan runs asynchronously with no completion callback, so the image may appear in the
        // gallery a moment after this returns.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return Uri.fromFile(file);
    }
}
