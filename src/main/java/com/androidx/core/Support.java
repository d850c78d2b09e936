package com.androidx.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a data set bundled with the app, the asset "data/<name>", as text; null when it is missing.
 */
public class Support {

    public static String data(Context context, String name) {
        // try-with-resources closes the asset on every path, and the loop needs no known length.
        try (InputStream is = context.getAssets().open("data/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded as UTF-8 and trimmed, so a trailing newline never reaches the caller.
            return new String(out.toByteArray(), Charset.forName("UTF-8")).trim();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
