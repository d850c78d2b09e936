package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.car.user.bean.Channel;
import com.cartoon.android.Cartoon;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static identifiers cached for the process lifetime; a value is cached only once it passes
 * validation, so failed lookups are retried on the next call.
 */
public class DeviceInfo {
    private static String deviceId;
    private static String imei;
    private static String androidId;
    private static String oaid;
    private static Channel channel;

    public static void setOaid(String fetchedOaid){
        oaid = fetchedOaid;
    }

    /**
     * An id is valid when non-empty and longer than 10 characters; strict mode also rejects any id
     * containing "00000", so "1234500000ab" passes loose but fails strict.
     */
    public static boolean isValidIdStrict(String deviceId, boolean strict) {
        if (strict) {
            return !TextUtils.isEmpty(deviceId) && deviceId.length() > 10 && !deviceId.contains("00000");
        }
        return !TextUtils.isEmpty(deviceId) && deviceId.length() > 10;
    }

    public static boolean isValidId(String id) {
        return isValidIdStrict(id, false);
    }

    /**
     * Returns "0" when the system value is missing or too short; that "0" is not cached.
     */
    public static String getAndroidId() {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        } else {
            String aid = Settings.Secure.getString(Cartoon.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (DeviceInfo.isValidId(aid)) {
                androidId = aid;
                return androidId;
            }
        }
        return "0";
    }

    public static String getPackageName() {
        return Cartoon.getInstance().getContext().getPackageName();
    }

    public static int getVersionCode() {
        Context context = Cartoon.getInstance().getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName() {
        Context context = Cartoon.getInstance().getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Throwable t) {
            t.printStackTrace();
            return "0";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            String IMEI = telephonyManager.getDeviceId();
            if (isValidId(IMEI)) {
                imei = IMEI;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * On API 29 and above the IMEI path is skipped entirely; a strictly valid OAID is used,
     * otherwise the Android id. Below 29 a valid IMEI is preferred. Only OAID and IMEI results are
     * cached here.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (isValidIdStrict(getOaid(), true)) {
                deviceId = getOaid();
                return deviceId;
            } else {
                return getAndroidId();
            }
        }
        String imeiString = getImei(Cartoon.getInstance().getContext());
        if (DeviceInfo.isValidId(imeiString)) {
            deviceId = imeiString;
            return deviceId;
        }
        return getAndroidId();
    }

    /**
     * Reads channel JSON from META-INF/channelconfig.json inside the installed APK; any failure or
     * missing entry still yields a default Channel, so this never returns null.
     */
    public static Channel getChannel() {
        if (channel != null) {
            return channel;
        }
        Context context = Cartoon.getInstance().getContext();
        String sourceDir = context.getApplicationInfo().sourceDir;
        try (ZipFile zipFile = new ZipFile(sourceDir)) {
            ZipEntry zipEntry = zipFile.getEntry("META-INF/channelconfig.json");
            if (zipEntry != null) {
                InputStream inputStream = zipFile.getInputStream(zipEntry);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                inputStream.close();
                bufferedReader.close();
                inputStreamReader.close();
                if (!TextUtils.isEmpty(buffer)) {
                    channel = new Gson().fromJson(buffer.toString(), Channel.class);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs even after an exception, so a half-read file still leaves channel non-null.
            if (channel == null) {
                channel = new Channel();
            }
        }
        return channel;
    }

    public static String getAppName() {
        String appName = "";
        Context context = Cartoon.getInstance().getContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return appName;
    }

    public static boolean isMeizu() {
        if (Build.MANUFACTURER.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU")
                || Build.DISPLAY.toUpperCase().contains("FLYME")) {
            return true;
        }
        return false;
    }

    public static boolean isOppo() {
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OPPO")
                || Build.BRAND.equalsIgnoreCase("REALME")
                || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", ""))) {
            return true;
        }
        return false;
    }

    public static boolean isMiui() {
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))) {
            return true;
        }
        return false;
    }

    /**
     * Reads a hidden system property through reflection; any failure or a null result becomes "",
     * so callers test only for emptiness.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            value = (String) cls.getMethod("get", String.class, String.class).invoke(cls, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            return "";
        }
        return value;
    }
}
