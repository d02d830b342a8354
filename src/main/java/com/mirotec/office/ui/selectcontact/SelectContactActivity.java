/*
 * Hosts contact selection as two tabs, a static one with StaticSelectFragment and a move one with
 * MoveSelectFragment, over a shared SelectContactModel. The model comes from the intent when
 * hasOldDate is set; otherwise it is fetched from the server for the logged-in user. The static
 * fragment is added only once a model exists. Child fragments read the model through
 * getSelectedModel, and the save button returns it as the result extra.
 */
package com.mirotec.office.ui.selectcontact;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotec.office.EdugateApplication;
import com.mirotec.office.R;
import com.mirotec.office.base.BaseRequest;
import com.mirotec.office.model.selectcontact.SelectContactModel;
import com.mirotec.office.ui.CommunicateActivity;
import com.mirotec.office.viewmodel.SelectContactViewModel;

public class SelectContactActivity extends CommunicateActivity {

	private TextView staticTabText;
	private TextView moveTabText;
	private View staticTabLine;
	private View moveTabLine;

	private FragmentManager fragmentManager;
	private StaticSelectFragment staticFragment;
	private MoveSelectFragment moveFragment;

	/**
	 * Shared selection state. It stays null until it comes from the intent or a successful load,
	 * and it is the object returned on save.
	 */
	private SelectContactModel selectedModel;

	private LinearLayout topLayout;
	/**
	 * Defaults to true, so the tab row is shown unless the caller passes select_contact_type as
	 * false.
	 */
	private boolean showTopLayout = true;

	private void hideFragments(FragmentTransaction ft) {
		if (moveFragment != null) {
			ft.hide(moveFragment);
		}
		if (staticFragment != null) {
			ft.hide(staticFragment);
		}
	}

	private void initTitleBar() {
		/*title bar*/
		((TextView) findView(R.id.textview_title)).setText(R.string.select_contact_title);
		ImageView backImageView = (ImageView) findView(R.id.imageview_back);
		backImageView.setVisibility(View.VISIBLE);
		TextView rightView = (TextView) findView(R.id.textview_right);
		rightView.setText(R.string.select_contact_save);
		rightView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(this);
		rightView.setOnClickListener(this);
	}

	/**
	 * Replaces any existing static fragment with a new one. A fragment added by tapping the static
	 * tab before the load finished is therefore swapped for one created after the model is set.
	 */
	private void addStaticFragment() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (staticFragment != null) {
			ft.remove(staticFragment);
		}
		staticFragment = new StaticSelectFragment();
		ft.add(R.id.select_contact_container, staticFragment);
		ft.commitAllowingStateLoss();
	}

	private void loadContacts() {
		final SelectContactViewModel viewModel = new SelectContactViewModel(this, EdugateApplication.getLoginUserId());
		viewModel.sendRequest(new BaseRequest.ResponseListener() {

			@Override
			public void onSuccess() {
				// The model is stored before addStaticFragment runs, so it is already available
				// when the new fragment is created.
				selectedModel = viewModel.getSelectContactModel();

				addStaticFragment();
			}

			// On failure selectedModel stays null and no static fragment is added.
			@Override
			public void onFailure() {

			}
		});
	}

	@Override
	public Object getContentView() {
		return R.layout.activity_select_contact;
	}

	@Override
	public void initVars() {
		showTopLayout = getIntent().getBooleanExtra("select_contact_type", true);
		// Old data is read only when hasOldDate is true. A missing oldDate extra still leaves
		// selectedModel null, which triggers a load in initViews.
		boolean hasOldDate= getIntent().getBooleanExtra("hasOldDate",false);
		if(hasOldDate)
			selectedModel=(SelectContactModel) getIntent().getSerializableExtra("oldDate");
	}

	@Override
	public void initViews() {
		initTitleBar();
		findView(R.id.select_contact_static).setOnClickListener(this);
		findView(R.id.select_contact_move).setOnClickListener(this);
		staticTabText = (TextView) findView(R.id.select_contact_static_textview);
		moveTabText = (TextView) findView(R.id.select_contact_move_textview);
		staticTabLine = findView(R.id.select_contact_static_line);
		moveTabLine = findView(R.id.select_contact_move_line);
		topLayout = (LinearLayout) findView(R.id.select_contact_top_layout);

		if (showTopLayout) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}

		fragmentManager = getSupportFragmentManager();
		// fragmentManager must be set before either branch, since both lead to addStaticFragment.
		if (selectedModel == null) {
			loadContacts();
		} else {
			addStaticFragment();
		}

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

	}

	public SelectContactModel getSelectedModel() {
		return selectedModel;
	}

	@Override
	public void processClick(View v) {
		switch (v.getId()) {
		case R.id.select_contact_static:
			staticTabText.setSelected(true);
			staticTabLine.setVisibility(View.VISIBLE);
			moveTabText.setSelected(false);
			moveTabLine.setVisibility(View.GONE);
			FragmentTransaction ft = fragmentManager.beginTransaction();
			hideFragments(ft);
			// The static fragment may still be missing while the load is pending; one is created
			// here and later replaced by addStaticFragment.
			if (staticFragment == null) {
				staticFragment = new StaticSelectFragment();
				ft.add(R.id.select_contact_container, staticFragment);
			} else {
				ft.show(staticFragment);
			}
			ft.commitAllowingStateLoss();
			break;
		case R.id.select_contact_move:
			staticTabText.setSelected(false);
			staticTabLine.setVisibility(View.GONE);
			moveTabText.setSelected(true);
			moveTabLine.setVisibility(View.VISIBLE);
			FragmentTransaction ftt = fragmentManager.beginTransaction();
			hideFragments(ftt);
			// MoveSelectFragment is created on the first visit and only shown or hidden
			// afterwards.
			if (moveFragment == null) {
				moveFragment = new MoveSelectFragment();
				ftt.add(R.id.select_contact_container, moveFragment);
			} else {
				ftt.show(moveFragment);
			}
			ftt.commitAllowingStateLoss();
			break;
		case R.id.imageview_back:
			finish();
			break;
		case R.id.textview_right:
			Intent data = new Intent();
			// Returns whatever model is current, which is null if the load never succeeded.
			data.putExtra("result", getSelectedModel());
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}

	}
}
