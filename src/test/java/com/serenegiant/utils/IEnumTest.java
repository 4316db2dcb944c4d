/*
 * Checks IEnum.identity against a one-constant enum: a value of just "fast" is expected to give
 * the empty string, and "FAST_x" the text after the constant's name and underscore, "x".
 */
package com.serenegiant.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 002 part's enum helper. */
@RunWith(RobolectricTestRunner.class)
public class IEnumTest {

	enum Mode implements IEnum.EnumInterface {
		FAST;

		public int id() {
			return 1;
		}

		public String label() {
			return "fast";
		}
	}

	@Test
	public void identityOfAValueThatIsOnlyAConstantsName() {
		assertEquals("", IEnum.identity(Mode.class, "fast"));
		assertEquals("x", IEnum.identity(Mode.class, "FAST_x"));
	}
}
