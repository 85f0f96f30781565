/*
 * Shared Runnable, created once in the static initializer, that asks DataRepository for the coin
 * status each time it runs.
 */
package app.viewmodel;

import app.data.repo.DataRepository;

public final class WarmupTask implements Runnable {
    public static final WarmupTask instance;
    static{
        instance = new WarmupTask();

    }
    @Override
    public final void run() {
        DataRepository.instance.getCoinStatus();
    }
}
