package com.lidroid.mutils.fragpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;

/**
 * The page of one tab (baseMenuBean). On its first onCreateView: loadViewLayout (which sets view),
 * view injection of the subclass's fields and events, setControlBasis(), prepareData(). When the
 * pager asks for the view again, the same view is returned and the hooks do not run again.
 */
public abstract class BasePageFragment<T> extends Fragment {

	protected T baseMenuBean;
	protected View view;

	public BasePageFragment(T baseMenuBean) {
		this.baseMenuBean = baseMenuBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			loadViewLayout(inflater, container);
			ViewUtils.inject(this, view);
			setControlBasis();
			prepareData();
		} else if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	public void makeText(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/** Must set view, e.g. view = inflater.inflate(R.layout.x, null). */
	protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

	protected abstract void setControlBasis();

	protected abstract void prepareData();

}
