/*
 * Callback that CommonActivity calls once with the next activity result it receives.
 */
package com.garvonia.suoping.common;

import android.content.Intent;

public interface ActivityResultListener {
	public void onResult(int requestCode, int resultCode, Intent intent);
}
