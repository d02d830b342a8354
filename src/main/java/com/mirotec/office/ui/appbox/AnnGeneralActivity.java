/*
 * Hosts one announcement-creation step, chosen by the "announcement_create" extra: 0 or a missing
 * extra shows the type picker, and 1 shows the theme editor.
 */
package com.mirotec.office.ui.appbox;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mirotec.office.R;
import com.mirotec.office.ui.CommunicateActivity;

public class AnnGeneralActivity extends CommunicateActivity
{
	private int createType = 0;
	
	@Override
	public Object getContentView()
	{
		return R.layout.activity_notitle_fragment_container;
	}

	@Override
	public void initVars()
	{
		createType = getIntent().getIntExtra("announcement_create", 0);
	}

	@Override
	public void initViews()
	{
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		
		// Any other value adds no fragment and leaves the container empty.
		if(createType == 0)
		{
			AnnTypeFragment fragment = new AnnTypeFragment();
			transaction.add(R.id.framelayout_container, fragment);
		}
		else if(createType == 1)
		{
			AnnThemeFragment fragment = new AnnThemeFragment();
			transaction.add(R.id.framelayout_container, fragment);
		}
		
		// commitAllowingStateLoss lets the commit go through even after the activity's state has
		// been saved, though the fragment may then not be restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void initListeners()
	{
	}

	@Override
	public void initData()
	{
	}

	@Override
	public void processClick(View view)
	{
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

}
