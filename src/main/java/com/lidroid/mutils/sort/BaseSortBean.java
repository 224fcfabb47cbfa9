package com.lidroid.mutils.sort;

/**
 * A row that SortUtils files under a side-bar letter. getBaseSortBeanTag() is the text the row is
 * filed under (e.g. the pinyin initials "ZS" of 张三); its first letter, upper case, is the row's
 * letter, and '#' is the letter of rows whose tag does not start with A-Z.
 */
public abstract class BaseSortBean {

	public abstract String getBaseSortBeanTag();

	public char getBaseSortBeanID() {
		String tag = getBaseSortBeanTag();
		if (tag == null || tag.trim().length() == 0)
			return '#';
		char c = Character.toUpperCase(tag.trim().charAt(0));
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

}
