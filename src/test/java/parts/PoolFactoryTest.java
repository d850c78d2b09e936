package parts;

import androidx.core.util.Pools;

import org.junit.Test;

import java.util.List;

import app.pool.factory.PoolFactory;
import app.pool.factory.ReleaseVerifier;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Pools that mark their items released or in use, and the list pool.
 */
public class PoolFactoryTest extends AppTest {

    /**
     * The pool marks each item through its verifier: released on release, in use on acquire.
     */
    private static class Item implements PoolFactory.Poolable {
        private final ReleaseVerifier verifier = ReleaseVerifier.create();

        @Override
        public ReleaseVerifier getVerifier() {
            return verifier;
        }
    }

    /**
     * An item counts as released exactly when throwIfReleased throws IllegalStateException.
     */
    private static boolean released(Item item) {
        try {
            item.getVerifier().throwIfReleased();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void aReleasedItemThrowsUntilItIsAcquiredAgainAndIsThenReused() {
        // Capacity 2; an empty pool creates items with Item::new.
        Pools.Pool<Item> pool = PoolFactory.simplePool(2, Item::new);
        Item item = pool.acquire();
        assertFalse(released(item));

        assertTrue(pool.release(item));
        IllegalStateException error = assertThrows(IllegalStateException.class, item.getVerifier()::throwIfReleased);
        assertEquals("Already released", error.getMessage());

        // Acquire hands back the released item instead of creating a new one.
        assertSame("reused", item, pool.acquire());
        assertFalse("in use again", released(item));
    }

    @Test
    public void aFullPoolDropsTheExtraItemThoughItIsMarkedReleased() {
        Pools.Pool<Item> pool = PoolFactory.synchronizedPool(1, Item::new);
        Item kept = pool.acquire();
        Item extra = pool.acquire();
        assertNotSame(kept, extra);

        assertTrue(pool.release(kept));
        // Capacity 1 is already taken by kept, so release returns false, yet extra is still marked
        // released and throws on use.
        assertFalse(pool.release(extra));
        assertTrue(released(extra));

        assertSame(kept, pool.acquire());
        // The pool is empty again, so a new item is made; the dropped one never returns.
        Item fresh = pool.acquire();
        assertNotSame(extra, fresh);
        assertFalse(released(fresh));
    }

    @Test
    public void aListPoolClearsAListOnReleaseAndHandsItBack() {
        Pools.Pool<List<String>> pool = PoolFactory.listPool();
        List<String> list = pool.acquire();
        list.add("a");
        list.add("b");

        assertTrue(pool.release(list));
        // Release clears the list, so a caller must not keep using it afterwards.
        assertTrue(list.isEmpty());
        assertSame(list, pool.acquire());
    }
}
