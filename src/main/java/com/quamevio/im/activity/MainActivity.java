/*
 * Launcher that opens the picker over all the signed-in user's friends, with type null and id 0,
 * then finishes so it leaves no screen behind.
 */
package com.quamevio.im.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quamevio.im.bean.ImUserBean;

import java.util.ArrayList;

/** The launcher: opens the contact picker with the signed-in user's contacts. */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ChatRoomActivity.pickContacts(this, null, 0, new ArrayList<ImUserBean>());
		finish();
	}
}
