// Stand-in for the ads library's banner size: only the constant that the app names.
package com.google.ads;

public class AdSize {

	/**
	 * This carries no width or height, unlike the library's banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
