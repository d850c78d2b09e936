package ad.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.android.car.user.bean.ResultList;
import com.android.car.user.bean.TaskConfig;
import com.android.car.user.bean.TaskData;
import com.cartoon.android.Cartoon;

import unlock.UnlockState;
import app.util.DataCache;
import app.util.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 任务管理器
 */
public class TaskManager {
    /**
     * Marked volatile so the double-checked locking in getInstance never publishes a partly
     * constructed instance.
     */
    private static volatile TaskManager instance;

    /**
     * Holds "1", "3", "5" or null. It is null until loadByType runs and again after reset, and
     * while it is null getValidApk and findLatestApk return null.
     */
    private String typeCode;

    /**
     * Snapshot of files taken by loadByType. findLatestApk compares a later scan against it to
     * spot newly appeared files.
     */
    private List<File> typeOneFiles;
    private List<File> typeThreeFiles;
    private List<File> typeFiveFiles;

    private boolean interceptEnabled;
    private TaskConfig taskConfig;
    private String taskKey;

    // apk 路径
    public static String externalDownloadDir;//ksadsdk外部data目录缓存路径
    public static String internalDownloadDir;//ksadsdk内部data目录缓存路径
    public static String externalCacheApkDir;//广点通sdk外部data目录缓存路径
    public static String internalCacheApkDir;//广点通sdk内部data目录缓存路径
    public static String pangleDownloadDir;//pangle外部data目录缓存路径
    public static String byteDownloadDir;//ByteDownload外部sd目录缓存路径

    /**
     * getExternalFilesDir and getExternalCacheDir can return null when external storage is
     * unavailable. The chained getAbsolutePath calls would then throw during construction.
     */
    private TaskManager() {
        Cartoon cartoon = Cartoon.getInstance();
        Context context = cartoon.getContext();
        externalDownloadDir = context.getExternalFilesDir("ksadsdk/Download/").getAbsolutePath();
        internalDownloadDir = context.getApplicationInfo().dataDir + "/files/ksadsdk/Download/";
        externalCacheApkDir = context.getExternalCacheDir().getAbsolutePath() + "/com_qq_e_download/apk/";
        internalCacheApkDir = context.getApplicationInfo().dataDir + "/cache/com_qq_e_download/apk/";
        pangleDownloadDir = context.getExternalFilesDir("Download/pangle_com.byted.pangle/").getAbsolutePath();
        byteDownloadDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ByteDownload/";
    }

    /**
     * 获取实例
     * @return 实例
     */
    public static TaskManager getInstance() {
        // The first check avoids locking once the instance exists. The second check inside the
        // lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据条件加载apk，外部目录为空时改查内部目录
     * @param typeCode 类型码
     * @param isExt 是否加载外部目录
     * @param needSave 是否需要保存
     * @return apk集合
     */
    private List<File> collectFiles(String typeCode, boolean isExt, boolean needSave) {
        if (TextUtils.isEmpty(typeCode)) {
            return null;
        } else {
            List<File> apkList = new ArrayList<>();
            switch (typeCode) {
                case "1":
                    scanApks(isExt ? pangleDownloadDir : byteDownloadDir, apkList);
                    if (needSave) {
                        setTypeOneFiles(apkList);
                    }
                    break;
                case "3":
                    scanApks(isExt ? externalCacheApkDir : internalCacheApkDir, apkList);
                    if (needSave) {
                        setTypeThreeFiles(apkList);
                    }
                    break;
                case "5":
                    scanApks(isExt ? externalDownloadDir : internalDownloadDir, apkList);
                    if (needSave) {
                        setTypeFiveFiles(apkList);
                    }
                    break;
                default:
                    break;
            }
            // The sort is done only on the returned list. The saved snapshot is the same list
            // object, so it ends up sorted too.
            if (apkList.size() > 0) {
                Collections.sort(apkList, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Compares by sign rather than returning the difference. A long difference
                        // cannot be returned as an int without overflow or truncation.
                        long diff = f1.lastModified() - f2.lastModified();
                        if (diff < 0) {
                            return -1;
                        } else if (diff == 0) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                return apkList;
            } else if (isExt) {
                return collectFiles(typeCode, false, needSave);
            } else {
                return null;
            }
        }
    }

    /**
     * 递归遍历目录，收集其中所有文件
     *
     * @param fileDir 要遍历的文件夹
     * @param result  收集到的文件集合
     */
    private List<File> scanApks(String fileDir, List<File> result) {
        File dir = new File(fileDir);
        if (dir.isDirectory()) {
            // listFiles returns null on an I/O error or when access is denied, so the null check
            // is required.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        scanApks(file.getAbsolutePath(), result);
                    } else {
                        result.add(file);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取有效的apk
     */
    public File getValidApk() {
        // An empty type code means loadByType has not run, or reset has cleared it, so there is no
        // scan to compare against.
        if (TextUtils.isEmpty(typeCode)) {
            return null;
        } else {
            File file = findLatestApk();
            // A file that cannot be parsed as a package archive gives no package name, so it is
            // rejected here.
            if (TextUtils.isEmpty(getPackageNameOf(file))) {
                return null;
            }
            return file;
        }
    }

    /**
     * 查找最新的apk
     * @return 最新的apk
     */
    private File findLatestApk() {
        // newFiles is a fresh scan, not saved. oldFiles is the snapshot taken when loadByType ran.
        List<File> newFiles;
        List<File> oldFiles;

        if (!TextUtils.isEmpty(typeCode)) {
            newFiles = collectFiles(typeCode, true, false);
            // Any code other than "1" or "3" falls through to the type-five snapshot.
            oldFiles = "1".equals(typeCode) ? getTypeOneFiles() : "3".equals(typeCode) ? getTypeThreeFiles() : getTypeFiveFiles();
            return pickNewestFile(oldFiles, newFiles);
        } else {
            return null;
        }
    }

    /**
     * 挑选新出现的一个apk，没有时取新集合中的最后一个
     *
     * @param oldFiles 老文件集合
     * @param newFiles 新文件集合
     * @return 选出的apk
     */
    private File pickNewestFile(List<File> oldFiles, List<File> newFiles) {
        if (newFiles != null && newFiles.size() > 0) {
            if (oldFiles == null || oldFiles.size() <= 0) {
                return newFiles.get(newFiles.size() - 1);
            } else {
                for (File file : newFiles) {
                    if (oldFiles.contains(file)) {
                        continue;
                    }
                    return file;
                }
                return newFiles.get(newFiles.size() - 1);
            }
        } else {
            return null;
        }
    }

    /**
     * 获取apk的包名
     *
     * @param file 文件
     * @return 包名
     */
    public String getPackageNameOf(File file) {
        // Missing files and directories return null before PackageManager is asked.
        if (file != null && file.exists() && file.isFile()) {
            String absolutePath = file.getAbsolutePath();
            try {
                PackageManager packageManager = Cartoon.getInstance().getPackageManager();
                // getPackageArchiveInfo returns null for a non-package file, and the resulting
                // dereference is caught below, giving null.
                PackageInfo packInfo = packageManager.getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES);
                return packInfo.packageName;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 拦截任务(根据来源)
     *
     * @return 是否应该拦截
     */
    public boolean shouldIntercept(Context context) {
        // Assumes the task config and its lists are present. An empty cpa_num or num list, or a
        // null config, throws here.
        String siteId = DeviceInfo.getChannel().getSite_id();
        TaskConfig taskConfig = getTaskConfig();
        int configNum = taskConfig.getCpa_num().get(0);
        int videoNum = UnlockState.getInstance().getVideoCount();
        // Every matching entry reassigns the value. Since the same value is assigned each time,
        // duplicates are harmless.
        for (String checkSiteId : taskConfig.getCheck_site()) {
            if (checkSiteId.equals(siteId)) {
                configNum = taskConfig.getNum().get(0);
            }
        }
        // Intercepts once the video count is exactly one short of the threshold. For example, with
        // configNum 5 only a count of 4 triggers it. Any other count, including higher ones, does
        // not. It shows the dialog as a side effect.
        if (videoNum == configNum - 1) {
            RewardTaskDialog rewardTaskDialog = new RewardTaskDialog(context);
            rewardTaskDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Loaded lazily from DataCache the first time and kept afterwards. A null result is retried on
     * the next call.
     */
    public TaskConfig getTaskConfig() {
        if (taskConfig == null) {
            taskConfig = DataCache.getTaskConfig();
        }
        return taskConfig;
    }

    /**
     * Sites listed in check_site use entry 0 of the task list and all other sites use entry 1. The
     * list must hold at least two entries.
     */
    public TaskData getTaskData() {
        String siteId = DeviceInfo.getChannel().getSite_id();
        boolean cpaTask = true;
        for (String checkSiteId : getTaskConfig().getCheck_site()) {
            if (checkSiteId.equals(siteId)) {
                cpaTask = false;
                break;
            }
        }
        ResultList<TaskData> taskList = DataCache.getTaskList();
        return cpaTask ? taskList.getList().get(1) : taskList.getList().get(0);
    }

    public void setPendingSite(String siteId) {
        pendingSite = siteId;
    }

    /**
     * Throws if siteId is null. Returns false while no pending site has been set.
     */
    public boolean matchesSite(String siteId) {
        return siteId.equals(pendingSite);
    }

    /**
     * Clears only the key and the type code. The file snapshots and interceptEnabled survive a
     * reset.
     */
    public void reset() {
        taskKey = null;
        this.typeCode = null;
    }

    /**
     * 按广告平台 id 映射类型码
     */
    public String mapTypeCode(int networkFirmId) {
        String code;
        switch (networkFirmId) {
            case 15:
                code = "1";
                break;
            case 8:
                code = "3";
                break;
            case 28:
                code = "5";
                break;
            default:
                code = "1";
                break;
        }
        return code;
    }

    public List<File> getTypeOneFiles() {
        return typeOneFiles;
    }

    public void setTypeOneFiles(List<File> typeOneFiles) {
        this.typeOneFiles = typeOneFiles;
    }

    public List<File> getTypeThreeFiles() {
        return typeThreeFiles;
    }

    public void setTypeThreeFiles(List<File> typeThreeFiles) {
        this.typeThreeFiles = typeThreeFiles;
    }

    public List<File> getTypeFiveFiles() {
        return typeFiveFiles;
    }

    public void setTypeFiveFiles(List<File> typeFiveFiles) {
        this.typeFiveFiles = typeFiveFiles;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * Sets the type code before scanning so that later getValidApk calls use the same type the
     * snapshot was taken for.
     */
    public void loadByType(int networkFirmId) {
        typeCode = mapTypeCode(networkFirmId);
        collectFiles(typeCode, true, true);
    }

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    private String pendingSite;
}
