/*
 * Fragment base that follows BaseUI's order inside onCreateView: inflate, inject, setControlBasis,
 * then prepareData.
 */
package com.normemex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.normemex.MyApplication;

/**
 * Base of the app's fragments: loadViewLayout inflates view, then its views and clicks are
 * injected, then setControlBasis and prepareData run.
 */
public abstract class BaseFragment extends Fragment {
	protected View view;
	protected MyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This is set first so that every hook below can use application.
		application = (MyApplication) getActivity().getApplication();
		// Implementations must assign view here, because injection and the returned root both use
		// it.
		loadViewLayout(inflater, container);
		ViewUtils.inject(this, view);
		setControlBasis();
		// This runs each time the view is created, not once per fragment.
		prepareData();
		return view;
	}

	protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

	protected abstract void setControlBasis();

	protected abstract void prepareData();

	public void makeText(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
