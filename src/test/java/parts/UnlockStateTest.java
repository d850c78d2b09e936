package parts;

import org.junit.Test;

import app.util.ApiKeys;
import app.util.MmkvStore;
import testing.AppTest;
import unlock.UnlockState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The drawn profile and the unlock, "more" and video counters, kept in the store.
 */
public class UnlockStateTest extends AppTest {

    /** The app starts again: what is not in the store is gone. */
    private void newProcess() throws Exception {
        clearProcessState();
    }

    @Test
    public void theProfileIsDrawnFromTheNamePoolsOnceAndKept() throws Exception {
        UnlockState state = UnlockState.getInstance();
        // The profile is drawn from the pools in the bundled texts and the name is written to the
        // store.
        assertTrue(ApiKeys.getStringJson().getNickname().contains(state.getName()));
        assertTrue(ApiKeys.getStringJson().getUserid().contains(state.getUid()));
        assertTrue(ApiKeys.getStringJson().getAvatar().contains(state.getAvatar()));
        assertEquals(state.getName(), MmkvStore.getInstance().getString("name"));

        // The stored name overrides the drawn one after a restart; the profile is not drawn again
        // and the uid stays.
        MmkvStore.getInstance().putString("name", "老读者");
        String uid = state.getUid();
        newProcess();
        assertEquals("老读者", UnlockState.getInstance().getName());
        assertEquals(uid, UnlockState.getInstance().getUid());
    }

    @Test
    public void unlockingCompletesAtTheLimitOfFiveAndIsKept() throws Exception {
        UnlockState state = UnlockState.getInstance();
        assertFalse(state.hasUnlocked());
        // Any unlock below the limit counts as unlocked but not complete.
        for (int i = 0; i < 4; i++) {
            state.unlock();
        }
        assertTrue(state.hasUnlocked());
        assertFalse(state.isUnlockComplete());
        // The fifth unlock completes it.
        state.unlock();
        assertTrue(state.isUnlockComplete());

        newProcess();
        // The count is persisted, so completion survives a restart.
        assertEquals(5, UnlockState.getInstance().getCurrent());
        assertTrue(UnlockState.getInstance().isUnlockComplete());
    }

    @Test
    public void aBooksMoreCountUnlocksAtFiveForThatBookOnly() {
        UnlockState state = UnlockState.getInstance();
        for (int i = 0; i < 4; i++) {
            // The "more" count is kept per book id, so "b2" stays locked.
            state.unlockMore("b1");
        }
        assertFalse(state.isMoreUnlocked("b1"));
        state.unlockMore("b1");
        assertTrue(state.isMoreUnlocked("b1"));
        assertEquals(5, state.getMoreCount("b1"));
        assertFalse(state.isMoreUnlocked("b2"));
    }

    @Test
    public void theVideoCountIsKept() throws Exception {
        // The video count is persisted across a restart.
        UnlockState.getInstance().addVideoCount();
        UnlockState.getInstance().addVideoCount();
        newProcess();
        assertEquals(2, UnlockState.getInstance().getVideoCount());
    }
}
