/*
 * A popup dialog built from a layout id and resource ids supplied by the caller. onCreate inflates
 * the layout, fills the title and an HTML-formatted message from string resources, sets the OK
 * image, and sizes the window to 90% of the display. Tapping OK closes it. When dialog_type is 1,
 * it also finishes the host activity with RESULT_OK.
 */
package com.zalvelia.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dnasos.talk.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
    ImageView custom_icon;
    TextView custom_message;
    TextView custom_msg;
    ImageView custom_ok;
    TextView custom_title;
    Dialog dialog;
    int dialog_type = 0;
    int layout;
    Context mContext;
    int title;
    int message;
    int icon;
    int btn;


    /**
     * title and message are string resource ids and btn is a drawable id. They are only stored
     * here and are read when onCreate runs, so the layout must contain the views they are bound
     * to.
     */
    public CustomDialog(Context context, int layoutId, int icon, int title, int message, int btn, int dialog_type) {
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
    protected void onCreate(Bundle instance) {

        super.onCreate(instance);
        // Must come before setContentView, because the platform refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        setContentView(layout);
        custom_message = (TextView) findViewById(R.id.custom_message);

        // The string resource is parsed as HTML, so tags in it are rendered rather than shown
        // literally.
        custom_message.setText(Html.fromHtml(this.mContext.getResources().getString(message)));


        custom_ok = (ImageView) findViewById(R.id.custom_ok);
        custom_ok.setImageResource(btn);
        custom_ok.setOnClickListener(this);

        custom_title = (TextView) findViewById(R.id.custom_title);
        custom_title.setText(title);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LayoutParams.FILL_PARENT;
        params.height = LayoutParams.FILL_PARENT;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The final window size comes from the setLayout call below, which scales the display's
        // size by 0.9: a 1080x1920 display gives 972x1728.
        int deviceWidth = (int) (display.getWidth() * 0.9f);
        int deviceHeight = (int) (display.getHeight() * 0.9f);
        this.getWindow().setLayout(deviceWidth, deviceHeight);

    }


    @Override
    public void onClick(View v) {
        if (v == custom_ok) {
            dismiss();
            if (dialog_type == 1) {
                // Dialog type 1 requires the context to be an Activity. It hands back the
                // activity's own launch intent as the result and closes it.
                Activity act = (Activity) mContext;
                Intent intent = act.getIntent();
                act.setResult(Activity.RESULT_OK, intent);
                act.finish();
            }
        }

    }

}
