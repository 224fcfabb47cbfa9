/*
 * Shows a full-screen popup inflated from pop_cloud_vip_center with two text options over a
 * backdrop container. Every click, on either option or on the backdrop, goes to onClick, which
 * dismisses the window and then passes the clicked view to the optional OnPopSetSink. Unlike
 * BasePopupUtil, the window opens centred rather than below an anchor.
 */
package com.normemex.cloud.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normemex.cloud.R;

public class VIPCenterPopupUtil implements OnClickListener {

    private PopupWindow popupWindow;
    private View v;

    public VIPCenterPopupUtil(View v, Context context) {
        this.v = v;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cloud_vip_center, null);
        // Backdrop clicks also reach the sink, so the sink has to tell the clicked view apart, for
        // example by its id, to know whether an option was chosen.
        View rl_cloud_vip_center = (View) view.findViewById(R.id.rl_cloud_vip_center);
        rl_cloud_vip_center.setOnClickListener(this);
        TextView tv_pop_cloud_vip_center_take = (TextView) view.findViewById(R.id.tv_pop_cloud_vip_center_take);
        tv_pop_cloud_vip_center_take.setOnClickListener(this);
        TextView tv_pop_cloud_vip_center_album = (TextView) view.findViewById(R.id.tv_pop_cloud_vip_center_album);
        tv_pop_cloud_vip_center_album.setOnClickListener(this);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public interface OnPopSetSink {
        public void onPopSetSink(View v);
    }

    private OnPopSetSink onPopSetSink;

    public void setOnPopSetSink(OnPopSetSink onPopSetSink) {
        this.onPopSetSink = onPopSetSink;
    }


    public void showAsDropDown(View v) {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Despite the method name, the window is placed with showAtLocation at the centre of the
        // window that holds v, with no offset; v only identifies that window.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the sink runs, and with no sink set a click only closes
        // it.
        popupWindow.dismiss();
        if (onPopSetSink != null)
            onPopSetSink.onPopSetSink(v);
    }

}
