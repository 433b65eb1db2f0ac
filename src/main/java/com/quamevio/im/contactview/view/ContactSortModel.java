/*
 * Serializable contact row for the picker: the display name, the uid, the sort letters used for
 * ordering and headers, and the check flag the adapter shows. A list of them comes back as the
 * "bean" extra of a picker result.
 */
package com.quamevio.im.contactview.view;

import java.io.Serializable;

public class ContactSortModel implements Serializable {
	private String name, url, uid, sortLetters;
	private boolean check;

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public void setUrl(String url) { this.url = url; }

	public String getUid() { return uid; }

	public void setUid(String uid) { this.uid = uid; }

	public String getSortLetters() { return sortLetters; }

	public void setSortLetters(String sortLetters) { this.sortLetters = sortLetters; }

	public boolean isCheck() { return check; }

	public void setCheck(boolean check) { this.check = check; }
}
