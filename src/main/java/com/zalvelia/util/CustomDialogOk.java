/*
 * A plain notice dialog. The caller passes a layout id plus string and drawable resource ids, and
 * onCreate binds the title, an HTML-rendered message and the OK image into that layout. Tapping OK
 * only dismisses it. Unlike CustomDialog, it keeps the default window size and never finishes the
 * host activity, whatever dialog_type holds.
 */
package com.zalvelia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dnasos.talk.R;

public class CustomDialogOk extends Dialog implements View.OnClickListener {
	ImageView custom_icon;
	TextView custom_message;
	TextView custom_msg;
	ImageView custom_ok;
	TextView custom_title;
	Dialog dialog;
	int dialog_type = 0;
	int layout;
	Context mContext;
 	int title,message, icon, btn  ;
	
	public CustomDialogOk(Context context, int layoutId, int icon, int title,	int message, int btn, int dialog_type) {
		super(context);
		layout = layoutId;
		this.mContext = context;
		this.title = title;
		this.message = message;
		this.icon = icon;
		this.btn = btn;
		this.dialog_type = dialog_type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		setContentView(layout);
		custom_message = (TextView) findViewById(R.id.custom_message);
		// message is a string resource id, and its text is parsed as HTML before display.
		custom_message.setText(Html.fromHtml(this.mContext.getResources().getString(this.message)));

		custom_ok = (ImageView) findViewById(R.id.custom_ok);
		custom_ok.setImageResource(btn);
		custom_ok.setOnClickListener(this);

		custom_title = (TextView) findViewById(R.id.custom_title);
		custom_title.setText(title);
	}
	
	@Override
	public void onClick(View v) {
		if ( v == custom_ok ) {
			dismiss();
		}
	}
	

}
