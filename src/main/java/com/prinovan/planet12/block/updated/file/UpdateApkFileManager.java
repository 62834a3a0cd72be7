/*
 * Builds the local path where a downloaded update APK is saved: the update download directory on
 * external storage, plus a file named from the current time to the second.
 */
package com.prinovan.planet12.block.updated.file;

import com.prinovan.planet12.block.updated.util.ExternalPathUtil;
import com.prinovan.planet12.block.updated.util.FileConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下载的文件管理
 */

public class UpdateApkFileManager {

    /**
     * 创建下载的文件地址
     */
    public static String createUpdateApkFile() {
        File file = ExternalPathUtil.getExternalForMkdir(FileConstants.UPDATE_APK_DOWNLOAD_DIR);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String historyTime = simpleDateFormat.format(new Date());
        // Calls within the same second get the same name.
        file = new File(file, historyTime + ".apk");
        return file.getAbsolutePath();
    }
}
