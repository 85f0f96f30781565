/*
 * Observer that runs a stored action string only when the observed menu entity has a usable class
 * code. Each change casts the value to MenuEntity and reads its class code. When the code passes
 * the checks, the action is parsed against the activity and handed to ActionHandler.
 */
package app.menu;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.MainActivity;
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;

import app.action.ActionData;
import app.action.ActionHandler;
import app.core2.LessonCodes;

public final class MenuActionObserver implements Observer {
    public final MainActivity activity;
    public final String action;

    public MenuActionObserver(MainActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onChanged(Object it) {
        final MainActivity mainActivity = this.activity;
        final String str = this.action;
        MenuEntity menuItem = (MenuEntity) it;
        String menuCode = menuItem == null ? null : menuItem.getClassCode();
        // Skips on a null entity, a null or empty code, or a code for which codeToIndex returns
        // its -1 default. For example, an empty code stops at the length check before codeToIndex
        // runs.
        if (!((menuCode == null || (menuCode.length() == 0)) || (LessonCodes.INSTANCE.codeToIndex(menuCode, -1) == -1))) {
            ActionHandler.handle(ActionData.parse(mainActivity, str));
        }
    }
}
