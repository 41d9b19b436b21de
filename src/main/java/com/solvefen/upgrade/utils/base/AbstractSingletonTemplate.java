package com.solvefen.upgrade.utils.base;

/**
 * Holds one instance of T, made by create() on the first get().
 */
public abstract class AbstractSingletonTemplate<T> {

    private T instance;

    protected abstract T create();

    public final T get() {
        synchronized (this) {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }
}
