/*
 * Tracks which companion apps are installed and controls the look of an activity's app-wall
 * button. onActivityCreate refreshes the process-wide static install flags, then sets the button's
 * background and an optional pulse animation from two boolean preferences. onActivityResume
 * reapplies only the background. Both preferences live in one private SharedPreferences file and
 * read as true until written; AppWallListActivity writes both to false.
 */
package com.calderel.commonlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.calderel.commonlib.R;
import com.calderel.commonlib.utils.MhmAppWall;

public class AppWallUtils {
	public static final String Preference_File_Name = "common_app_wall_preference";
	public static final String Field_Is_Flicker = "Is_Flicker_Update_2";
	public static final String Field_Show_Corner_Icon = "Show_Corner_Icon_Update_2";

	/**
	 * Static, so every caller in the process sees the result of the latest refresh. The flags are
	 * only accurate after onActivityCreate has run.
	 */
	public static boolean IS_AUDIO_RECORDER_INSTALLED = false;
	public static boolean IS_CALL_RECORDER_INSTALLED = false;
	public static boolean IS_SCREENSHOT_INSTALLED = false;
	public static boolean IS_EYE_PROTECTION_INSTALLED = false;
	public static boolean IS_RINGTONE_MAKER_INSTALLED = false;
	public static boolean IS_QRBARCODE_SCANNER_INSTALLED = false;
	public static boolean IS_PHOTO_EDITOR_INSTALLED = false;
	public static boolean IS_PHOTO_COLLAGE_INSTALLED = false;
	public static boolean IS_VOICE_CHANGER_INSTALLED = false;
	public static boolean IS_FAKE_CALL_INSTALLED = false;
	public static boolean IS_PHOTO_FRAME_INSTALLED = false;
	public static boolean IS_EFFECTS_VIDEO_INSTALLED = false;
	public static boolean IS_APP_LOCK_INSTALLED = false;

    /**
     * Resets and then re-queries each package. The activity must contain app_wall_icon_btn, or the
     * background call throws NullPointerException.
     */
    public static void onActivityCreate(Activity activity) {
		// Resetting first means an app removed since the last call reads as not installed, instead
		// of keeping an old true.
		IS_AUDIO_RECORDER_INSTALLED = false;
		IS_CALL_RECORDER_INSTALLED = false;
		IS_SCREENSHOT_INSTALLED = false;
		IS_EYE_PROTECTION_INSTALLED = false;
		IS_RINGTONE_MAKER_INSTALLED = false;
		IS_QRBARCODE_SCANNER_INSTALLED = false;
		IS_PHOTO_EDITOR_INSTALLED = false;
		IS_PHOTO_COLLAGE_INSTALLED = false;
		IS_VOICE_CHANGER_INSTALLED = false;
		IS_FAKE_CALL_INSTALLED = false;
		IS_PHOTO_FRAME_INSTALLED = false;
		IS_EFFECTS_VIDEO_INSTALLED = false;
		IS_APP_LOCK_INSTALLED = false;

		Button appWallBtn = (Button)activity.findViewById(R.id.app_wall_icon_btn);
		
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.audiorecorder"))
        	IS_AUDIO_RECORDER_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.crpro"))
        	IS_CALL_RECORDER_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.screenshot"))
        	IS_SCREENSHOT_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.eyeprotection"))
        	IS_EYE_PROTECTION_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.qrbarcodescanner.pro"))
        	IS_QRBARCODE_SCANNER_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.ringtonemaker"))
        	IS_RINGTONE_MAKER_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.photoeditor"))
        	IS_PHOTO_EDITOR_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.photocollage"))
        	IS_PHOTO_COLLAGE_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.voicechanger"))
        	IS_VOICE_CHANGER_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.fakecall"))
        	IS_FAKE_CALL_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.photoframe"))
        	IS_PHOTO_FRAME_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.effectsvideo"))
        	IS_EFFECTS_VIDEO_INSTALLED = true;
        if (MhmAppWall.isAppInstalled(activity.getApplicationContext(), "com.calderel.applock"))
        	IS_APP_LOCK_INSTALLED = true;

		// True, which is also the default, selects the red-cornered icon; false selects the plain
		// one.
		boolean isShowCornerIcon = AppWallUtils.getShowCornerIcon(activity.getApplicationContext());
        if (isShowCornerIcon) {
			appWallBtn.setBackgroundResource(R.drawable.common_app_wall_icon_corner_red_sel);
        } else {
			appWallBtn.setBackgroundResource(R.drawable.common_app_wall_icon_sel);
        }
        
		boolean isFlicker = AppWallUtils.getIsFlicker(activity.getApplicationContext());
        if (isFlicker) {
			// Scales from 80% to 120% around the button's center. REVERSE with 10 repeats plays 11
			// passes of 400 ms, alternately growing and shrinking for about 4.4 seconds.
			ScaleAnimation animation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setRepeatCount(10);
			animation.setDuration(400);
			appWallBtn.setAnimation(animation);
        }
    }
    
    /**
     * Picks up a corner-icon preference changed while another screen was open. The install flags
     * and animation are left as they were, and the same app_wall_icon_btn requirement applies as
     * in onActivityCreate.
     */
    public static void onActivityResume(Activity activity) {
		Button appWallBtn = (Button)activity.findViewById(R.id.app_wall_icon_btn);

		boolean isShowCornerIcon = AppWallUtils.getShowCornerIcon(activity.getApplicationContext());
        if (isShowCornerIcon) {
			appWallBtn.setBackgroundResource(R.drawable.common_app_wall_icon_corner_red_sel);
        } else {
			appWallBtn.setBackgroundResource(R.drawable.common_app_wall_icon_sel);
        }
    }
    
	public static void setIsFlicker(Context context, boolean isFlicker) {
		SharedPreferences preference = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
		// commit() writes synchronously, and its success result is discarded.
		preference.edit().putBoolean(Field_Is_Flicker, isFlicker).commit();
	}

	public static boolean getIsFlicker(Context context) {
		SharedPreferences preference = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
		// Returns true until false has been written, so the button pulses until the list screen
		// has been opened.
		return preference.getBoolean(Field_Is_Flicker, true);
	}

	public static void setShowCornerIcon(Context context, boolean isShow) {
		SharedPreferences preference = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putBoolean(Field_Show_Corner_Icon, isShow).commit();
	}

	public static boolean getShowCornerIcon(Context context) {
		SharedPreferences preference = context.getSharedPreferences(Preference_File_Name, Context.MODE_PRIVATE);
		// Same default-true rule as getIsFlicker, here for the red corner icon.
		return preference.getBoolean(Field_Show_Corner_Icon, true);
	}
    
}
