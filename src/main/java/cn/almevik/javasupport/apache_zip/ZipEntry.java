/*
 * A copy of a JDK zip entry. Its package-private constructor limits creation to this package.
 */
package cn.almevik.javasupport.apache_zip;

/**
 * ZipFile.getEntries()返回的条目
 */
public class ZipEntry extends java.util.zip.ZipEntry {

    ZipEntry(java.util.zip.ZipEntry entry) {
        super(entry);
    }
}
