/*
 * Creates daemon threads under one fixed name, so these threads never keep the JVM alive on their
 * own.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class VlcThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "SupaFlix-VLC");
        thread.setDaemon(true);
        return thread;
    }
}
