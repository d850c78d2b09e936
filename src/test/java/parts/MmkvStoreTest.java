package parts;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.MmkvStore;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's key/value store over the MMKV stand-in.
 */
public class MmkvStoreTest extends AppTest {

    /** The app starts again: what is not in the store is gone. */
    private void newProcess() throws Exception {
        // This nulls the store's mmkv field, so the next getInstance reopens it and values must
        // come from what was persisted.
        clearProcessState();
    }

    @Test
    public void storedValuesSurviveANewProcessAndAreListedUntilRemoved() throws Exception {
        // Each put returns the store, so the writes chain.
        MmkvStore.getInstance().putString("name", "晚风小熊").putInt("current", 3).putLong("time", 1L << 40)
                .putFloat("ratio", 1.5f).putBoolean("follow_id_b1", true)
                .putStringSet("tags", new HashSet<>(Arrays.asList("a", "b")));
        newProcess();

        MmkvStore store = MmkvStore.getInstance();
        assertEquals("晚风小熊", store.getString("name"));
        assertEquals(3, store.getInt("current"));
        // 1L << 40 is 1099511627776, beyond int range, so this checks the long is not truncated.
        assertEquals(1L << 40, store.getLong("time"));
        assertEquals(1.5f, store.getFloat("ratio"), 0f);
        assertTrue(store.getBoolean("follow_id_b1"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), store.getStringSet("tags", null));
        List<String> keys = Arrays.asList(store.getAllKeys());
        // containsAll rather than equality, since the store may hold other keys; the message shows
        // the actual list.
        assertTrue(keys.toString(), keys.containsAll(Arrays.asList("name", "current", "time", "ratio", "follow_id_b1", "tags")));

        store.remove("name");
        assertFalse(store.contains("name"));
        assertNull(store.getString("name"));
        assertFalse(Arrays.asList(store.getAllKeys()).contains("name"));
    }

    @Test
    public void missingKeysGiveTheDefaults() {
        MmkvStore store = MmkvStore.getInstance();
        // Missing keys give null, 0, 0L, 0f and false.
        assertNull(store.getString("none"));
        assertEquals(0, store.getInt("none"));
        assertEquals(0L, store.getLong("none"));
        assertEquals(0f, store.getFloat("none"), 0f);
        assertFalse(store.getBoolean("none"));
        assertEquals(7, store.getInt("none", 7));
        Set<String> fallback = new HashSet<>();
        // getStringSet returns the very fallback instance passed in, not a copy.
        assertSame(fallback, store.getStringSet("none", fallback));
    }
}
