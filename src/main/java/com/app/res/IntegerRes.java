package com.app.res;

import com.app.main.R;

/**
 * The app's integer resource ids, one constant for each name the code reads.
 */
public final class IntegerRes {
	public static final int columns_mode_0 = R.integer.columns_mode_0;
	public static final int columns_mode_1 = R.integer.columns_mode_1;
}
