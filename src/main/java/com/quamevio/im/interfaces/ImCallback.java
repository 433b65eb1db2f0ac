/*
 * Single-method callback; ChatRoomActivity implements it by closing the room.
 */
package com.quamevio.im.interfaces;

public interface ImCallback {
	void onSelectClick();
}
