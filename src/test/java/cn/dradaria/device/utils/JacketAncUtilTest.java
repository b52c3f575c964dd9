package cn.dradaria.device.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The files sent to the charger and the OTA packages: checksum, names, preparing and reading. */
public class JacketAncUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final JacketAncUtil util = JacketAncUtil.INSTANCE;

    @Test
    public void checksumIsTheSixteenByteMd5OfTheFile() throws Exception {
        File f = tmp.newFile("wallpaper.png");
        byte[] content = "image bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(f.toPath(), content);
        byte[] expected = MessageDigest.getInstance("MD5").digest(content);
        assertArrayEquals(expected, util.calcCheckSum(f));
        assertEquals(16, util.getFileMD5(f.getAbsolutePath()).length);
    }

    @Test
    public void missingFileHasNoChecksumAndNoBytes() {
        File f = new File(tmp.getRoot(), "absent.bin");
        assertNull(util.calcCheckSum(f));
        assertNull(util.readFileBytes(f));
        assertEquals(0, util.getFileMD5(f.getAbsolutePath()).length);
        assertFalse(util.deleteFile(f));
    }

    @Test
    public void prepareFileLeavesAnEmptyFileWithItsFolders() throws Exception {
        File f = new File(tmp.getRoot(), "a/b/Config_EquipInfo.csv");
        util.prepareFile(f);
        assertTrue(f.isFile());
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        util.prepareFile(f);
        assertEquals(0, f.length());
        assertTrue(util.deleteFile(f));
        assertFalse(f.exists());
    }

    @Test
    public void baseNameAndExtensionSplitAtTheLastDot() {
        assertEquals("fw_1.2", util.getBaseName("fw_1.2.zip"));
        assertEquals("zip", util.getExtension("fw_1.2.zip"));
        assertEquals("readme", util.getFileBaseName("readme"));
        assertEquals("", util.getFileExtension("readme"));
        assertEquals("", util.getExtension(null));
    }
}
