package testing;

import android.content.Context;

import com.androidx.core.Support;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Lets a test replace one bundled data set by its own JSON; the others stay the app's.
 */
@Implements(value = Support.class, isInAndroidSdk = false)
public class ShadowSupport {
    private static final Map<String, String> replaced = new HashMap<>();

    public static void replace(String name, String json) {
        // Stored Base64-encoded because data() returns the encoded form, so the app's decoding
        // still runs on the replacement.
        replaced.put(name, Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    static void clear() {
        // Called after each test by AppTest; the static map would otherwise carry a replacement
        // into later tests.
        replaced.clear();
    }

    @Implementation
    protected static String data(Context context, String name) {
        if (replaced.containsKey(name)) {
            return replaced.get(name);
        }
        // @Direct calls the real Support.data instead of this shadow, which would otherwise call
        // itself.
        return reflector(SupportReflector.class).data(context, name);
    }

    @ForType(Support.class)
    interface SupportReflector {
        @Static
        @Direct
        String data(Context context, String name);
    }
}
