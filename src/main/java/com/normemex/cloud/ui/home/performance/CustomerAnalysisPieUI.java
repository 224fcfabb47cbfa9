/*
 * Activity hosting customer analysis fragments in one FrameLayout, switched by a RadioGroup. The
 * intent's type, "1" to "4", chooses both the first CustomerAnalysisTenureFragment and the radio
 * button that starts checked. After that, each check change replaces the shown fragment with a new
 * one built for that button's type. A static field keeps the most recently set-up instance, and
 * getCustomerAnalysisPieUI returns it.
 */
package com.normemex.cloud.ui.home.performance;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.ui.BaseFragment;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_customer_analysis_pie)
public class CustomerAnalysisPieUI extends BaseUI {

	/**
	 * Null until an instance runs setControlBasis; each later instance overwrites it.
	 */
	private static CustomerAnalysisPieUI customerAnalysisPieUI;
	@ViewInject(R.id.rb_customer_analysis_tenure)
	private RadioButton rb_customer_analysis_tenure;
	@ViewInject(R.id.rb_customer_analysis_miss)
	private RadioButton rb_customer_analysis_miss;
	@ViewInject(R.id.rb_customer_analysis_add)
	private RadioButton rb_customer_analysis_add;
	@ViewInject(R.id.rg_customer_analysis_type)
	private RadioGroup rg_customer_analysis_type;
	@ViewInject(R.id.fl_cloud_customer_analysis)
	private FrameLayout fl_cloud_customer_analysis;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	BaseFragment customerAnalysisTenureFragment;
	BaseFragment customerAnalysisMissFragment;
	BaseFragment customerAnalysisAddFragment;

	// 标题type判定
	String type = "";
	// 到店客户单独细分，按月
	BaseFragment customerAnalysisMouthFragment;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		this.setTitle("客户分析");
		setMenuVisibility();
		customerAnalysisPieUI = this;
		fragmentManager = getSupportFragmentManager();
		type = getIntent().getStringExtra("type");
		transaction = fragmentManager.beginTransaction();
		// The first fragment is built directly from the intent's type, not through the radio
		// listener.
		BaseFragment fragment = new CustomerAnalysisTenureFragment(type);
		transaction.replace(R.id.fl_cloud_customer_analysis, fragment);
		transaction.commit();

		// The button is checked before the listener is attached, so this check starts no second
		// transaction; a type outside "1" to "4" checks no button here.
		switch (type) {
		case "1":
			rg_customer_analysis_type.check(R.id.rb_customer_analysis_tenure);
			break;
		case "2":
			rg_customer_analysis_type.check(R.id.rb_customer_analysis_miss);
			break;
		case "3":
			rg_customer_analysis_type.check(R.id.rb_customer_analysis_mouth);
			break;
			
		case "4":
			rg_customer_analysis_type.check(R.id.rb_customer_analysis_add);
			break;

		default:
			break;
		}

		rg_customer_analysis_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each change starts a fresh transaction, because a committed FragmentTransaction
				// cannot be reused.
				transaction = fragmentManager.beginTransaction();
				switch (checkedId) {
				// 分片tag标识type
				case R.id.rb_customer_analysis_tenure:
					// All four buttons reuse the customerAnalysisTenureFragment field and the same
					// fragment class, differing only in the type passed in.
					customerAnalysisTenureFragment = new CustomerAnalysisTenureFragment("1");
					break;
				case R.id.rb_customer_analysis_miss:
					customerAnalysisTenureFragment = new CustomerAnalysisTenureFragment("2");
					break;
				case R.id.rb_customer_analysis_mouth:
					customerAnalysisTenureFragment = new CustomerAnalysisTenureFragment("3");
					break;
				case R.id.rb_customer_analysis_add:
					customerAnalysisTenureFragment = new CustomerAnalysisTenureFragment("4");
					break;
				default:
					break;
				}
				// replace removes the fragment already in the container, so only one analysis view
				// is shown at a time.
				transaction.replace(R.id.fl_cloud_customer_analysis, customerAnalysisTenureFragment);
				transaction.commit();
			}
		});

	}

	public static CustomerAnalysisPieUI getCustomerAnalysisPieUI() {
		return customerAnalysisPieUI;
	}

	@Override
	protected void prepareData() {
	}

}
