package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import d.c.a.n.m.c.l;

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
            d.c.a.r.h options = d.c.a.r.h.S0(new l()).v0(iv.getWidth(), iv.getHeight());
            options.r(d.c.a.n.k.h.a).s().G0(false).w0(placeholder).x(placeholder);
            // The 0.1f value requests a thumbnail at one tenth of the full size.
            Glide.with(iv.getContext()).k(url).a(options).A1(0.1f).i1(iv);
        } catch (RuntimeException e) {
            e.printStackTrace();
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
            d.c.a.r.h options = new d.c.a.r.h().r(d.c.a.n.k.h.a).s().G0(false).w0(placeholder).x(placeholder);
            Glide.with(iv.getContext()).k(url).a(options).A1(0.1f).i1(iv);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
