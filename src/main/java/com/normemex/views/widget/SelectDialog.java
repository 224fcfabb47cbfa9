/*
 * Shows names as a tappable list pinned to the bottom of the screen at full width, with a cancel
 * row beneath it. The constructor only stores the listener and names. onCreate binds the names
 * through an ArrayAdapter and wires the clicks. A row tap closes the dialog and then reports the
 * row's position. The cancel row or a touch outside only closes it, so the listener never hears of
 * a cancel.
 */
package com.normemex.views.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normemex.cloud.R;

import java.util.List;

/**
 * Choice list at the bottom of the screen (layout view_dialog_select, rows view_dialog_item)
 * with a cancel row under it. Picking a row closes the dialog and passes the row's position in
 * names to the listener.
 */
public class SelectDialog extends Dialog {

	public interface SelectDialogListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private SelectDialogListener listener;
	private List<String> names;

	public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
		super(activity, theme);
		this.listener = listener;
		this.names = names;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dialog_select);
		ListView lv_dialog_select = (ListView) findViewById(R.id.lv_dialog_select);
		TextView tv_dialog_select_cancel = (TextView) findViewById(R.id.tv_dialog_select_cancel);

		lv_dialog_select.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_dialog_item,
				R.id.tv_dialog_item, names));
		lv_dialog_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before the listener runs, so anything the listener opens
				// appears with this dialog already gone; a null listener makes a tap just close
				// it.
				dismiss();
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
		tv_dialog_select_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The window is placed at the bottom and stretched to full width, with its height
		// following the list; the null check skips this when getWindow returns no window.
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}
}
