/*
 * Resolves the external storage root and creates folders under it, returning null whenever storage
 * is not mounted. getExternalForMkdir checks the mount state, takes the root from
 * getExternalForRootPath and creates the named subfolder beneath it.
 */
package com.prinovan.planet12.block.updated.util;

import android.os.Environment;

import com.prinovan.planet12.util.base.lg;

import java.io.File;

public class ExternalPathUtil {
    /**
     * 获取sd卡根目录
     */
    public static String getExternalForRootPath() {
        boolean isMounted = isExternalMounted();
        if (!isMounted) {
            return null;
        }
        File sdcardF = Environment.getExternalStorageDirectory();
        String sdcardPath;
        if (sdcardF != null) {
            sdcardPath = sdcardF.getAbsolutePath();
        } else {
            lg.d("ExternalPathUtil----获取不到 sdcard文件");
            return null;
        }
        return sdcardPath;
    }

    /**
     * sdcard内创建目录
     *
     * @return 目录文件
     */
    public static File getExternalForMkdir(final String mkdir) {
        boolean isMounted = isExternalMounted();
        if (!isMounted) {
            return null;
        }
        String sdcardDir = getExternalForRootPath();
        // mkdir may hold separators; mkdirs creates every missing level.
        File dirFile = new File(sdcardDir, mkdir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Returned whether it was just created or already existed.
        return dirFile;
    }

    /**
     * sdk内读写权限
     *
     * @return true 可以读/写 | false 不可以读/写
     */
    public static boolean isExternalMounted() {
        String state = getExternalStorageState();
        // Only MEDIA_MOUNTED passes; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            lg.d("ExternalPathUtil----sdk没有权限--isExternalMounted:" + state);
            return false;
        }
    }

    /**
     * 获取SD卡状态
     *
     * @return String
     */
    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }
}
