// A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** ViewUtils installs a CompoundButton.OnCheckedChangeListener, the method takes (CompoundButton, boolean). */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnCompoundButtonCheckedChange {
	int[] value();
}
