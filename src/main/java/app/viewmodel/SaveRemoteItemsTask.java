/*
 * Writes a list of menu items to the owner's database through insertMenus; MenuObserver submits it
 * to the io executor so the write runs off the observer's thread.
 */
package app.viewmodel;

import java.util.List;

public final class SaveRemoteItemsTask implements Runnable {
    public final MenuViewModel owner;
    public final List remoteItems;

    @Override
    public final void run() {
        BaseViewModel owner = this.owner;
        List remoteItems = this.remoteItems;
        owner.getDb().menuDao().insertMenus(remoteItems);
    }
    public SaveRemoteItemsTask(MenuViewModel menuViewModel, List list) {
        this.owner = menuViewModel;
        this.remoteItems = list;
    }
}
