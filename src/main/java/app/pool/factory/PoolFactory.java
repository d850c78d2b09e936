package app.pool.factory;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility classes for creating and resetting pools for arbitrary objects.
 */
public final class PoolFactory {
    private static final String TAG = "FactoryPools";
    private static final int DEFAULT_POOL_SIZE = 20;
    private static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    private PoolFactory() {
    }

    /**
     * Used for Poolable types, whose release only flips the verifier; clearing any state is left
     * to the caller.
     */
    @NonNull
    private static <T extends Poolable> Pools.Pool<T> wrapWithNoOpResetter(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return wrapPool(
                pool,
                factory,
                PoolFactory.<T>noOpResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> wrapPool(@NonNull Pools.Pool<T> pool,
                                              @NonNull Factory<T> factory,
                                              @NonNull Resetter<T> resetter) {
        return new VerifiedPool<>(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> noOpResetter() {
        // This unchecked cast holds because the shared resetter never reads its argument, so one
        // instance serves every T.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * Returns a non null pool.
     *
     * <p> The pool will not synchronize access and holds at most the specified number of items. If
     * {@link Pools.Pool#acquire()} is called and none are available
     * this pool will allocate and return a new instance. {@link Pools.Pool#release(Object)}
     * returns false once the pool is full. </p>
     *
     * @param size    The number of instances to hold in this pool.
     * @param factory A {@link Factory} that creates new instances.
     * @param <T>     The type of resource to allocate and reset.
     * @see Pools.SimplePool
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simplePool(int size, @NonNull Factory<T> factory) {
        return wrapWithNoOpResetter(new Pools.SimplePool<>(size), factory);
    }

    /**
     * Returns a non null pool.
     *
     * <p> The pool will synchronize access and holds at most the specified number of items. If
     * {@link Pools.Pool#acquire()} is called and none are
     * available this pool will allocate and return a new instance.
     * {@link Pools.Pool#release(Object)} returns false once the pool is full. </p>
     *
     * @param maxPoolSize The number of instances to hold in this pool.
     * @param factory     A {@link Factory} that creates new instances.
     * @param <T>         The type of resource to allocate and reset.
     * @see Pools.SynchronizedPool
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(
            int maxPoolSize,
            @NonNull Factory<T> factory) {
        return wrapWithNoOpResetter(new Pools.SynchronizedPool<>(maxPoolSize), factory);
    }

    /**
     * Returns a synchronized pool backed by {@link java.util.ArrayList}.
     *
     * @see #listPool(int)
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> listPool() {
        return listPool(DEFAULT_POOL_SIZE);
    }

    /**
     * Returns a synchronized pool backed by {@link java.util.ArrayList}.
     *
     * @param size The maximum number of {@link java.util.ArrayList}s to keep in the pool.
     * @param <T>  The type of object contained in the pool.
     * @see #synchronizedPool(int, Factory)
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> listPool(int size) {
        // Clearing on release means a list taken from the pool never carries earlier elements, and
        // the pool holds no references to them.
        Resetter<List<T>> resetter =
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                };
        // The synchronized backing pool lets one list pool be shared across threads; the factory
        // runs only when the pool is empty.
        return wrapPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                resetter);
    }

    /**
     * Allows clients to reset poolable resources without necessarily subclassing them.
     *
     * @param <T> The type of object to reset.
     */
    public interface Resetter<T> {
        /**
         * Resets the given resource for reuse later. Does nothing if the resource doesn't need to be
         * reset.
         */
        public void reset(@NonNull T object);
    }

    /**
     * Allows the implementing class to create new objects for a pool.
     *
     * @param <T> The type the factory creates.
     */
    public static interface Factory<T> {
        /**
         * Returns the created object.
         */
        public T create();
    }

    /**
     * Holds a reference to a {@link ReleaseVerifier}.
     *
     * <p>Objects kept in a pool from this class implement it so that the pool can mark them as
     * released or in use.
     */
    public static interface Poolable {
        /**
         * Returns the {@link ReleaseVerifier} for this
         * object.
         */
        @NonNull
        public ReleaseVerifier getVerifier();
    }

    /**
     * A delegating {@link Pools.Pool} that marks pooled objects as released or in use, and
     * resets and allocates items if needed.
     *
     * @param <T> The type of object that the pool keeps.
     */
    public static final class VerifiedPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;

        private final Factory<T> factory;

        private final Resetter<T> resetter;

        public VerifiedPool(@NonNull Pools.Pool<T> pool,
                            @NonNull Factory<T> factory,
                            @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the backing pool means it is empty, so a fresh instance is created
            // instead; acquire never returns null unless the factory does.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();

                // Checking isLoggable first avoids building the message string when verbose
                // logging is off.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }

            // Marks both recycled and newly created items as in use, so they leave in the same
            // state; items that are not Poolable, such as pooled lists, skip this.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setReleased(false /*isReleased*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The verifier is set and the resetter runs even when the backing pool is full and
            // release returns false, so a dropped instance still reports itself as released.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setReleased(true /*isReleased*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
