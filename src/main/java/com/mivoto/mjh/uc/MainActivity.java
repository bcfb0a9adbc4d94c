/*
 * Hands each newly created activity to the PlatMgr singleton as its context, after the framework's
 * own onCreate work.
 */
package com.mivoto.mjh.uc;

import android.app.Activity;
import android.os.Bundle;

import com.mivoto.complatform.mng.PlatMgr;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatMgr.getInstance().setContext(this);
	}
}
