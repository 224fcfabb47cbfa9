/*
 * Builds the main tab host inside an ActivityGroup, with one tab per screen class, and switches
 * tabs when a radio button is checked. RADIOS, SCREENS and EnumTAB.values() are matched by index,
 * so they must keep the same length and order. Each child screen gets the "#C#" extra copied from
 * the launching intent. The static instance lets other screens switch tabs through
 * setCurrentTabByTag.
 */
package com.normemex.cloud.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeUI;
import com.normemex.cloud.ui.shopping.ShoppingUI;
import com.normemex.cloud.ui.vip.VIPUI;

/**
 * Main tab host after login: 首页 (HomeUI, TAB1), 购物车 (ShoppingUI, TAB2) and 我的 (VIPUI,
 * TAB3). Each tab's tag is its EnumTAB name.
 */
public class TabCloudUI extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {
	/** The most recently created instance; null before the first onCreate. */
	private static TabCloudUI tabCloudUI;

	/**
	 * Entry i here, in SCREENS and in EnumTAB must name the same tab. A RADIOS or SCREENS array
	 * longer than EnumTAB makes the values()[i] lookup throw.
	 */
	private static final int[] RADIOS = { R.id.rb_cloud_tab_1, R.id.rb_cloud_tab_2, R.id.rb_cloud_tab_3 };
	private static final Class<?>[] SCREENS = { HomeUI.class, ShoppingUI.class, VIPUI.class };

	private TabHost tabHost;

	public static TabCloudUI getTabUI() {
		return tabCloudUI;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cloud_tab);
		// Kept statically so other screens can switch tabs; each later onCreate replaces it.
		tabCloudUI = this;
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The tab host must be set up with the local activity manager before any tab whose content
		// is an Intent can be added.
		tabHost.setup(getLocalActivityManager());
		for (int i = 0; i < SCREENS.length; i++) {
			Intent intent = new Intent(this, SCREENS[i]);
			// Passes the launch extra on unchanged; it is null when the launcher gave none.
			intent.putExtra("#C#", getIntent().getStringExtra("#C#"));
			String tag = EnumTAB.values()[i].name();
			TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent);
			tabHost.addTab(spec);
		}
		((RadioGroup) findViewById(R.id.rg_cloud_tab)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < RADIOS.length; i++) {
			// Only a matching button id switches the tab; an unknown id leaves the current tab as
			// it is.
			if (RADIOS[i] == checkedId)
				tabHost.setCurrentTabByTag(EnumTAB.values()[i].name());
		}
	}

	/** Shows the tab and checks its button. */
	public void setCurrentTabByTag(EnumTAB tab) {
		((RadioButton) findViewById(RADIOS[tab.ordinal()])).setChecked(true);
		// Checking the button switches the tab through onCheckedChanged only when the checked
		// state changes. This call also covers a button that was already checked, which fires no
		// event.
		tabHost.setCurrentTabByTag(tab.name());
	}
}
