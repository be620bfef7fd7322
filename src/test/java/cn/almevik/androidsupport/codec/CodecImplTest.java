/*
 * Robolectric tests for the support library's codec and zip helpers. Before every test, setUp
 * gives ContextUtils the Robolectric application and calls AndroidSupport.startUp, ahead of any
 * codec or file call. One test round-trips JSON text through gzip and BASE64 and checks an MD5
 * value. The other packs a folder into a zip written inside that same folder, unpacks it elsewhere
 * and compares contents and hashes, then reads back a GBK-encoded entry name.
 */
package cn.almevik.androidsupport.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.apache_zip.ZipEntry;
import cn.almevik.javasupport.apache_zip.ZipFile;
import cn.almevik.javasupport.codec.CodecUtils;
import cn.almevik.javasupport.codec.ICodec;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.libcore.common.AndroidSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CodecImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        ContextUtils.context = RuntimeEnvironment.getApplication();
        AndroidSupport.startUp();
    }

    @Test
    public void gzipBase64AndMd5() throws Exception {
        ICodec codec = DeferObjectManager.get().getCodec();
        byte[] data = "{\"name\":\"张三\",\"list\":[1,2,3]}".getBytes("UTF-8");

        // Compresses and then BASE64-encodes, undoing both in reverse order; the Chinese text
        // checks that multi-byte UTF-8 survives both steps.
        String text = codec.base64Encode(codec.gzip(data));
        assertArrayEquals(data, codec.unzip(codec.base64Decode(text)));
        // The expected string is the widely published MD5 test value for "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CodecUtils.md5Encode("abc"));
    }

    @Test
    public void zipFilesRoundTrip() throws Exception {
        // A folder with a nested file is packed (the zip lying inside it is left out) and unpacked.
        String dir = folder.newFolder("sign").getAbsolutePath() + "/";
        // A Chinese file name and a nested info folder check that non-ASCII names and subpaths
        // survive packing.
        FileUtils.writeToFile(dir + "手持文书Info.txt", "a.jpg:hash_sig;", false);
        FileUtils.writeToFile(dir + "info/time.txt", "1500000000", false);
        String zip = dir + "temp.zip";
        // The target zip lies inside the packed folder, which is why out is later checked for
        // temp.zip.
        FileUtils.compressToZip(zip, dir);

        String out = folder.getRoot().getAbsolutePath() + "/out/";
        FileUtils.upZipFile(zip, out);
        assertEquals("a.jpg:hash_sig;", FileUtils.readFromStreamToString(out + "手持文书Info.txt", true));
        assertEquals("1500000000", FileUtils.readFromStreamToString(out + "info/time.txt", true));
        assertFalse(FileUtils.checkExist(out + "temp.zip"));
        // Equal hashes show that the unpacked bytes match the source file.
        assertEquals(FileUtils.getFileHash(dir + "info/time.txt"), FileUtils.getFileHash(out + "info/time.txt"));

        // The server's packages name their entries in GBK.
        File gbkZip = folder.newFile("gbk.zip");
        // The JDK's ZipOutputStream, given GBK, writes entry names in GBK; the support ZipFile
        // below is given the same charset to read them.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(gbkZip), Charset.forName("GBK"));
        zos.putNextEntry(new java.util.zip.ZipEntry("身份证正面.jpg"));
        zos.write(new byte[]{1, 2, 3});
        zos.close();
        Enumeration<ZipEntry> entries = new ZipFile(gbkZip.getAbsolutePath(), "GBK").getEntries();
        assertTrue(entries.hasMoreElements());
        // Only the first entry is read; the archive holds just this one.
        assertEquals("身份证正面.jpg", entries.nextElement().getName());
    }
}
