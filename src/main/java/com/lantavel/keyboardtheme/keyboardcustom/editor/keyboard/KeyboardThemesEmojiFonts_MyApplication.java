/*
 * Application subclass whose onCreate only runs the base initialization.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard;

import android.app.Application;

public class KeyboardThemesEmojiFonts_MyApplication extends Application {

	public void onCreate(){
		super.onCreate();
	}
}
