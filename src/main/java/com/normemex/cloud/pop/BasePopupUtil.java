/*
 * Shows a full-screen popup inflated from cloud_base_pop with three buttons over a backdrop
 * container. Each button and the backdrop route clicks to onClick, which dismisses the window
 * first and then hands the clicked view to the optional OnPopSetSink. The second constructor also
 * hides the second button for some user types. A caller builds the object, sets the sink, then
 * calls showAsDropDown.
 */
package com.normemex.cloud.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.normemex.cloud.R;

public class BasePopupUtil implements OnClickListener {

    private PopupWindow popupWindow;
    private View v;
    private String userType;

    public BasePopupUtil(View v, Context context) {
        this.v = v;
        View view = LayoutInflater.from(context).inflate(R.layout.cloud_base_pop, null);
        // Clicks on the backdrop container also reach onClick, so tapping outside the buttons
        // dismisses the popup and passes that container to the sink too.
        View cloud_base_ll = (View) view.findViewById(R.id.cloud_base_ll);
        cloud_base_ll.setOnClickListener(this);
        Button btn_home_1 = (Button) view.findViewById(R.id.btn_home_1);
        Button btn_home_2 = (Button) view.findViewById(R.id.btn_home_2);
        Button btn_home_3 = (Button) view.findViewById(R.id.btn_home_3);
        btn_home_1.setOnClickListener(this);
        btn_home_2.setOnClickListener(this);
        btn_home_3.setOnClickListener(this);

        // Both dimensions are MATCH_PARENT, so the inflated layout covers the whole window and the
        // backdrop click above acts as the tap-outside dismiss.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    public BasePopupUtil(View v, Context context, String userType) {
        this.v = v;
        View view = LayoutInflater.from(context).inflate(R.layout.cloud_base_pop, null);
        View cloud_base_ll = (View) view.findViewById(R.id.cloud_base_ll);
        cloud_base_ll.setOnClickListener(this);
        Button btn_home_1 = (Button) view.findViewById(R.id.btn_home_1);
        Button btn_home_2 = (Button) view.findViewById(R.id.btn_home_2);
        Button btn_home_3 = (Button) view.findViewById(R.id.btn_home_3);
        // userType must not be null, since equals is called on it. For "3" or "6" the second
        // button is set to GONE and takes no space; any other value leaves all three visible.
        if(userType.equals("3") ||userType.equals("6")){
            btn_home_2.setVisibility(View.GONE);
        }
        btn_home_1.setOnClickListener(this);
        btn_home_2.setOnClickListener(this);
        btn_home_3.setOnClickListener(this);

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public interface OnPopSetSink {
        public void onPopSetSink(View v);
    }

    /**
     * Optional listener; onClick checks it for null, so with no sink set a click only dismisses.
     */
    private OnPopSetSink onPopSetSink;

    public void setOnPopSetSink(OnPopSetSink onPopSetSink) {
        this.onPopSetSink = onPopSetSink;
    }

    @SuppressLint("NewApi")
    public void showAsDropDown(View v) {
        // A background is set before showing, together with focusable and outside-touchable, so
        // PopupWindow can react to outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Placed below the anchor and shifted 10 pixels up; update applies the settings above to
        // the window now showing.
        popupWindow.showAsDropDown(v, 0, -10);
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
        // Dismissing before the callback means the sink runs with the popup already closed, so it
        // can open a screen or another popup without overlap.
        popupWindow.dismiss();
        if (onPopSetSink != null)
            onPopSetSink.onPopSetSink(v);
    }

}
