package app.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.car.index.bean.CartoonDetailBean;
import com.android.car.index.bean.CartoonIndex;
import com.android.car.index.bean.CartoonIndex2;
import com.android.car.index.bean.ChapterDetailBean;
import com.android.car.net.bean.ResultData;
import com.android.car.user.bean.AppConfig;
import com.android.car.user.bean.BookshelfBean;
import com.android.car.user.bean.ResultList;
import com.android.car.user.bean.TaskConfig;
import com.android.car.user.bean.TaskData;
import com.androidx.core.Support;
import com.cartoon.android.Cartoon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads bundled data sets by name, Base64-decodes them and parses them as JSON; every getter
 * except getTaskConfig expects a ResultData envelope and returns only its data field.
 */
public class DataCache {
    public static AppConfig getAppConfig() {
        String value = readDecodedData("config");
        // If the data is missing or empty, fromJson yields null and getData throws a
        // NullPointerException; callers get no fallback.
        ResultData<AppConfig> resultData = new Gson().fromJson(value, new TypeToken<ResultData<AppConfig>>() {
        }.getType());
        return resultData.getData();
    }

    public static CartoonIndex getCartoonIndex() {
        String value = readDecodedData("index");
        ResultData<CartoonIndex> resultData = new Gson().fromJson(value, new TypeToken<ResultData<CartoonIndex>>() {
        }.getType());
        return resultData.getData();
    }

    public static CartoonIndex2 getChanged() {
        String value = readDecodedData("changed");
        ResultData<CartoonIndex2> resultData = new Gson().fromJson(value, new TypeToken<ResultData<CartoonIndex2>>() {
        }.getType());
        return resultData.getData();
    }

    public static CartoonIndex2 getCategoryIndex() {
        String value = readDecodedData("categoryIndex");
        ResultData<CartoonIndex2> resultData = new Gson().fromJson(value, new TypeToken<ResultData<CartoonIndex2>>() {
        }.getType());
        return resultData.getData();
    }

    public static BookshelfBean getCategory(boolean male) {
        String value = readDecodedData(male ? "category" : "category2");
        ResultData<BookshelfBean> resultData = new Gson().fromJson(value, new TypeToken<ResultData<BookshelfBean>>() {
        }.getType());
        return resultData.getData();
    }

    public static CartoonDetailBean getCartoonDetail() {
        String value = readDecodedData("detail");
        ResultData<CartoonDetailBean> resultData = new Gson().fromJson(value, new TypeToken<ResultData<CartoonDetailBean>>() {
        }.getType());
        return resultData.getData();
    }

    public static ChapterDetailBean getChapter(boolean next) {
        String value = readDecodedData(next ? "chapterNext" : "chapter");
        ResultData<ChapterDetailBean> resultData = new Gson().fromJson(value, new TypeToken<ResultData<ChapterDetailBean>>() {
        }.getType());
        return resultData.getData();
    }

    public static BookshelfBean getRecommend() {
        String value = readDecodedData("recommend");
        ResultData<BookshelfBean> resultData = new Gson().fromJson(value, new TypeToken<ResultData<BookshelfBean>>() {
        }.getType());
        return resultData.getData();
    }

    public static TaskConfig getTaskConfig() {
        String value = readDecodedData("taskConfig");
        // Parsed directly as TaskConfig, with no ResultData envelope, unlike the other data sets.
        return new Gson().fromJson(value, TaskConfig.class);
    }

    public static ResultList<TaskData> getTaskList() {
        String value = readDecodedData("task");
        ResultData<ResultList<TaskData>> resultData = new Gson().fromJson(value, new TypeToken<ResultData<ResultList<TaskData>>>() {
        }.getType());
        return resultData.getData();
    }

    public static BookshelfBean getBookshelf() {
        String value = readDecodedData("bixue");
        ResultData<BookshelfBean> resultData = new Gson().fromJson(value, new TypeToken<ResultData<BookshelfBean>>() {
        }.getType());
        return resultData.getData();
    }

    public static BookshelfBean getMoreBookshelf() {
        String value = readDecodedData("more");
        ResultData<BookshelfBean> resultData = new Gson().fromJson(value, new TypeToken<ResultData<BookshelfBean>>() {
        }.getType());
        return resultData.getData();
    }

    /**
     * Returns null or empty unchanged when nothing is found; otherwise decodes Base64 and builds
     * the string with the platform default charset.
     */
    public static String readDecodedData(String fileName) {
        String encodedData = Support.data(Cartoon.getInstance().getContext(), fileName);
        if (!TextUtils.isEmpty(encodedData)) {
            return new String(Base64.decode(encodedData, Base64.DEFAULT));
        }
        return encodedData;
    }

    /**
     * Returns null on any failure. available() is used as the whole file size, so one read() fills
     * the buffer only when the stream reports the full length up front.
     */
    public static String readAssetFile(String fileName) {
        String result = null;
        try {
            InputStream is = Cartoon.getInstance().getContext().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer, Charset.forName("UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
