/*
 * Opens a zip archive with a caller-chosen charset for entry names and exposes entries as this
 * package's ZipEntry copies. getEntries wraps the JDK enumeration lazily, copying each entry only
 * as it is requested. Entry streams come from the underlying JDK file, and close releases it.
 */
package cn.almevik.javasupport.apache_zip;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;

/**
 * 按指定编码读取条目名的zip文件（服务端的压缩包条目名为GBK）
 */
public class ZipFile implements Closeable {

    private final java.util.zip.ZipFile zipFile;

    public ZipFile(String name, String encoding) throws IOException {
        // Charset.forName throws for an unknown or unsupported encoding name before the file is
        // opened.
        zipFile = new java.util.zip.ZipFile(new File(name), Charset.forName(encoding));
    }

    public Enumeration<ZipEntry> getEntries() {
        final Enumeration<? extends java.util.zip.ZipEntry> entries = zipFile.entries();
        return new Enumeration<ZipEntry>() {
            @Override
            public boolean hasMoreElements() {
                return entries.hasMoreElements();
            }

            @Override
            public ZipEntry nextElement() {
                return new ZipEntry(entries.nextElement());
            }
        };
    }

    public InputStream getInputStream(ZipEntry entry) throws IOException {
        return zipFile.getInputStream(entry);
    }

    @Override
    public void close() throws IOException {
        zipFile.close();
    }
}
