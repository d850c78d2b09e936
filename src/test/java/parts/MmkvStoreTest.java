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
        clearProcessState();
    }

    @Test
    public void storedValuesSurviveANewProcessAndAreListedUntilRemoved() throws Exception {
        MmkvStore.getInstance().putString2("name", "晚风小熊").putInt2("current", 3).putLong2("time", 1L << 40)
                .putFloat2("ratio", 1.5f).putBoolean2("follow_id_b1", true)
                .putStringSet2("tags", new HashSet<>(Arrays.asList("a", "b")));
        newProcess();

        MmkvStore store = MmkvStore.getInstance();
        assertEquals("晚风小熊", store.getString3("name"));
        assertEquals(3, store.getInt3("current"));
        assertEquals(1L << 40, store.getLong3("time"));
        assertEquals(1.5f, store.getFloat3("ratio"), 0f);
        assertTrue(store.getBoolean3("follow_id_b1"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), store.getStringSet2("tags", null));
        List<String> keys = Arrays.asList(store.getAllKeys());
        assertTrue(keys.toString(), keys.containsAll(Arrays.asList("name", "current", "time", "ratio", "follow_id_b1", "tags")));

        store.remove("name");
        assertFalse(store.contains2("name"));
        assertNull(store.getString3("name"));
        assertFalse(Arrays.asList(store.getAllKeys()).contains("name"));
    }

    @Test
    public void missingKeysGiveTheDefaults() {
        MmkvStore store = MmkvStore.getInstance();
        assertNull(store.getString3("none"));
        assertEquals(0, store.getInt3("none"));
        assertEquals(0L, store.getLong3("none"));
        assertEquals(0f, store.getFloat3("none"), 0f);
        assertFalse(store.getBoolean3("none"));
        assertEquals(7, store.getInt2("none", 7));
        Set<String> fallback = new HashSet<>();
        assertSame(fallback, store.getStringSet2("none", fallback));
    }
}
