package com.mirotec.office.network;

import android.content.Context;
import android.content.Intent;

import com.mirotec.office.framework.object.BaseInfo;
import com.mirotec.office.widget.ReloadDialog;

public class ReloadDialogHelper {
	
	private static ReloadDialogHelper instance;
	private static Context context;
	
	private ReloadDialogHelper() {
		
	}
	
	public static ReloadDialogHelper getInstance(Context ctx) {
		// The shared context is replaced on every call, so the dialog starts from the
		// application context of whichever context was passed last.
		context = ctx != null ? ctx.getApplicationContext() : null;
		if (instance == null) {
			instance = new ReloadDialogHelper();
		}
		return instance;
	}
	
	public boolean showReloadDialog(BaseInfo info) {
		boolean b = false;
		// Only code -1 opens the dialog; the return value tells the caller whether it was shown.
		if (info != null 
				&& info.getCode() != -100
				&& info.getCode() == -1) {
			b = true;
			Intent i = new Intent(context, ReloadDialog.class);
			i.putExtra("reload_text", info.getTip());
			// This flag lets the dialog start when the stored context is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		
		return b;
	}

}
