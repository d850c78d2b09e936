package parts;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.util.GlideLoader;
import app.util.ImageLoader;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The image named by the data lands in the view from the bundled assets.
 */
public class ImageLoaderTest extends AppTest {

    /** An ImageView laid out at a size, as in a list row. */
    private static ImageView imageView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // The view gets a real size, since a loader that sizes its request to the view waits until
        // the view has one.
        activity.setContentView(view, new FrameLayout.LayoutParams(120, 160));
        view.layout(0, 0, 120, 160);
        return view;
    }

    private static BitmapDrawable loaded(ImageView view) throws InterruptedException {
        // Loading finishes off the main thread; this polls up to 200 times 50 ms (10 s), idling
        // the main looper so posted results reach the view.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("no bitmap: " + view.getDrawable(), view.getDrawable() instanceof BitmapDrawable);
        return (BitmapDrawable) view.getDrawable();
    }

    @Test
    public void aCoverUrlLoadsItsAssetImage() throws Exception {
        ImageView view = imageView();
        // Host and query are ignored; the file name "cover1.png" selects the bundled asset.
        ImageLoader.getInstance().loadImageNoContext(view, "https://img.example.com/cover/cover1.png?size=2");
        assertTrue(loaded(view).getBitmap().getWidth() > 0);
    }

    @Test
    public void glideLoaderLoadsAnAssetUriIntoTheView() throws Exception {
        ImageView view = imageView();
        GlideLoader.loadImage(view, "file:///android_asset/Images/cover2.jpg");
        assertTrue(loaded(view).getBitmap().getWidth() > 0);
    }

    @Test
    public void theFileNameIsTheLastSegmentWithoutTheQuery() {
        ImageLoader loader = ImageLoader.getInstance();
        // The query is cut off first, so the slash inside "1/2" is not taken as the last segment.
        assertEquals("c.png", loader.getFileName("https://x/a/b/c.png?w=1/2"));
        assertEquals("c.png", loader.getFileName("c.png"));
        // A trailing slash or an empty string gives "", while null gives null.
        assertEquals("", loader.getFileName("https://x/a/"));
        assertEquals("", loader.getFileName(""));
        assertNull(loader.getFileName(null));
    }
}
