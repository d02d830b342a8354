/*
 * Stand-in for the messaging UI kit's conversation list
 * (com.vendor.hyphenate.easeui.ui.EaseConversationListFragment): a support-library fragment with a
 * plain list of the chat manager's conversations, latest first. Each row shows the name the user
 * profile provider gives for the conversation id (or the id), the unread count and the latest
 * message. refresh() reloads the list, and a click on a row hands its conversation to the
 * item-click listener.
 */
package com.vendor.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.vendor.hyphenate.easeui.EaseUI;
import com.vendor.hyphenate.easeui.domain.EaseUser;
import com.vendor.hyphenate.easeui.model.EaseAtMessageHelper;
import com.vendor.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The adapter and the click handler both index the conversations field by row position, and
 * refresh refills that field before telling the adapter. onCreateView and onHiddenChanged(false)
 * call refresh.
 */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private EaseConversationListItemClickListener listItemClickListener;
    private ListView listView;
    private ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversations.get(position);
                EaseAtMessageHelper.get().removeAtMeGroup(conversation.conversationId());
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversation);
                }
            }
        });
        refresh();
        return listView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    /** Reloads the conversations; before the view exists, onCreateView loads them. */
    public void refresh() {
        if (listView == null) {
            return;
        }
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long timeA = a.getLastMessage().getMsgTime();
                long timeB = b.getLastMessage().getMsgTime();
                return timeA == timeB ? 0 : (timeA > timeB ? -1 : 1);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private String displayName(String id) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        // Group conversations are also named through the user profile provider, not from the
        // group's own name as in the kit's adapter.
        EaseUser user = provider == null ? null : provider.getUser(id);
        if (user != null && user.getNick() != null && user.getNick().length() > 0) {
            return user.getNick();
        }
        return id;
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Unlike the kit's conversation rows, this is a built-in two-line layout with no
                // avatar and no message time.
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2,
                        parent, false);
            }
            EMConversation conversation = conversations.get(position);
            EMMessage last = conversation.getLastMessage();
            int unread = conversation.getUnreadMsgCount();
            String name = displayName(conversation.conversationId());
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(unread > 0 ? name + " (" + unread + ")" : name);
            String digest = EaseCommonUtils.getMessageDigest(last, parent.getContext());
            if (EaseAtMessageHelper.get().hasAtMeMsg(conversation.conversationId())) {
                digest = "[有人@我] " + digest;
            }
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(digest);
            return convertView;
        }
    }
}
