// A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * View injection: @ContentView sets the layout, @ViewInject fills fields, @OnClick, @OnItemClick and
 * @OnCompoundButtonCheckedChange install listeners that call the annotated method. Only the members
 * declared by the handler's own class are looked at. A view that is not found is skipped.
 */
public class ViewUtils {
	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	public static void inject(final Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null)
			activity.setContentView(contentView.value());
		injectObject(activity, new Finder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final View root) {
		injectObject(handler, new Finder() {
			@Override
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private interface Finder {
		View find(int id);
	}

	private static void injectObject(Object handler, Finder finder) {
		Class<?> type = handler.getClass();
		for (Field field : type.getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null)
				continue;
			View view = finder.find(viewInject.value());
			if (view == null)
				continue;
			try {
				field.setAccessible(true);
				field.set(handler, view);
			} catch (Exception e) {
				Log.e(TAG, "cannot inject " + field, e);
			}
		}
		// Only OnClick, OnItemClick and OnCompoundButtonCheckedChange are bound here, whereas
		// xUtils 2 also binds its other event annotations, such as OnLongClick.
		for (Method method : type.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick != null)
				bind(handler, method, finder, onClick.value(), 0);
			OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
			if (onItemClick != null)
				bind(handler, method, finder, onItemClick.value(), 1);
			OnCompoundButtonCheckedChange onChecked = method.getAnnotation(OnCompoundButtonCheckedChange.class);
			if (onChecked != null)
				bind(handler, method, finder, onChecked.value(), 2);
		}
	}

	/** kind: 0 click, 1 item click, 2 checked change. */
	private static void bind(Object handler, Method method, Finder finder, int[] ids, int kind) {
		method.setAccessible(true);
		for (int id : ids) {
			View view = finder.find(id);
			if (view == null)
				continue;
			Listener listener = new Listener(handler, method);
			if (kind == 0)
				view.setOnClickListener(listener);
			else if (kind == 1 && view instanceof AdapterView)
				((AdapterView<?>) view).setOnItemClickListener(listener);
			else if (kind == 2 && view instanceof CompoundButton)
				((CompoundButton) view).setOnCheckedChangeListener(listener);
			else
				Log.e(TAG, "view " + id + " does not take the listener of " + method);
		}
	}

	/** Calls the annotated method with the listener's own arguments. */
	private static class Listener implements View.OnClickListener, AdapterView.OnItemClickListener,
			CompoundButton.OnCheckedChangeListener {
		private final Object handler;
		private final Method method;

		Listener(Object handler, Method method) {
			this.handler = handler;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			call(v);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			call(parent, view, position, id);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			call(buttonView, isChecked);
		}

		private void call(Object... args) {
			try {
				method.invoke(handler, args);
			} catch (InvocationTargetException e) {
				// The handler's own exception goes on, as it would from a listener written by hand.
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
