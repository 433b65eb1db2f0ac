/*
 * Orders contacts by sort letters in String.compareTo order, with null letters last: null against
 * "A" gives 1 - 0 = 1, and two nulls give 0.
 */
package com.quamevio.im.contactview.view;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactSortModel> {
	@Override
	public int compare(ContactSortModel o1, ContactSortModel o2) {
		if (o1.getSortLetters() == null || o2.getSortLetters() == null) {
			return (o1.getSortLetters() == null ? 1 : 0) - (o2.getSortLetters() == null ? 1 : 0);
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
