/*
 * Deletes a single file given its path.
 */
package com.base.app.common.utils;

import java.io.File;

/**
 * 文件工具。
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 删除文件。文件不存在时视为成功；path 为空时返回 false。
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        // A directory is not deleted and yields false; a path that does not exist yields true.
        return !file.exists() || (file.isFile() && file.delete());
    }
}
