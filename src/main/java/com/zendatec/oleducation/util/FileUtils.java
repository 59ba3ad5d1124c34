/*
 * Deletes files and directory trees from disk. deleteRecursively removes what it can and reports
 * nothing, while deleteDirectory walks the tree through deleteFile and itself and stops at the
 * first entry that cannot be removed, returning false.
 */
package com.zendatec.oleducation.util;

import java.io.File;

/**
 * 文件操作工具。
 */
public class FileUtils {
    private static Logger log = Logger.getLogger(FileUtils.class.getSimpleName());

    /**
     * 递归删除指定文件（夹）
     * @param file
     */
    public static void deleteRecursively(File file) {
        if (file.exists() == true) {
            // Children are removed before the directory, since a directory can only be deleted
            // once it is empty.
            if (file.isFile() == false) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteRecursively(f);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    /**
     * 删除文件夹
     *
     * @param path
     * @return 如果目录下的内容都删除成功,则返回true,否则返回false
     */
    public static boolean deleteDirectory(String path) {
        String dirPath = path;
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        boolean flag = true;
        File dirFile = new File(dirPath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
            // On the first failure the remaining entries and the directory itself are left in
            // place; otherwise the emptied directory is deleted and true is returned.
            if (!flag) {
                return false;
            } else {
                dirFile.delete();
                return true;
            }
        } else {
            // A missing path or a plain file gives false.
            return false;
        }
    }


    /**
     * 删除单个文件
     *
     * @param path 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String path) {
        boolean flag = false;
        File file = new File(path);
        // Directories and missing paths give false without touching the disk.
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }
}
