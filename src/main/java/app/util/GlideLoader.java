package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoader {

    public static void loadImage(final ImageView iv, final Object url) {
        loadImageWithPlaceholder(iv, url, 0);
    }

    /**
     * Requests a bitmap sized to the view's current width and height; before layout these can be
     * 0.
     */
    public static void loadImageWithPlaceholder(final ImageView iv, final Object url, final int placeholder) {
        if (iv == null || iv.getContext() == null) {
            return;
        }
        try {
            RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop()).override(iv.getWidth(), iv.getHeight());
            options.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(false).placeholder(placeholder).error(placeholder);
            // The 0.1f value requests a thumbnail at one tenth of the full size.
            Glide.with(iv.getContext()).load(url).apply(options).thumbnail(0.1f).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadImageSimple(final ImageView iv, final Object url) {
        loadImageSimpleWithPlaceholder(iv, url, 0);
    }

    /**
     * Unlike loadImageWithPlaceholder, a null url is skipped here and no size override is applied.
     */
    public static void loadImageSimpleWithPlaceholder(final ImageView iv, final Object url, final int placeholder) {
        if (iv == null || url == null) {
            return;
        }

        try {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(false).placeholder(placeholder).error(placeholder);
            Glide.with(iv.getContext()).load(url).apply(options).thumbnail(0.1f).into(iv);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
