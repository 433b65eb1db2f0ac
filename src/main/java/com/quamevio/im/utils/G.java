/*
 * Holds one global static string, isUid, which starts as null; the tests expect the group id in it
 * after history is cleared.
 */
package com.quamevio.im.utils;

public class G {
	public static String isUid;
}
