// Stand-in for ImageSelector's com.yuyh.library.imgsel.utils.FileUtils (the library is not served here).
package com.yuyh.library.imgsel.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * 建目录（连同上级），返回它的路径
     */
    public static String createDir(String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 建空文件（连同上级目录），返回它的路径；建不成时返回空串
     */
    public static String createFile(File file) {
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }
}
