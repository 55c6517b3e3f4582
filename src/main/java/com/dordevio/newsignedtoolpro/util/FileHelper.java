/*
 * Builds a timestamped PNG path under Pictures/qianming on external storage and creates the folder
 * when it is missing. Only the path is returned; no file is created.
 */
package com.dordevio.newsignedtoolpro.util;

import android.os.Environment;

import java.io.File;

/**
 * 作用：文件路径
 */
public class FileHelper {

    private static final String DIR_NAME = "qianming";

    /**
     * 公共图片目录下本应用文件夹里的一个新 .png 路径，文件夹不存在时创建
     */
    public static String generateFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names differ only by the millisecond, so two calls within the same millisecond return
        // the same path.
        return new File(dir, "qm_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }
}
