package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.car.advert.task.DownloadTaskActivity;
import com.bank.plug.admit.R;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ad.callback.TaskAdListener;
import ad.task.RewardTaskDialog;
import ad.task.TaskManager;
import app.ads.AdManager;
import app.ads.loader.AdResult;
import app.config.AdConfigManager;
import testing.AppTest;
import unlock.UnlockState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task dialog one video short of the configured number, and the download task.
 */
public class TasksTest extends AppTest {
    private static final String PKG = "com.example.demo";
    private HttpServer server;

    @After
    public void stopServer() {
        // Not every test starts a server; stop(0) closes it without waiting, so nothing is left
        // listening into the next test.
        if (server != null) {
            server.stop(0);
        }
    }

    private static Activity host() {
        // A bare activity that only hosts the dialog.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void watchVideos(int count) {
        for (int i = 0; i < count; i++) {
            // Raises the count one video at a time, as watching each video would.
            UnlockState.getInstance().addVideoCount();
        }
    }

    /** Serves /apk/demo.apk on the loopback address; returns its URL. */
    private String serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apk/", handler);
        server.start();
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        // A host containing colons is an IPv6 literal and must be wrapped in brackets inside a
        // URL.
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort() + "/apk/demo.apk";
    }

    private static ActivityController<DownloadTaskActivity> openTask(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadTaskActivity.class)
                .putExtra("url", url).putExtra("pkg", PKG).putExtra("title", "下载应用");
        return Robolectric.buildActivity(DownloadTaskActivity.class, intent).setup();
    }

    /** Lets the download thread work, running what it posts to the main looper. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds of real time. The sleep is real because the
        // download runs on its own thread; idle then runs what that thread posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static void install(String pkg) {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(manager).installPackage(info);
        // A launcher activity is added as well, so that the package can be opened and not just
        // found.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(manager).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(manager).addIntentFilterForActivity(main, launcher);
    }

    /** The user goes to another app for the given time and comes back. */
    private static void awayFor(ActivityController<?> controller, long millis) {
        // The time away passes on the main looper's clock while the activity is stopped.
        controller.pause().stop();
        idleFor(millis);
        controller.restart().resume();
    }

    @Test
    public void aVideoRequestOneShortOpensTheTaskDialogWhoseButtonStartsTheDownloadTask() {
        loadConfig();
        // Two videos put the count one short of the configured number, which makes the request
        // intercepted.
        watchVideos(2);
        List<AdResult> results = new ArrayList<>();
        AdManager.showVideo(host(), new TaskAdListener() {
            @Override
            public void onReward(AdResult result) {
                results.add(result);
            }
        });

        assertEquals(1, results.size());
        assertEquals("task intercept", results.get(0).getMessage());
        assertFalse(results.get(0).isSuccess());
        assertNull("no video page", nextStarted());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardTaskDialog && dialog.isShowing());
        assertEquals("type 1 shows the texts without the video step",
                "免费领会员\n×\n完成任务即可免费领取会员，畅读全站漫画\n下载应用\n观看视频\n", texts(dialog.getWindow().getDecorView()));

        dialog.findViewById(R.id.btn_deLocker1).performClick();
        Intent task = nextStarted();
        assertEquals(DownloadTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/apk/demo.apk", task.getStringExtra("url"));
        assertEquals(PKG, task.getStringExtra("pkg"));
        assertEquals("下载应用", task.getStringExtra("title"));
        // Starting the task leaves the dialog up; only the task_finished event closes it.
        assertTrue(dialog.isShowing());
        AdConfigManager.getInstance().notifyObservers("task_finished");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDialogShowsOnlyWhenTheCountIsOneShortOfTheNumber() {
        Activity host = host();
        // One video leaves the count two short, so no dialog opens.
        watchVideos(1);
        assertFalse(TaskManager.getInstance().shouldIntercept(host));
        assertNull(ShadowDialog.getLatestDialog());

        watchVideos(1);
        assertTrue(TaskManager.getInstance().shouldIntercept(host));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());

        // Past the one-short mark no further dialog opens, and only the earlier one was ever
        // shown.
        watchVideos(1);
        assertFalse(TaskManager.getInstance().shouldIntercept(host));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aDownloadTaskCompletesAfterTheAppWasTriedForFifteenSeconds() throws Exception {
        // 64 KiB sent in two halves, so that a percentage can be seen between them.
        byte[] apk = new byte[64 * 1024];
        CountDownLatch rest = new CountDownLatch(1);
        String url = serve(exchange -> {
            // The full length is declared up front, so a percentage can be shown while only half
            // has arrived.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, 0, apk.length / 2);
                out.flush();
                // Holds back the second half until the test has seen a percentage, giving up after
                // ten seconds.
                rest.await(10, TimeUnit.SECONDS);
                out.write(apk, apk.length / 2, apk.length / 2);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
        List<Object> published = new ArrayList<>();
        // Records every published event, to check that exactly one task_finished goes out.
        AdConfigManager.getInstance().addObserver((observable, event) -> published.add(event));
        ActivityController<DownloadTaskActivity> controller = openTask(url);
        DownloadTaskActivity task = controller.get();
        TextView step1 = task.findViewById(R.id.btn_step1);
        TextView step2 = task.findViewById(R.id.btn_step2);
        assertEquals("去完成", step1.getText().toString());

        task.findViewById(R.id.step1).performClick();
        waitFor("a percentage while downloading", () -> step1.getText().toString().endsWith("%"));
        rest.countDown();
        waitFor("downloaded", () -> "安装".contentEquals(step1.getText()));
        File file = new File(task.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "demo.apk");
        // The file must hold all 65536 bytes, both halves.
        assertEquals(apk.length, file.length());
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        install(PKG);
        // Installed while the user is away, so step 1 reads as done on return.
        awayFor(controller, 1000);
        assertEquals("已完成", step1.getText().toString());
        task.findViewById(R.id.step2).performClick();
        assertEquals(PKG, nextStarted().getComponent().getPackageName());
        // Five seconds is short of the fifteen required, so step 2 resets.
        awayFor(controller, 5000);
        assertFalse("tried for 5 s only", task.isFinishing());
        assertEquals("去完成", step2.getText().toString());

        task.findViewById(R.id.step2).performClick();
        assertEquals(PKG, nextStarted().getComponent().getPackageName());
        // Sixteen seconds is more than fifteen, which completes and finishes the task.
        awayFor(controller, 16000);
        assertTrue(task.isFinishing());
        assertEquals("恭喜获得下载应用会员", ShadowToast.getTextOfLatestToast());
        // The finished task adds one to a video count that starts at zero.
        assertEquals(1, UnlockState.getInstance().getVideoCount());
        assertEquals(List.of("task_finished"), published);
    }

    @Test
    public void aFailedDownloadShowsTheMessageAndResetsTheStepButton() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        CountDownLatch cut = new CountDownLatch(1);
        String url = serve(exchange -> {
            // The first request sends 1 KiB and then breaks off; every later request gets a 404.
            if (requests.incrementAndGet() == 1) {
                // Length 0 means a body of unknown length, yet the step button must still end in a
                // percent sign.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(new byte[1024]);
                exchange.getResponseBody().flush();
                try {
                    cut.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                throw new IOException("the connection breaks off");
            }
            // -1 sends no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        DownloadTaskActivity task = openTask(url).get();
        TextView step1 = task.findViewById(R.id.btn_step1);

        task.findViewById(R.id.step1).performClick();
        waitFor("a percentage while downloading", () -> step1.getText().toString().endsWith("%"));
        cut.countDown();
        waitFor("reset after the broken download", () -> "去完成".contentEquals(step1.getText()));
        // The text for the broken connection is not fixed; it only has to be non-empty.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());

        task.findViewById(R.id.step1).performClick();
        waitFor("the 404 is told", () -> "下载失败(404)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去完成", step1.getText().toString());
        assertFalse(task.isFinishing());
        assertEquals(0, UnlockState.getInstance().getVideoCount());
    }
}
