/*
 * Builds a themed dialog from one custom layout, with up to three buttons and either a text
 * message or a body view supplied by the caller. Callers chain Builder setters to record texts,
 * listeners and which button to highlight, then call create(). create() inflates the layout, wires
 * or hides each button, fills the body and returns the dialog. The dialog's own setMessage methods
 * can later replace the text in that layout's message view. create() clears the builder's context,
 * texts and view, so one builder yields one dialog.
 */
package com.calderel.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderel.commonlib.R;

public class MhmCustomDialog extends Dialog {

	public MhmCustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public MhmCustomDialog(Context context) {
		super(context);
	}

	/**
	 * Looks up the message view in the dialog's current content, so this only changes text after
	 * create() has set the layout. A null message, or content without that view, leaves the dialog
	 * unchanged.
	 */
	public void setMessage(String msg) {
		if (msg != null) {
			TextView tv = (TextView) findViewById(R.id.dlg_msg);
			if (tv != null) {
				tv.setText(msg);
			}
		}
	}

	/**
	 * Resolves the string with the dialog's context and hands it to the String overload. An
	 * unknown id makes getString throw instead of being ignored.
	 */
	public void setMessage(int id) {
		String msg = getContext().getResources().getString(id);
		setMessage(msg);
	}

	public static class Builder {
		public static final int EMPHASIZE_POSITIVE = 0;
		public static final int EMPHASIZE_NEUTRAL = 1;
		public static final int EMPHASIZE_NEGATIVE = 2;

		private String message;
		private View contentView;

		private String positiveButtonText;
		private String neutralButtonText;
		private String negativeButtonText;

		OnClickListener positiveButtonClickListener;
		OnClickListener neutralButtonClickListener;
		OnClickListener negativeButtonClickListener;

		/**
		 * Holds one of the EMPHASIZE_* values. The default -1 matches none of them, so every shown
		 * button gets the white style until a type is set.
		 */
		int mEmphasizeType = -1;
		/**
		 * Only matters for the emphasized button: true gives it the green drawable and text color,
		 * false the red ones.
		 */
		boolean mEmphasizeGreen = true;

		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setEmphasizeGreen(boolean emphasizeGreen) {
			this.mEmphasizeGreen = emphasizeGreen;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * A null text makes create() hide this button. A null listener is allowed, and the button
		 * then only dismisses the dialog. The neutral and negative setters follow the same rules.
		 */
		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNeutralButton(int neutralButtonText,
				OnClickListener listener) {
			this.neutralButtonText = (String) context
					.getText(neutralButtonText);
			neutralButtonClickListener = listener;
			return this;
		}

		public Builder setNeutralButton(String neutralButtonText,
				OnClickListener listener) {
			this.neutralButtonText = neutralButtonText;
			neutralButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			negativeButtonClickListener = listener;
			return this;
		}

		public Builder setEmphasizeType(int type) {
			this.mEmphasizeType = type;
			return this;
		}

		/**
		 * create() calls this once per shown button, passing whether mEmphasizeType equals that
		 * button's constant. For example, EMPHASIZE_NEGATIVE with mEmphasizeGreen false gives a
		 * red negative button and white positive and neutral buttons.
		 */
		void setEmphasizeButton(boolean emphasize, Button button) {
			if (emphasize) {
				if (mEmphasizeGreen) {
					button.setBackgroundResource(R.drawable.common_dlg_btn_green_sel);
					button.setTextColor(context.getResources().getColor(
							R.color.custom_dialog_green_button_color));
				} else {
					button.setBackgroundResource(R.drawable.common_dlg_btn_red_sel);
					button.setTextColor(context.getResources().getColor(
							R.color.custom_dialog_red_button_color));
				}
			} else {
				button.setBackgroundResource(R.drawable.common_dlg_btn_white_sel);
				button.setTextColor(context.getResources().getColor(
						R.color.custom_dialog_white_button_color));
			}
		}

		public MhmCustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MhmCustomDialog dialog = new MhmCustomDialog(context, R.style.Custom_Dialog);
			View layout = inflater.inflate(R.layout.custom_dialog, null);
			dialog.addContentView(layout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button
			if (positiveButtonText != null) {
				Button button = (Button) layout.findViewById(R.id.positiveButton);
				button.setText(positiveButtonText);
				setEmphasizeButton(mEmphasizeType == EMPHASIZE_POSITIVE, button);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each click wrapper passes the dialog and the matching DialogInterface
						// button constant to the caller's listener, then dismisses whatever the
						// listener did, so a listener cannot keep the dialog open.
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
						dialog.dismiss();
					}
				});
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// set the neutral button
			if (neutralButtonText != null) {
				Button button = (Button) layout.findViewById(R.id.neutralButton);
				button.setText(neutralButtonText);
				setEmphasizeButton(mEmphasizeType == EMPHASIZE_NEUTRAL, button);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (neutralButtonClickListener != null) {
							neutralButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEUTRAL);
						}
						dialog.dismiss();
					}
				});
			} else {
				// if no neutral button just set the visibility to GONE
				layout.findViewById(R.id.neutralButton).setVisibility(View.GONE);
			}

			// set the cancel button
			if (negativeButtonText != null) {
				Button button = (Button) layout.findViewById(R.id.negativeButton);
				button.setText(negativeButtonText);
				setEmphasizeButton(mEmphasizeType == EMPHASIZE_NEGATIVE, button);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
						dialog.dismiss();
					}
				});
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.dlg_msg)).setText(message);
			} else if (contentView != null) {
				// if no message set add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.dlg_content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.dlg_content)).addView(
						contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
			}
			// The body now holds the message if one was set, otherwise the content view. If
			// neither was set, the layout's own default body stays.
			dialog.setContentView(layout);
			// Display background starts
			dialog.getWindow().setBackgroundDrawable(null);
			// With the window background removed, only the layout's drawables are drawn. RGBA_8888
			// gives the window an alpha channel for them.
			dialog.getWindow().setFormat(PixelFormat.RGBA_8888);
			//Display background ends
			this.context = null;
			// Only the context, texts and content view are released; listeners and emphasis
			// settings stay. With context now null, this builder cannot build a second dialog.
			this.message = null;
			this.positiveButtonText = null;
			this.neutralButtonText = null;
			this.negativeButtonText = null;
			this.contentView = null;
			return dialog;
		}
	}
}
