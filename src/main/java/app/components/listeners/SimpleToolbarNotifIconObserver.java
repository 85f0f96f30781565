/*
 * Updates a simple toolbar's notification icon whenever an observed count changes. The count that
 * is passed in is not used. Instead, the notification and message counts are read from a counter
 * view model reached through the view-model agent in the app registry and then summed, and the
 * total chooses between an animated bell and the plain icon.
 */
package app.components.listeners;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar;

import app.viewmodel.CounterStateViewModel;
import app.core2.GlideImageLoader;
import appagent.ViewModelAgent;
import appagent.AppAgents;

public final class SimpleToolbarNotifIconObserver implements Observer<Integer> {
    public final SimpleToolbar toolbar;

    public SimpleToolbarNotifIconObserver(SimpleToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onChanged(Integer count) {
        SimpleToolbar toolbar = this.toolbar;
        AppAgents agent = AppAgents.Companion.getInstance();
        String name = ViewModelAgent.class.getName();
        // The agent is found in the registry under its class name, and the view model comes from
        // that agent's provider.
        Number num = (Integer) ((ViewModelAgent) agent.registry.agents.get(name)).getViewModelProvider().get(CounterStateViewModel.class).notificationCount.getValue();
        // An unset count is read as 0. For example, 2 notifications and no messages give a total
        // of 2, which shows the animated bell.
        int notifications = (num == null ? Integer.valueOf(0) : num).intValue();
        AppAgents agent2 = AppAgents.Companion.getInstance();
        String name2 = ViewModelAgent.class.getName();
        Number num2 = (Integer) ((ViewModelAgent) agent2.registry.agents.get(name2)).getViewModelProvider().get(CounterStateViewModel.class).messageCount.getValue();
        int total = (num2 == null ? Integer.valueOf(0) : num2).intValue() + notifications;
        GlideImageLoader instance = GlideImageLoader.INSTANCE;
        // A different icon is shown while anything is pending.
        int icon = total > 0 ? R.raw.anim_notification_bell : R.drawable.ic_notification;
        AppCompatImageView imageView = (AppCompatImageView) toolbar.findViewById(R.id.menu_notif);
        instance.loadImage(icon, imageView);
    }
}
