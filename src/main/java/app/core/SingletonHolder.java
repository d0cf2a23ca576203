/*
 * Exposes one eagerly created shared instance; the class has no fields of its own.
 */
package app.core;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
