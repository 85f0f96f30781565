/*
 * LiveData observer that renders a loaded message list on the messages screen. On each result it
 * hides the loading panel. A failure shows the error panel. A success toggles the empty panel and,
 * when there is at least one message, maps each MessageModel to a NotificationItem, marks it read
 * or unread, and installs a new NotificationAdapter. Read state comes from DataRepository, and the
 * fragment's notifsPreference value decides between its private and public read sets. Item clicks
 * go to a NotificationReadHandler that holds the fragment, the view model and the adapter.
 */
package app.ui.screens;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.NotificationAdapter;
import app.data.repo.DataRepository;
import app.viewmodel.CounterStateViewModel;
import app.util.Results;

import lib.android.base.ui.adapter.BaseListAdapter;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.MessageModel;
import ir.brilabex.zangemadrese.data.model.NotificationItem;
import ir.brilabex.zangemadrese.data.remote.MessagesResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesObserver implements Observer {
    public final MessagesFragment owner;
    public final CounterStateViewModel viewModel;

    public MessagesObserver(MessagesFragment owner, CounterStateViewModel viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        MessagesFragment this$0 = this.owner;
        CounterStateViewModel viewModel = this.viewModel;
        Object result = obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        View view = this$0.getView();
        View loadingPanel = view == null ? null : view.findViewById(R.id.loading_state_panel);
        // checkNotNullExpressionValue throws a NullPointerException when the panel cannot be
        // found, for example once the view is gone.
        Intrinsics.checkNotNullExpressionValue(loadingPanel, "loading_state_panel");
        loadingPanel.setVisibility(8);
        Intrinsics.checkNotNullExpressionValue(result, "r");
        // getOrNull yields the response only for a success, and the failure check below decides
        // which branch runs.
        Object data = Results.getOrNull(result);
        // a failed result holds a failure wrapper instead of the response
        boolean isFailure = Results.exceptionOrNull(result) != null;
        if (!isFailure) {
            MessagesResponse messagesResponse = (MessagesResponse) (isFailure ? null : data);
            List<MessageModel> list = messagesResponse == null ? null : messagesResponse.getMessages();
            View view2 = this$0.getView();
            View emptyPanel = view2 == null ? null : view2.findViewById(R.id.empty_state_panel);
            Intrinsics.checkNotNullExpressionValue(emptyPanel, "empty_state_panel");
            // The empty panel shows (0, View.VISIBLE) for a null or empty list and is removed (8,
            // View.GONE) otherwise, so three messages hide it.
            emptyPanel.setVisibility(list == null || list.isEmpty() ? 0 : 8);
            // With no messages, the list view keeps its previous visibility and adapter.
            if ((list == null ? 0 : list.size()) > 0) {
                View view3 = this$0.getView();
                View listView = view3 == null ? null : view3.findViewById(R.id.list_view);
                Intrinsics.checkNotNullExpressionValue(listView, "list_view");
                listView.setVisibility(0);
                View view4 = this$0.getView();
                RecyclerView recyclerView = (RecyclerView) (view4 == null ? null : view4.findViewById(R.id.list_view));
                NotificationAdapter adapter = new NotificationAdapter();
                Intrinsics.checkNotNull(list);
                // collectionSizeOrDefault presizes the new list to the message count; the 10 is
                // used only for an iterable that is not a collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (MessageModel item : list) {
                    // Each item starts unread and is switched to read only when the chosen read
                    // set already contains its id.
                    boolean z = true;
                    NotificationItem notificationItem = new NotificationItem(item.getTitle(), item.getBody(), item.getShamsiDate(), item.getMessageid(), item.getIcon());
                    // A true preference value selects the private read set, and false selects the
                    // public one.
                    if (((Boolean) this$0.notifsPreference.getValue()).booleanValue()) {
                        String contentId = notificationItem.getId();
                        Intrinsics.checkNotNullParameter(contentId, "contentId");
                        if (DataRepository.INSTANCE.isPrivateContentRead(contentId)) {
                            z = false;
                        }
                    } else {
                        String contentId = notificationItem.getId();
                        Intrinsics.checkNotNullParameter(contentId, "contentId");
                        if (DataRepository.INSTANCE.isPublicContentRead(contentId)) {
                            z = false;
                        }
                    }
                    notificationItem.setUnread(z);
                    arrayList.add(notificationItem);
                }
                adapter.submitItems(arrayList);
                // A new adapter is created for every emission, so the click handler is bound to
                // the adapter that holds exactly these items.
                adapter.setOnItemClickListener(new NotificationReadHandler(this$0, viewModel, adapter));
                recyclerView.setAdapter(adapter);
            }
        } else {
            View view5 = this$0.getView();
            View errorPanel = view5 == null ? null : view5.findViewById(R.id.error_state_panel);
            Intrinsics.checkNotNullExpressionValue(errorPanel, "error_state_panel");
            // On failure, the list and empty panels keep whatever visibility they already had.
            errorPanel.setVisibility(0);
        }
    }
}
