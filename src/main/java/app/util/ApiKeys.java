package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.android.car.user.bean.StringJson;
import com.cartoon.android.Cartoon;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Random;

/**
 * The app's texts, keys and name pools (read once from the asset texts.json), and the small
 * helpers every screen shares: number and colour parsing, the network check, installed apps and
 * the analytics event.
 */
public class ApiKeys {
    private static final String TEXTS_ASSET = "texts.json";
    private static final Random RANDOM = new Random();
    private static StringJson stringJson;
    private static String currentPage;

    /**
     * Parses the asset on the first call only; later calls reuse the result.
     */
    public static void init() {
        if (stringJson == null) {
            stringJson = new Gson().fromJson(DataCache.readAssetFile(TEXTS_ASSET), StringJson.class);
        }
    }

    public static StringJson getStringJson() {
        init();
        return stringJson;
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity findActivity(Context context) {
        // Stops at the first base that is not a wrapper, so an application context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Trims first, so " 12 " gives 12. "1.5", plain text or a value beyond int range gives
     * defValue.
     */
    public static int toIntOrDefault(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 0 for a null, empty or non-numeric value.
     */
    public static int toInt(String value) {
        return toIntOrDefault(value, 0);
    }

    public static int parseInt(String value) {
        return toInt(value);
    }

    /**
     * The ad SDK's error codes are text; a code that is not a number gives 0.
     */
    public static int convertErrorCode(String code) {
        return toInt(code);
    }

    /**
     * "#RRGGBB" or "#AARRGGBB"; a missing or malformed colour gives grey (#999999).
     */
    public static int parseColor(String color) {
        // Color.parseColor also accepts named colours. A null colour throws and lands in the
        // fallback too.
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.parseColor("#999999");
        }
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // For example, (3, 5) draws nextInt(3), giving 3, 4 or 5. A max below min throws.
        return min + RANDOM.nextInt(max - min + 1);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // A null html gives an empty result.
        String text = html == null ? "" : html;
        // From API 24, legacy mode keeps the paragraph handling of the older overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /**
     * A configured text with its line breaks kept and its marked keywords styled.
     */
    public static CharSequence formatText(String text) {
        // HTML turns raw line breaks into spaces, hence the <br/>.
        return fromHtml(text == null ? null : text.replace("\n", "<br/>"));
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Cartoon.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network counts as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkReady() {
        return isNetworkAvailable();
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Throws NameNotFoundException for a package that is not installed.
            Cartoon.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's launcher screen; false when the app is not installed or has none.
     */
    public static boolean launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Context context = Cartoon.getInstance().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Needed because the start comes from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * An existing file that parses as a package archive.
     */
    public static boolean canInstall(File apk) {
        return apk != null && apk.isFile() && Cartoon.getInstance().getPackageManager()
                .getPackageArchiveInfo(apk.getAbsolutePath(), 0) != null;
    }

    /**
     * Hands the apk to the system installer through the app's file provider.
     */
    public static void installApk(File apk) {
        Context context = Cartoon.getInstance().getContext();
        // The authority must match the provider declared as package name plus ".fileprovider". The
        // apk must lie under a path that provider exposes, or this throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void setCurrentPage(String page) {
        // Stays set until the next call, and is null before the first.
        currentPage = page;
    }

    /**
     * The app's one analytics call: the event, labelled with the page last set.
     */
    public static void reportEvent(String event) {
        // The label is the page set last, which need not be the one on screen.
        MobclickAgent.onEvent(Cartoon.getInstance().getContext(), event, currentPage);
    }
}
