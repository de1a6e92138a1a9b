/*
 * A plain Dialog subclass that adds nothing beyond the base constructor.
 */
package com.calderel.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;

public class MhmRoundProcessDialog extends Dialog {

	public MhmRoundProcessDialog(Context context) {
		super(context);
	}
}
