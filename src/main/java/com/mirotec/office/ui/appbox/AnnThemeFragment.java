/*
 * Lets the user edit an announcement theme, prefilled from the "announcement_create_request_theme"
 * extra, with a live character count. Save returns the trimmed text as
 * "announcement_create_result_theme" with RESULT_OK and closes; back closes without a result.
 */
package com.mirotec.office.ui.appbox;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotec.office.R;
import com.mirotec.office.ui.CommunicateFragment;

public class AnnThemeFragment extends CommunicateFragment
{
	private EditText themeInput;
	private TextView lengthText;
	private String initialTheme;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_ann_theme;
	}

	private void initTitleBar()
	{
		TextView textview_title= (TextView)findView(R.id.textview_title);
		textview_title.setText(R.string.announcement_theme_title);
		
		TextView textview_right= (TextView)findView(R.id.textview_right);
		textview_right.setVisibility(View.VISIBLE);
		textview_right.setText(R.string.announcement_create_save);
		textview_right.setTextColor(getResources().getColor(R.color.font_color_main));
		textview_right.setOnClickListener(this);
		
		ImageView imageview_back = (ImageView)findView(R.id.imageview_back);
		imageview_back.setVisibility(View.VISIBLE);
		imageview_back.setOnClickListener(this);
	}

	@Override
	public void processClick2(View view)
	{
		switch(view.getId())
		{
		case R.id.imageview_back:
			// Finishing without setResult leaves the caller with the default RESULT_CANCELED.
			getActivity().finish();
			break;
		
		case R.id.textview_right:			
			// initialTheme is reused to hold the trimmed input. An empty or whitespace-only theme
			// makes Save do nothing, so the screen stays open; "  Hi " is saved as "Hi".
			initialTheme = themeInput.getText().toString().trim();
			
			if(initialTheme.length() != 0)
			{
				Intent intent = new Intent();
				intent.putExtra("announcement_create_result_theme", initialTheme);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void initVars()
	{
		Intent intent = getActivity().getIntent();
		initialTheme = intent.getStringExtra("announcement_create_request_theme");
	}

	@Override
	public void initViews()
	{
		initTitleBar();
		themeInput = (EditText)findView(R.id.ann_theme_input);	
		lengthText = (TextView)findView(R.id.ann_theme_text_length);
	}

	@Override
	public void initListeners()
	{
		themeInput.addTextChangedListener(lengthWatcher);
	}
	
	TextWatcher lengthWatcher = new TextWatcher() 
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The count includes the leading and trailing spaces that Save trims, so "  Hi " shows
			// 5. It changes only on edits, so the prefilled length appears only if this watcher is
			// attached before initData sets the text.
			lengthText.setText(String.valueOf(s.length()));
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		
		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};

	@Override
	public void initData()
	{
		// Null and empty themes leave the field blank; otherwise the cursor goes to the end of the
		// prefilled text.
		if(!"".equals(initialTheme) && initialTheme != null)
		{
			themeInput.setText(initialTheme);
			themeInput.setSelection(initialTheme.length());
		}
	}
}
