/*
 * Static helpers over java.io and java.util.zip for existence checks, recursive deletes, text and
 * stream writes, whole-file reads, MD5 hashing, and zipping or unzipping a directory tree. The
 * path-based writers and compressToZip first create the parent folder with checkOrCreateFolder.
 * Streams are closed in finally blocks through CloseableUtils, so failures are printed and never
 * rethrown as IOException. Zipping walks directories recursively through addToZip, and unzipping
 * feeds each entry to the File-based writeToFile.
 */
package cn.almevik.javasupport.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 文件读写、目录、压缩包工具。出错时只打印，不抛出。
 */
public class FileUtils {

    public static boolean checkExist(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * 创建路径中最后一个分隔符之前的目录：以"/"结尾的目录路径创建其本身，文件路径创建其所在目录
     */
    public static void checkOrCreateFolder(String path) {
        // Example: /a/b/c.txt gives /a/b/ and /a/b/ gives itself; a path with no File.separator
        // gives an empty prefix, and a null path throws NullPointerException.
        File folder = new File(path.substring(0, path.lastIndexOf(File.separator) + 1));
        if (!folder.exists()) {
            // The mkdirs result is ignored, so a failed creation only shows up when the file is
            // opened later.
            folder.mkdirs();
        }
    }

    /**
     * 删除目录及其下所有文件
     */
    public static void deleteDir(String path) {
        // There is no null check here, and the File constructor throws NullPointerException for
        // null; a plain file path is deleted as a single file.
        delete(new File(path));
    }

    public static void deleteFile(String path) {
        if (path != null) {
            // The result of delete is ignored, so a missing file or a non-empty directory is left
            // in place silently.
            new File(path).delete();
        }
    }

    private static void delete(File file) {
        // Depth first: children go before their parent, so each directory is empty when its own
        // delete runs; listFiles returns null for plain files, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 写入文本（UTF-8），append为false时覆盖原内容
     */
    public static void writeToFile(String path, String content, boolean append) {
        // Creating the folder first keeps FileOutputStream from failing on a missing parent
        // directory.
        checkOrCreateFolder(path);
        OutputStream os = null;
        try {
            // append true writes at the end of the file; false truncates it first.
            os = new FileOutputStream(path, append);
            // A null content throws NullPointerException, which the IOException catch does not
            // handle.
            os.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(os);
        }
    }

    /**
     * Creates the parent folder from the path string, then delegates to the File overload.
     */
    public static void writeToFile(String path, InputStream is, boolean append) {
        checkOrCreateFolder(path);
        writeToFile(new File(path), is, append);
    }

    /**
     * 读完并关闭输入流
     */
    public static void writeToFile(File file, InputStream is, boolean append) {
        OutputStream os = null;
        try {
            // This overload creates no folders; upZipFile makes the parent directories itself
            // before calling it.
            os = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(os);
            // The input stream is closed too, even on error, so callers must not read from it
            // afterwards.
            CloseableUtils.close(is);
        }
    }

    /**
     * 读取全部内容，出错时返回null
     */
    public static byte[] readFromStream(InputStream is, boolean isCloseStream) {
        return StreamUtils.getBytes(is, isCloseStream);
    }

    /**
     * 以UTF-8读取文件内容，出错时返回null
     */
    public static String readFromStreamToString(String path, boolean isCloseStream) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            // isCloseStream only governs the inner read; the finally block closes the stream
            // either way.
            byte[] bytes = readFromStream(is, isCloseStream);
            // Decoded as UTF-8; a failed read yields null, not an empty string.
            return bytes != null ? new String(bytes, "UTF-8") : null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(is);
        }
        return null;
    }

    /**
     * 文件内容的MD5，32位小写十六进制；读取失败时返回null
     */
    public static String getFileHash(String path) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            // The catch of Exception also covers NoSuchAlgorithmException from this lookup.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            // BigInteger with signum 1 reads the 16 digest bytes as unsigned, and %032x pads
            // leading zeros, so a digest starting with 0x0f keeps its leading 0 in the 32
            // characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(is);
        }
        return null;
    }

    /**
     * 把目录下的所有文件（含子目录）压缩到zipPath，条目名为相对该目录的路径；zip文件在该目录下时不把它自己压进去
     */
    public static void compressToZip(String zipPath, String dirPath) {
        File zipFile = new File(zipPath);
        // The absolute path makes sure a bare name such as out.zip still contains a separator, so
        // its parent folder is found.
        checkOrCreateFolder(zipFile.getAbsolutePath());
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            addToZip(zos, new File(dirPath), "", zipFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(zos);
        }
    }

    private static void addToZip(ZipOutputStream zos, File dir, String prefix, File zipFile) throws IOException {
        // listFiles returns null for a missing path or a non-directory, and nothing is added then.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories extend the prefix with their name and "/"; an empty directory
                // yields no entry, because only files get putNextEntry.
                addToZip(zos, file, prefix + file.getName() + "/", zipFile);
            } else if (!file.getAbsoluteFile().equals(zipFile.getAbsoluteFile())) {
                // Entry names always use "/" whatever the platform separator is.
                zos.putNextEntry(new ZipEntry(prefix + file.getName()));
                InputStream is = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        zos.write(buffer, 0, length);
                    }
                } finally {
                    // Only the source file is closed here; zos stays open for the next entry and
                    // is closed by compressToZip.
                    CloseableUtils.close(is);
                }
                zos.closeEntry();
            }
        }
    }

    /**
     * 解压到outDirPath，保留条目的目录结构；路径落在outDirPath之外的条目被跳过
     */
    public static void upZipFile(String zipPath, String outDirPath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            // The canonical base ends with a separator, so a sibling such as /out2 fails the
            // prefix check for /out.
            String base = new File(outDirPath).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The raw entry name is joined to outDirPath; any .. segments are resolved by
                // getCanonicalPath below.
                File target = new File(outDirPath, entry.getName());
                // Example: ../x.txt resolves outside base and is skipped, while sub/x.txt resolves
                // under base and is written.
                if (!target.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parents are created because a file entry can appear without a separate entry
                    // for its directory.
                    target.getParentFile().mkdirs();
                    // The File overload copies the entry and then closes its stream; false
                    // overwrites an existing file.
                    writeToFile(target, zipFile.getInputStream(entry), false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // ZipFile is Closeable, so the same quiet close applies.
            CloseableUtils.close(zipFile);
        }
    }
}
