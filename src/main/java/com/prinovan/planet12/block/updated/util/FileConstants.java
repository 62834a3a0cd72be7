/*
 * Relative folder names for downloads, such as the update APK folder "/file/apk/update".
 */
package com.prinovan.planet12.block.updated.util;

import java.io.File;

public interface FileConstants {

    String FILE_ROOT_PATH = "/file";

    /**
     * 更新APK下载目录
     */
    String UPDATE_APK_DOWNLOAD_DIR = FILE_ROOT_PATH + File.separator + "apk/update";
}
