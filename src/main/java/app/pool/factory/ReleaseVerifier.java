package app.pool.factory;

import androidx.annotation.NonNull;

/**
 * Allows clients to prevent recycling of an object by throwing on {@link #throwIfReleased()}.
 *
 * <p>If recycling is expected to occur but the class being pooled cannot extend this class or has
 * behavior that differs for recycled versus live instances, this class can be encapsulated by
 * one that can extend this class (or that can just perform null checking).
 */
public abstract class ReleaseVerifier {

    private static final boolean DEBUG = false;

    /**
     * Returns a new {@link ReleaseVerifier} instance which should be used as a field such that all
     * levels of inherited classes that need release verification can just call {@link
     * #throwIfReleased()}} or {@link #setReleased(boolean)}.
     */
    @NonNull
    public static ReleaseVerifier create() {
        // DEBUG is false, so this always returns a BooleanVerifier; a StackTraceVerifier would
        // allocate an exception on every release.
        return DEBUG ? new StackTraceVerifier() : new BooleanVerifier();
    }

    /**
     * The private constructor limits subclasses to the nested classes below.
     */
    private ReleaseVerifier() {
    }

    public abstract void setReleased(boolean isReleased);

    public abstract void throwIfReleased();

    public static class StackTraceVerifier extends ReleaseVerifier {

        /**
         * Volatile so a release on one thread is seen by throwIfReleased on another.
         */
        private volatile RuntimeException releaseStackTrace;

        @Override
        public void setReleased(boolean isReleased) {
            // Created at release time so its stack shows where the release happened; it becomes
            // the cause of the later IllegalStateException.
            releaseStackTrace = isReleased ? new RuntimeException("Released") : null;
        }

        @Override
        public void throwIfReleased() {
            if (releaseStackTrace != null) {
                throw new IllegalStateException("Already released", releaseStackTrace);
            }
        }
    }

    public static class BooleanVerifier extends ReleaseVerifier {

        /**
         * Volatile so a release on one thread is seen by throwIfReleased on another.
         */
        private volatile boolean isReleased;

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
