package parts;

import android.app.Activity;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ad.task.TaskManager;
import testing.AppTest;
import testing.ShadowSupport;
import unlock.UnlockState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad network type codes, the apk an ad downloaded, and the task entry of the channel.
 */
public class TaskManagerTest extends AppTest {

    /**
     * The content is not a real package; a file only counts as one once packageArchive registers
     * info for its path.
     */
    private static File newFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a package".getBytes());
        }
        return file;
    }

    /** The file parses as the package archive of the given package, as an apk would. */
    private static void packageArchive(File file, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The shadow package manager returns this info for exactly this path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
    }

    @Test
    public void eachAdNetworkMapsToTheTypeOfItsDownloadFolder() {
        TaskManager tasks = TaskManager.getInstance();
        // 15 maps to "1", 8 to "3", 28 to "5"; an unknown code such as 99 falls back to "1".
        assertEquals("1", tasks.mapTypeCode(15));
        assertEquals("3", tasks.mapTypeCode(8));
        assertEquals("5", tasks.mapTypeCode(28));
        assertEquals("1", tasks.mapTypeCode(99));
    }

    @Test
    public void theApkThatAppearedAfterTheScanIsPickedOnlyIfItIsAPackage() throws Exception {
        TaskManager tasks = TaskManager.getInstance();
        // Before any loadByType there is no scan, so nothing is picked.
        assertNull("nothing scanned yet", tasks.getValidApk());
        // old.apk exists before the scan, so it is not a candidate: only files that appear after
        // loadByType count.
        File old = newFile(TaskManager.externalCacheApkDir, "old.apk");
        packageArchive(old, "com.example.old");
        tasks.loadByType(8);

        File text = newFile(TaskManager.externalCacheApkDir, "readme.apk");
        // A new file without package info yields no package name and is not picked.
        assertNull(tasks.getPackageNameOf(text));
        assertNull("a new file that is no package", tasks.getValidApk());

        // Removing the text file leaves game.apk, in a subfolder, as the only new file; subfolders
        // are searched too.
        assertTrue(text.delete());
        File apk = newFile(TaskManager.externalCacheApkDir + "sub/", "game.apk");
        packageArchive(apk, "com.example.game");
        assertEquals(apk, tasks.getValidApk());
        assertEquals("com.example.game", tasks.getPackageNameOf(apk));

        tasks.reset();
        assertNull("reset forgets the scan", tasks.getValidApk());
    }

    @Test
    public void withTheExternalFolderEmptyTheApkInTheAppsDataFolderIsFound() throws Exception {
        TaskManager tasks = TaskManager.getInstance();
        // For type 28, with nothing new in the external folder, the apk under the app's own
        // files/ksadsdk/Download is found.
        tasks.loadByType(28);
        String dataDir = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir;
        File apk = newFile(dataDir + "/files/ksadsdk/Download/", "ks.apk");
        packageArchive(apk, "com.example.ks");
        assertEquals(apk, tasks.getValidApk());
    }

    @Test
    public void aCheckSiteChannelGetsTheFirstTaskEntry() {
        // The bundled taskConfig lists "app_group" in check_site, which matches the default
        // channel, so the first entry is used.
        assertEquals("1", TaskManager.getInstance().getTaskData().getType());
        assertEquals("com.example.demo", TaskManager.getInstance().getTaskData().getPackage_name());
    }

    @Test
    public void anotherChannelGetsTheSecondEntryAndTheCpaNumber() {
        // With "huawei" as the only check site, the default channel no longer matches and gets the
        // second entry, where cpa_num applies.
        ShadowSupport.replace("taskConfig", "{\"check_site\":[\"huawei\"],\"num\":[3],\"cpa_num\":[5]}");
        TaskManager tasks = TaskManager.getInstance();
        assertEquals("2", tasks.getTaskData().getType());

        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Two watched videos do not trigger the intercept; four do.
        for (int i = 0; i < 2; i++) {
            UnlockState.getInstance().addVideoCount();
        }
        assertFalse(tasks.shouldIntercept(host));
        for (int i = 0; i < 2; i++) {
            UnlockState.getInstance().addVideoCount();
        }
        assertTrue(tasks.shouldIntercept(host));
    }
}
