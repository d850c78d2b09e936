package parts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.DeviceInfo;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The id rules, the channel read from the installed package, version and app name.
 */
public class DeviceInfoTest extends AppTest {

    /** Makes a package zip with the given entry and lets the app find it as its own package. */
    private static void installedPackage(String entry, String content) throws Exception {
        // Each call writes a new temporary file, deleted when the JVM exits.
        File zip = File.createTempFile("package", ".apk");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // Pointing sourceDir at the zip makes the app read it as its own installed package.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = zip.getAbsolutePath();
    }

    /** The channel is kept for the process: a new process reads the package again. */
    private String channelOfANewProcess() throws Exception {
        // getChannel keeps the channel in a static field; clearing it forces a fresh read of the
        // package at sourceDir.
        clearProcessState();
        return DeviceInfo.getChannel().getSite_id();
    }

    @Test
    public void anIdNeedsMoreThanTenCharactersAndStrictAlsoRejectsFiveZeros() {
        // A valid id is longer than ten characters, so "1234567890" (exactly ten) fails.
        assertFalse(DeviceInfo.isValidIdStrict(null, false));
        assertFalse(DeviceInfo.isValidIdStrict("", false));
        assertFalse(DeviceInfo.isValidIdStrict("1234567890", false));
        assertTrue(DeviceInfo.isValidIdStrict("12345678901", false));
        assertTrue(DeviceInfo.isValidIdStrict("1234500000ab", false));

        // Strict mode also rejects a run of five zeros; "123450000ab1" has only four and passes.
        assertFalse(DeviceInfo.isValidIdStrict("1234500000ab", true));
        assertFalse(DeviceInfo.isValidIdStrict("1234567890", true));
        assertTrue(DeviceInfo.isValidIdStrict("123450000ab1", true));
    }

    @Test
    public void theChannelComesFromThePackageAndFallsBackToAppGroup() throws Exception {
        installedPackage("META-INF/channelconfig.json", "{\"site_id\":\"huawei\",\"soft_id\":\"7\"}");
        assertEquals("huawei", channelOfANewProcess());
        assertEquals("7", DeviceInfo.getChannel().getSoft_id());

        installedPackage("META-INF/other.json", "{\"site_id\":\"huawei\"}");
        // A missing entry, malformed JSON or a missing package file all fall back to "app_group".
        assertEquals("no channel file", "app_group", channelOfANewProcess());

        installedPackage("META-INF/channelconfig.json", "{\"site_id\":");
        assertEquals("broken channel file", "app_group", channelOfANewProcess());

        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = "/no/such/package.apk";
        assertEquals("no package file", "app_group", channelOfANewProcess());
    }

    @Test
    public void versionAndAppNameComeFromTheManifest() {
        // These come from the test build's manifest and resources.
        assertEquals("1.0", DeviceInfo.getVersionName());
        assertEquals(1, DeviceInfo.getVersionCode());
        assertEquals("漫画", DeviceInfo.getAppName());
    }
}
