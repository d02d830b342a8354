/*
 * Inflates the chat message layout and finds its list view; it sets no adapter, data or listeners,
 * and its click handler does nothing.
 */
package com.mirotec.office.ui.home;

import android.view.View;
import android.widget.ListView;

import com.mirotec.office.R;
import com.mirotec.office.ui.CommunicateFragment;

public class ChatMsgListFragment extends CommunicateFragment{
	
	private ListView listView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_chat_msg;
	}

	@Override
	public void processClick2(View v) {
		
	}

	@Override
	public void initVars() {
		
	}

	@Override
	public void initViews() {
		listView = (ListView)findView(R.id.chat_msg_listview);
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public void initData() {
		
	}

}
