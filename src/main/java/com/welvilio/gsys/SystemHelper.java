/*
 * Gives callers access to manifest strings, the soft keyboard and toast messages. imm doubles as a
 * keyboard-shown flag. setPendingText passes its text through two chained Handler messages before
 * a toast shows it.
 */
package com.welvilio.gsys;

import android.app.NativeActivity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

public class SystemHelper {
	
	NativeActivity activity;
	String tag = "GsysSystem";
	
	String pendingText;
	InputMethodManager imm;
		
	SystemHelper(NativeActivity nativeActivity)
	{
		activity = nativeActivity;
	}
	
	//=======public============================================================================

	public String getAppString(String key)
	{
		return Utils.GetApplicationString(activity, key);
	}

	public void showKeyboard()
	{
		// The keyboard is toggled only when no manager is held, so repeated calls do not toggle it
		// back off.
		if (null == imm)
		{
			imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			Log.d(tag, "ShowKeyBoard: "+imm);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	public void hideKeyboard()
	{
		if (null != imm)
		{
			Log.d(tag, "HideKeyBoard" + imm);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			imm = null;//need to release so next request will work
		}
	}

	public void setPendingText(String text)
	{
		pendingText = text;
		// The text is read when secondHandler runs, so a second call made before then makes both
		// toasts show the newer text.
		firstHandler.sendEmptyMessage(1);
	}
	
	protected Handler firstHandler = new Handler() {        
		public void handleMessage(Message msg) {
			secondHandler.sendEmptyMessage(1);              
		}
	};

	protected Handler secondHandler = new Handler() {
		public void handleMessage(Message msg) {
			Utils.showMessage(pendingText);
		}
	};
}
