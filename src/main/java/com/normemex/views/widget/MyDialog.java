package com.normemex.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * Dialog showing one picture at full width, for enlarging a thumbnail. Built with
 * {@link Builder}; callers decide whether back or a tap outside closes it.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context context;
		private String image;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Address of the picture: an http URL, or "file:///" plus a local path.
		 */
		public Builder setImage(String image) {
			this.image = image;
			return this;
		}

		public MyDialog create() {
			MyDialog dialog = new MyDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ImageView imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			dialog.setContentView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			Window window = dialog.getWindow();
			if (window != null) {
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			new BitmapUtils().display(imageView, image);
			return dialog;
		}
	}
}
