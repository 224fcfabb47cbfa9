/*
 * Shows a full-screen dimmed popup holding an image loaded from the given image string, sized from
 * the display width. Tapping the image dismisses at once and opens WebUI with the url, after
 * placeholder substitution, and the title. Tapping anywhere else plays an animation on iv_message
 * and fades out the content, and the fade-out's end listener performs the dismiss. showPopupWindow
 * toggles between showing with the entry animations and dismissing.
 */
package com.normemex.cloud.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.MyApplication;
import com.normemex.cloud.R;
import com.normemex.ui.WebUI;

public class MsgPopup extends PopupWindow {
    private View conentView;

    private Animation animation;
    private Animation fadeInAnimation;

    private LinearLayout ll_showcontent;

    private ImageView iv_message;

    public MsgPopup(final Activity context, final String url, final String urlTitle, String image) {
        super();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.cloud_home_msg_popup, null);
        // The activity's Application must be a MyApplication or this cast throws. getC() is read
        // only when the image is tapped, not here.
        final MyApplication application = ((MyApplication) context.getApplication());
        setContentView(conentView);
        BitmapUtils bitmapUtils = new BitmapUtils();
        // The loading and load-failed placeholders use the same drawable, so a failed image looks
        // the same as one still loading.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_shopping_ico);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_shopping_ico);

        ll_showcontent = (LinearLayout) conentView.findViewById(R.id.ll_showcontent);
        ImageView iv_msg_alert = (ImageView) conentView.findViewById(R.id.iv_msg_alert);
        iv_message = (ImageView) conentView.findViewById(R.id.iv_message);


        animation = AnimationUtils.loadAnimation(context, R.anim.iv_animation);


        // Local but final so the listeners below can use it; the other two animations are fields
        // because showPopupWindow starts them as well.
        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        LinearInterpolator interpolator = new LinearInterpolator(); // 设置匀速运动
        animation.setInterpolator(interpolator);
        fadeInAnimation.setInterpolator(interpolator);

        ViewGroup.LayoutParams lp = iv_msg_alert.getLayoutParams();

        WindowManager wm = ((Activity) context).getWindowManager();
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        // Example for a display 1080 pixels wide: width = 864 and height = 864 / 5 * 6 = 172 * 6 =
        // 1032. The integer division runs first, so the height is rounded down to a multiple of 6
        // rather than exactly 1.2 times the width.
        lp.height = lp.width / 5 * 6;
        bitmapUtils.display(iv_msg_alert, image);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        // Not focusable, so the popup does not take key focus from the activity; outside touches
        // are still allowed.
        this.setFocusable(false);
        this.setOutsideTouchable(true);

        // ARGB colour with alpha 0xb0 (176 of 255) over black, which dims whatever lies beneath
        // the full-screen window.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        this.update();

        // A tap on the content starts the closing sequence instead of dismissing at once; the
        // dismiss happens when the fade-out ends.
        conentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_message.startAnimation(animation);
                ll_showcontent.startAnimation(fadeOutAnimation);
            }
        });

        // The image's own listener takes its taps, so tapping it opens the page straight away
        // instead of running the fade-out.
        iv_msg_alert.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MsgPopup.this.dismiss();
                Intent intent = new Intent(context, WebUI.class);
                // Every "#c#" in url becomes the application's getC() value; url must not be null
                // here.
                intent.putExtra("url", url.replaceAll("#c#", application.getC()));
                intent.putExtra("title", urlTitle);
                context.startActivity(intent);
            }
        });

        fadeOutAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MsgPopup.this.dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {

        // Acts as a toggle: calling it while the popup is showing dismisses it at once, with no
        // fade-out.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            iv_message.startAnimation(animation);
            ll_showcontent.startAnimation(fadeInAnimation);
            // The negative offset of the anchor's height moves the window up, so its top lines up
            // with the anchor's top instead of its bottom.
            this.showAsDropDown(parent, 0, -parent.getHeight());
        } else {
            this.dismiss();
        }
    }


}
