package com.normemex.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.normemex.MyApplication;
import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.pop.BasePopupUtil;
import com.normemex.cloud.ui.TabCloudUI;

import java.util.ArrayList;

/**
 * Base of every screen. onCreate registers the screen in the application's map, injects the
 * @ContentView layout (under the title bar) with its views and clicks, then runs setControlBasis
 * and prepareData. The back key and the title's back arrow call back().
 */
public abstract class BaseUI extends FragmentActivity {
	protected MyApplication application;
	protected BasePopupUtil basePopupUtil;

	private View titleBar;
	private TextView titleView;
	private View backView;
	private View iv_menu;
	private View iv_set;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screens build their fragments again in setControlBasis and prepareData, handing them
		// their arguments through constructors, so no fragment is restored from the saved state.
		super.onCreate(null);
		application = (MyApplication) getApplication();
		application.getMapBaseUI().put(getClass(), this);
		ViewUtils.inject(this);
		setControlBasis();
		prepareData();
	}

	/** Puts the layout under the title bar: back arrow, title, settings icon and menu icon. */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(this);
		titleBar = inflater.inflate(R.layout.title, root, false);
		root.addView(titleBar);
		View content = inflater.inflate(layoutResID, root, false);
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);

		titleView = (TextView) titleBar.findViewById(R.id.title);
		titleView.setText(getTitle());
		backView = titleBar.findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		iv_set = titleBar.findViewById(R.id.iv_set);
		iv_menu = titleBar.findViewById(R.id.iv_menu);
		basePopupUtil = new BasePopupUtil(titleBar, this, application.getUtype());
		basePopupUtil.setOnPopSetSink(new BasePopupUtil.OnPopSetSink() {
			@Override
			public void onPopSetSink(View v) {
				int[] buttons = { R.id.btn_home_1, R.id.btn_home_2, R.id.btn_home_3 };
				for (int i = 0; i < buttons.length; i++) {
					if (v.getId() == buttons[i] && TabCloudUI.getTabUI() != null)
						showTab(EnumTAB.values()[i]);
				}
			}
		});
		iv_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				basePopupUtil.showAsDropDown(titleBar);
			}
		});
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleView != null)
			titleView.setText(title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (application.getMapBaseUI().get(getClass()) == this)
			application.getMapBaseUI().remove(getClass());
		super.onDestroy();
	}

	protected abstract void back();

	protected abstract void setControlBasis();

	protected abstract void prepareData();

	public void makeText(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public FragmentActivity getActivity() {
		return this;
	}

	/** Shows or hides the title's menu icon; it shows at first. */
	public void setMenuVisibility() {
		if (iv_menu != null)
			iv_menu.setVisibility(iv_menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** For the screens of the tab host: hides the back arrow. */
	public void setVisibility() {
		if (backView != null)
			backView.setVisibility(View.INVISIBLE);
	}

	/** Shows the settings icon (id iv_set) and returns it. */
	public View setSetVisibility() {
		iv_set.setVisibility(View.VISIBLE);
		return iv_set;
	}

	/** Leaves the app: every registered screen is finished. */
	public void exit() {
		for (BaseUI ui : new ArrayList<BaseUI>(application.getMapBaseUI().values()))
			ui.finish();
		application.getMapBaseUI().clear();
	}

	/** The menu's 首页/购物车/个人中心: shows that tab and closes the screens above the tab host. */
	private void showTab(EnumTAB tab) {
		TabCloudUI.getTabUI().setCurrentTabByTag(tab);
		for (BaseUI ui : new ArrayList<BaseUI>(application.getMapBaseUI().values())) {
			if (ui.getParent() == null)
				ui.finish();
		}
	}

	/** Finishes every registered screen but the one of class keep. */
	public void popOtherActivity(Class<?> keep) {
		for (Class<?> cls : new ArrayList<Class<?>>(application.getMapBaseUI().keySet())) {
			if (cls != keep)
				application.getMapBaseUI().remove(cls).finish();
		}
	}
}
