/*
 * Turns a menu-items result into a class chooser dialog. A cached MenuState changes nothing and
 * leaves the loading dialog as it is. Any other result dismisses the loading dialog and then
 * either lists the sorted items in a RecyclerView or shows the error message as a toast. In the
 * chooser, the speaker button and the dismiss listener share one Ref that holds a player built on
 * demand, so a clip started from the dialog is released when the dialog closes. Picking an item is
 * handled by MenuItemClickHandler, which gets onClassTaken and the dialog.
 */
package app.core2;

import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.MenuAdapter;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.MenuViewModel;
import app.viewmodel.ProfileViewModel;

import app.util.Results;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;
import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import lib.core.base.ui.dialog.LayoutDialog;
import lib.android.base.ui.adapter.BaseListAdapter;

public final class ClassChooserObserver implements Observer {
    public final LoadingDialog loadingDialog;
    public final BaseActivity context;
    /**
     * Handed to MenuItemClickHandler with the chooser dialog; what it is called with is decided
     * there.
     */
    public final Function1 onClassTaken;

    public ClassChooserObserver(LoadingDialog loadingDialog, BaseActivity context, Function1 onClassTaken) {
        this.loadingDialog = loadingDialog;
        this.context = context;
        this.onClassTaken = onClassTaken;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        LoadingDialog loadingDialog = this.loadingDialog;
        BaseActivity baseActivity = this.context;
        Function1 function1 = this.onClassTaken;
        Object resource = obj;
        Intrinsics.checkNotNullParameter(loadingDialog, "$ld");
        Intrinsics.checkNotNullParameter(baseActivity, "$context");
        Intrinsics.checkNotNullParameter(function1, "$onClassTaken");
        Intrinsics.checkNotNullExpressionValue(resource, "menuItemsResult");
        Object obj2 = Results.getOrNull(resource);
        // A failed result counts as no data here.
        if (Results.exceptionOrNull(resource) != null) {
            obj2 = null;
        }
        String message = null;
        MenuViewModel.MenuState menuItems2 = (MenuViewModel.MenuState) obj2;
        // A null state also takes this branch, so a failed or empty result still dismisses the
        // loading dialog.
        if (menuItems2 == null || !menuItems2.isCache) {
            loadingDialog.dismiss();
            if (menuItems2 != null) {
                Collection collection = menuItems2.items;
                // A null or empty item list falls through to the error path, which toasts only
                // if an error message exists.
                if (!(collection == null || collection.isEmpty())) {
                    LayoutDialog chooserDialog = new LayoutDialog(baseActivity, R.layout.menu_chooser_dialog);
                    ((AppCompatImageView) chooserDialog.findViewById(R.id.close_dialog)).setOnClickListener(new DialogDismissListener(chooserDialog));
                    // Starts empty. VoicePlayClickListener stores a player here on the first tap,
                    // and ExoPlayerReleaseListener releases whatever it holds when the dialog is
                    // dismissed.
                    Ref.ObjectRef objectRef = new Ref.ObjectRef();
                    AppCompatImageView appCompatImageView = (AppCompatImageView) chooserDialog.findViewById(R.id.speaker);
                    chooserDialog.setOnDismissListener(new ExoPlayerReleaseListener(objectRef));
                    appCompatImageView.setOnClickListener(new VoicePlayClickListener(objectRef, baseActivity, "http://cp.hamrahanapps.com/Portals/0/koodak/seda/class_choose.mp3", appCompatImageView));
                    RecyclerView recyclerView = (RecyclerView) chooserDialog.findViewById(R.id.class_recycler_view);
                    // Reads the currently chosen class from the activity's ProfileViewModel; when
                    // no class is chosen, the adapter gets a null id.
                    ViewModel a2 = baseActivity.getViewModels().getProvider().get(ProfileViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(a2, "provider.get(T::class.java)");
                    MenuEntity classEntity = ((ProfileViewModel) a2).getClassEntity();
                    String str = classEntity != null ? classEntity.getId() : null;
                    MenuAdapter menuAdapter = new MenuAdapter(str);
                    // sortedWith returns a new list ordered by MenuEntityComparator and leaves
                    // menuItems2.items in its own order.
                    menuAdapter.setItems(CollectionsKt.sortedWith(menuItems2.items, new MenuEntityComparator()));
                    menuAdapter.listener = new MenuItemClickHandler(function1, chooserDialog);
                    recyclerView.setAdapter(menuAdapter);
                    chooserDialog.show();
                    return;
                }
            }
            Throwable error = Results.exceptionOrNull(resource);
            if (error != null) {
                message = error.getMessage();
            }
            // An empty state with no exception arrives here with a null message, so no toast
            // appears, even though the loading dialog is already dismissed.
            if (!(message == null || message.length() == 0)) {
                Toast.makeText(baseActivity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
