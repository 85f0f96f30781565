/*
 * Turns a tap on a home-screen column into an action. It builds ActionData from the column's
 * action, menu id and title, and fills in the link URL for link actions. Nightly stories then open
 * a loading dialog, and every other type goes to ActionHandler.
 */
package app.ui.screens;

import android.content.Context;
import android.view.View;

import java.util.Objects;

import kotlin.text.StringsKt;

import app.action.ActionData;
import app.action.ActionHandler;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import ir.brilabex.zangemadrese.data.model.appconfig.Column;

public final class ColumnClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Column column;

    public ColumnClickListener(HomeFragment homeFragment, Column column2) {
        this.fragment = homeFragment;
        this.column = column2;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.requireContext();
        // A leading '#' is stripped from the column's action string before it is passed in.
        ActionData actionData = new ActionData(context, StringsKt.removePrefix(column.getAction(), "#"), column.getMenuid(), null,
                column.getTitle(), null);
        if (Objects.equals(actionData.type, "link")) {
            String linkUrl = column.getLinkUrl();
            // A missing link URL is stored as an empty string rather than null.
            actionData.setData(linkUrl == null ? "" : linkUrl);
        }
        if (Objects.equals(actionData.type, "nightlystory")) {
            Context storyContext = fragment.requireContext();
            // Nightly stories bypass ActionHandler; the loading dialog is handed a
            // TokenDataObserver for this fragment and this context.
            LoadingDialog.show(storyContext, new TokenDataObserver(fragment, storyContext));
        } else {
            ActionHandler.handle(actionData);
        }
    }
}
