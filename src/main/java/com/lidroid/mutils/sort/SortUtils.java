package com.lidroid.mutils.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtils {
	private static SortUtils sortUtils;

	public static SortUtils getSrtUtils() {
		if (sortUtils == null)
			sortUtils = new SortUtils();
		return sortUtils;
	}

	/**
	 * Sorts list in place by letter (A to Z, then '#'), rows of one letter by tag, rows with equal
	 * tags kept in their order. Returns, for each MySideBar letter index, the position of the first
	 * row of that letter; a letter without rows gets the position of the next letter that has
	 * some, or the last row when none follows (0 for an empty list).
	 */
	public int[] sort(List<? extends BaseSortBean> list) {
		int[] first = new int[MySideBar.LETTERS.length];
		if (list == null || list.isEmpty())
			return first;
		Collections.sort(list, new Comparator<BaseSortBean>() {
			@Override
			public int compare(BaseSortBean a, BaseSortBean b) {
				int byLetter = letterIndex(a.getBaseSortBeanID()) - letterIndex(b.getBaseSortBeanID());
				if (byLetter != 0)
					return byLetter;
				String tagA = a.getBaseSortBeanTag() != null ? a.getBaseSortBeanTag().toUpperCase() : "";
				String tagB = b.getBaseSortBeanTag() != null ? b.getBaseSortBeanTag().toUpperCase() : "";
				return tagA.compareTo(tagB);
			}
		});
		int position = 0;
		for (int idx = 0; idx < first.length; idx++) {
			while (position < list.size() && letterIndex(list.get(position).getBaseSortBeanID()) < idx)
				position++;
			first[idx] = Math.min(position, list.size() - 1);
		}
		return first;
	}

	/** Index of the letter in MySideBar.LETTERS; anything but A-Z is '#', the last. */
	static int letterIndex(char letter) {
		char c = Character.toUpperCase(letter);
		return c >= 'A' && c <= 'Z' ? c - 'A' : MySideBar.LETTERS.length - 1;
	}
}
