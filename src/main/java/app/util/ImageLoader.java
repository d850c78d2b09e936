package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bank.plug.admit.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageLoader {
    public final static String TAG = "ImageModel";
    private volatile static ImageLoader instance;

    /**
     * 单例模式
     */
    public static ImageLoader getInstance() {
        synchronized (ImageLoader.class) {
            if (instance == null) {
                instance = new ImageLoader();
            }
            return instance;
        }

    }

    private Object resolveUri(String assetDir, Object uri) {
        if (uri instanceof String) {
            return Uri.parse(String.format("file:///android_asset/%s/%s", assetDir, getFileName((String) uri).replace(".png", ".jpg")));
        }
        return uri;
    }

    /**
     * 获取图片缓存的路径
     */
    public String getImageCacheDir() {
        File fileParent = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Images" + File.separator);
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        return fileParent.getAbsolutePath();
    }

    /**
     * Drops any query after the first "?" and keeps the text after the last separator;
     * "a/b/c.png?x" gives "c.png". Null or empty input is returned as is.
     */
    public String getFileName(String pathandName) {
        if (TextUtils.isEmpty(pathandName)) return pathandName;
        String fileName;
        String path = pathandName;
        if (pathandName.contains("?")) {
            path = pathandName.substring(0, pathandName.indexOf("?"));
        }
        int start = path.lastIndexOf(File.separator);
        if (start != -1) {
            fileName = path.substring(start + 1);
        } else {
            fileName = path;
        }
        return fileName;
    }

    public void loadCover(Context ctx, ImageView iv, Object source) {
        loadCoverWithErrorRes(ctx, iv, source, R.drawable.ic_default_cover);
    }

    public void loadCoverWithErrorRes(Context ctx, ImageView iv, Object source, int errorRes) {
        if (iv == null || iv.getContext() == null) {
            return;
        }
        // The placeholder is always the default cover; only the error image can be chosen.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(new CenterCrop()).placeholder(R.drawable.ic_default_cover).error(errorRes);

        try {
            // A null context falls back to the view's context, so iv must not be null here.
            if (ctx == null) {
                ctx = iv.getContext();
            }
            Glide.with(ctx).load(resolveUri("Avatar", source)).apply(options).thumbnail(0.1f).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadCoverNoContext(ImageView iv, Object source) {
        loadCoverWithErrorRes(null, iv, source, R.drawable.ic_default_cover);
    }

    public void loadCoverNoContextWithErrorRes(ImageView iv, Object source, int errorRes) {
        loadCoverWithErrorRes(null, iv, source, errorRes);
    }

    public void loadImage(Context ctx, ImageView iv, Object source) {
        loadImageWithErrorRes(ctx, iv, source, R.drawable.ic_default_cover);
    }

    public void loadImageWithErrorRes(Context ctx, ImageView iv, Object source, int errorRes) {
        loadImageWithRes(ctx, iv, source, R.drawable.ic_default_cover, errorRes);
    }

    public void loadImageWithRes(Context ctx, ImageView iv, Object source, int placeholderRes, int errorRes) {
        loadImageInternal(ctx, iv, source, placeholderRes, errorRes, true);
    }

    /**
     * The caller's cacheable flag overrides the disk-cache strategy set earlier in options. A null
     * iv is not checked, and the resulting exception is caught and printed.
     */
    public void loadImageInternal(Context ctx, ImageView iv, Object source, int placeholderRes, int errorRes, boolean cacheable) {
        RequestOptions options = RequestOptions.noTransformation();
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(true).placeholder(placeholderRes).error(errorRes);

        try {
            if (ctx == null) {
                ctx = iv.getContext();
            }
            Glide.with(ctx).load(resolveUri("Images", source)).apply(options).thumbnail(0.1f).diskCacheStrategy(cacheable ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE).into(iv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadImageNoContext(ImageView iv, Object source) {
        loadImageWithErrorRes(null, iv, source, R.drawable.ic_default_cover);
    }

    public void loadImageNoContextWithErrorRes(ImageView iv, Object source, int errorRes) {
        loadImageWithErrorRes(null, iv, source, errorRes);
    }

    public void loadImageNoContextCache(ImageView iv, Object source, boolean cacheable) {
        loadImageInternal(null, iv, source, 0, 0, cacheable);
    }
}
