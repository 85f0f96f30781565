/*
 * Checks through the fragment's view model provider whether the profile is signed in. Only then
 * does it fetch the store view model and hand its book models to the fragment to display. A
 * signed-out user causes no call at all.
 */
package app.library.purchase;

import androidx.lifecycle.ViewModel;

import ir.brilabex.zangemadrese.ui.fragments.library.LibrariesFragment;

import java.util.ArrayList;

import app.viewmodel.ProfileViewModel;
import app.viewmodel.StoreViewModel;

/**
 * Needed for the raw ArrayList cast of the book models below.
 */
@SuppressWarnings("unchecked")
public final class LoadLibrariesRunnable implements Runnable {

    public final LibrariesFragment.LibraryContentFragment fragment;

    public LoadLibrariesRunnable(LibrariesFragment.LibraryContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewModel pm = this.fragment.getViewModelOwner()
                .getViewModelProvider()
                .get(ProfileViewModel.class);
        if (((ProfileViewModel) pm).isSignedIn()) {

            pm = this.fragment.getViewModelOwner()
                    .getViewModelProvider()
                    .get(StoreViewModel.class);

            this.fragment.showBooks((ArrayList) ((StoreViewModel) pm).getBookModels());
        }
    }

}
