/*
 * Hosts either the announcement creation screen or the detail screen in a single container, chosen
 * by the "announcement_type" extra.
 */
package com.mirotec.office.ui.appbox;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mirotec.office.R;
import com.mirotec.office.ui.CommunicateActivity;

public class AnnouncementActivity extends CommunicateActivity 
{
	private int announcementType = 0;
	
	@Override
	public Object getContentView()
	{
		return R.layout.activity_notitle_fragment_container;
	}

	@Override
	public void initVars()
	{
		// 获取公告的具体界面类型
		announcementType = getIntent().getIntExtra("announcement_type", 0);
	}

	@Override
	public void initViews()
	{
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();		
		// Only value 1 opens AnnCreateFragment; 0, a missing extra or any other value opens
		// AnnDetailFragment, which reads its own extras from this activity's intent.
		if(announcementType == 1)
		{
			AnnCreateFragment fragment = new AnnCreateFragment();
			transaction.add(R.id.framelayout_container, fragment);
		}
		else
		{
			AnnDetailFragment fragment = new AnnDetailFragment();
			transaction.add(R.id.framelayout_container, fragment);
		}
		
		// Lets the commit go through even if the activity's state was already saved.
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
}
