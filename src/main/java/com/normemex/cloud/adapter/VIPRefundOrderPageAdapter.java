package com.normemex.cloud.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager of the refund order tabs; same as VIPBalanceOrderPageAdapter.
 */
public class VIPRefundOrderPageAdapter extends VIPBalanceOrderPageAdapter {

	public VIPRefundOrderPageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm, fragments);
	}
}
