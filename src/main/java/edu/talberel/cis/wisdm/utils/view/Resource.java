/*
 * Looks up a string resource by id through the context's resources.
 */
package edu.talberel.cis.wisdm.utils.view;

import android.content.Context;

public class Resource {

	public static String getResourceString(Context context, int stringResId) {
		return context.getResources().getString(stringResId);
	}
}
