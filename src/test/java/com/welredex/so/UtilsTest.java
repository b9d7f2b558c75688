/*
 * Checks the Utils helpers: preferences read back, number and blank tests, MD5 digests and
 * reducing a URL to scheme and host.
 */
package com.welredex.so;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welredex.so.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends AppTestBase {

	private final Utils u = new Utils();

	@Test
	public void preferencesReadBackWhatWasSaved() {
		u.setPrefStr(app, "key", "value");
		assertEquals("value", u.getPrefStr(app, "key", "other"));
		// A key that was never saved yields the given default.
		assertEquals("fallback", u.getPrefStr(app, "missing", "fallback"));
		// Passwords have their own setter and getter, and the value, spaces included, must come
		// back unchanged.
		u.setPrefPassword(app, "s3cret pass");
		assertEquals("s3cret pass", u.getPrefPassword(app, ""));
	}

	@Test
	public void textChecks() {
		assertTrue(u.isNum("0123"));
		assertFalse(u.isNum("12a"));
		// An empty string is not a number, though it counts as blank.
		assertFalse(u.isNum(""));
		assertTrue(u.isBlank(""));
		assertTrue(u.isBlank(null));
		assertFalse(u.isBlank("a"));
	}

	@Test
	public void digestAndHostUrl() {
		// The digest is lowercase hex, 32 characters.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", u.str2MD5("abc"));
		// The port, path and query are dropped.
		assertEquals("https://example.com", u.getHostUrl("https://example.com:8080/a/b?c=d"));
		// Text that doesn't parse as a URL gives an empty string.
		assertEquals("", u.getHostUrl("not a url"));
	}
}
