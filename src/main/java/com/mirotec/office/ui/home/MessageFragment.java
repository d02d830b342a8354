package com.mirotec.office.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.framework.adapter.MessageAdapter;
import com.mirotec.office.framework.object.message.MessageData;
import com.mirotec.office.framework.request.CommunicationFacade;
import com.mirotec.office.ui.CommunicateFragment;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vendor.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息页: 分页显示系统消息, 点开未读消息时标记为已读
 */
public class MessageFragment extends CommunicateFragment implements AdapterView.OnItemClickListener {

	private PullToRefreshListView listView;

	private MessageAdapter adapter;

	private List<MessageData> messageList;

	/**
	 * 1-based page number. HomeActivity sets it to 1 before each load; pull-down resets it to 1
	 * and pull-up raises it by one.
	 */
	private int pageIndex = 1;

	private boolean firstLoad = true;

	/**
	 * The message whose read mark is waiting for the server's reply.
	 */
	private MessageData readingMessage;

	/**
	 * HomeActivity calls this right after adding the fragment, before its views exist, so it only
	 * sends the request.
	 */
	public void loadMessages() {
		CommunicationFacade.sendObject(1070, this);
		CommunicationFacade.attachTwo(EdugateApplication.getLoginUserId(), String.valueOf(pageIndex));
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Stays true until the first list arrives.
	 */
	public boolean isFirstLoad() {
		return firstLoad;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message;
	}

	@Override
	public void initVars() {

	}

	@Override
	public void initViews() {
		listView = (PullToRefreshListView) findView(R.id.message_pullToRefreshListView);
	}

	@Override
	public void initListeners() {
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		messageList = new ArrayList<MessageData>();
		adapter = new MessageAdapter(getActivity(), messageList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onMessageListLoaded(int code, String message, List<MessageData> list) {
		// The progress shown by HomeActivity on the first load.
		getBaseActivity().dismissProgress();
		listView.onRefreshComplete();
		if (code == 1) {
			firstLoad = false;
			// Page 1 replaces the list, and later pages append to it.
			if (pageIndex == 1) {
				messageList.clear();
			}
			// An empty later page means there is no more: pull-up stays off until a pull-down.
			if (list.size() == 0 && pageIndex > 1) {
				pageIndex--;
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			messageList.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			if (pageIndex > 1) {
				pageIndex--;
			}
			toast.show(message, true);
		}
	}

	/**
	 * The reply to the read mark (code 1072).
	 */
	@Override
	public void onMessageFailure(int code, String message) {
		if (code == 1) {
			readingMessage.setIsReaded("1");
			adapter.notifyDataSetChanged();
			((HomeActivity) getActivity()).requestMessageCount();
		} else {
			toast.show(message, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 1 because the pull-to-refresh list counts its header as position 0.
		MessageData message = messageList.get(position - 1);
		if ("0".equals(message.getIsReaded())) {
			readingMessage = message;
			CommunicationFacade.sendObject(1072, this);
			CommunicationFacade.detachTwo(EdugateApplication.getLoginUserId(), message.getId());
		}
	}

	@Override
	public void processClick2(View v) {

	}

	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			pageIndex = 1;
			loadMessages();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			pageIndex++;
			loadMessages();
		}
	};

}
