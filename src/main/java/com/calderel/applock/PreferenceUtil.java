/*
 * Reads and writes the app lock's settings in one private SharedPreferences file, with a static
 * setter and getter per key. Each setter that writes uses commit, so the write is synchronous.
 * Relock type, lock delay time and the locked-app set are also kept in static fields. Once those
 * have been read or set, their getters answer from memory without opening the file. The other
 * getters read the file on every call and return a fixed default when the key is absent.
 */
package com.calderel.applock;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferenceUtil {
	
	/**
	 * Name of the single preferences file that every accessor here opens.
	 */
	public static final String Preference_File_Name = "basic_preference";
	/**
	 * Keys inside that file; each getter and setter pair below works on exactly one of them.
	 */
	public static final String Field_Has_SecurityQA = "Has_Security_QA";
	public static final String Field_Lock_On_Off = "Lock_On_Off";
	public static final String Field_Has_Password = "Has_Password";
	public static final String Field_Is_Pattern = "Is_Pattern";
	public static final String Field_Pin_Code = "Pin_Code";
	public static final String Field_Security_Question = "Security_Question";
	public static final String Field_Security_Answer = "Security_Answer";
	public static final String Field_Ad_Clicked = "Ad_Clicked";
	public static final String Field_Password_Hint = "Password_Hint";
	public static final String Field_Enter_Count = "Enter_Count";
	public static final String Field_Prompt_Recording = "Prompt_Recording";
	public static final String Field_Prompt_Tip = "Prompt_Tip";
	public static final String Field_Prompt_Rate = "Prompt_Rate";
	public static final String Field_Record_Volume = "Record_Volume";
	public static final String Field_Relock_Type = "Relock_Type";
	public static final String Field_Lock_Delay_Time = "Lock_Delay_Time";
	public static final String Field_Lock_List = "Lock_List";
	public static final String Field_Ignore_List = "Ignore_List";
	
	/**
	 * Only these two relock values are accepted by setRelockType; 0 is reserved as the "not
	 * loaded" marker of RELOCK_TYPE.
	 */
	public static final int SCREEN_OFF_RELOCK = 1;
	public static final int EVERY_TIME_RELOCK = 2;
	
	/**
	 * Static cache for the relock type, shared across the process; 0 means it has not been read
	 * from the file yet.
	 */
	private static int RELOCK_TYPE = 0;
	/**
	 * Static cache for the lock delay; 0 means not loaded, so getLockDelayTime reads the file
	 * while it is 0.
	 */
	private static long LOCK_DELAY_TIME = 0L;
	/**
	 * Static cache for the locked-app set; it starts empty, so the first getLockAppList call reads
	 * the stored set.
	 */
	private static Set<String> LOCK_APP_LIST = new HashSet<String>();
	
	public static void setHasSecurityQA(Context mContext, boolean hasSecurityQA){
		// Every accessor opens the same file in MODE_PRIVATE; commit writes it to disk before
		// returning, and its boolean result is not checked anywhere here.
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putBoolean(PreferenceUtil.Field_Has_SecurityQA, hasSecurityQA).commit();
	}
	
	/**
	 * An absent key yields false, so nothing reports a security question until
	 * setHasSecurityQA(true) is called.
	 */
	public static boolean getHasSecurityQA(Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getBoolean(PreferenceUtil.Field_Has_SecurityQA, false);
	}
	
	public static void setLockOnOff(Context mContext, boolean lockOnOff){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putBoolean(PreferenceUtil.Field_Lock_On_Off, lockOnOff).commit();
	}
	
	/**
	 * Defaults to true, so the lock counts as on until it is explicitly switched off.
	 */
	public static boolean getLockOnOff(Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getBoolean(PreferenceUtil.Field_Lock_On_Off, true);
	}
	
	public static void setHasPassword(Context mContext, boolean hasPassword){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putBoolean(PreferenceUtil.Field_Has_Password, hasPassword).commit();
	}
	
	/**
	 * Defaults to false when no password flag has been stored.
	 */
	public static boolean getHasPassword(Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getBoolean(PreferenceUtil.Field_Has_Password, false);
	}
	
	public static void setIsPattern(Context mContext, boolean isPattern){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putBoolean(PreferenceUtil.Field_Is_Pattern, isPattern).commit();
	}
	
	/**
	 * Defaults to true, so pattern mode is assumed until false is stored.
	 */
	public static boolean getIsPattern(Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getBoolean(PreferenceUtil.Field_Is_Pattern, true);
	}
	
	public static void setPinCode(Context mContext, String pinCode){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putString(PreferenceUtil.Field_Pin_Code, pinCode).commit();
	}
	
	/**
	 * Returns an empty string rather than null when no pin was stored, so callers can compare
	 * without a null check.
	 */
	public static String getPinCode(Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getString(PreferenceUtil.Field_Pin_Code, "");
	}
	
	public static void setSecurityQuestion (Context mContext, String question){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putString(PreferenceUtil.Field_Security_Question, question).commit();
	}
	
	/**
	 * The question, answer and hint getters likewise fall back to an empty string when the key is
	 * missing.
	 */
	public static String getSecurityQuestion (Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getString(PreferenceUtil.Field_Security_Question, "");
	}
	
	public static void setSecurityAnswer (Context mContext, String answer){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putString(PreferenceUtil.Field_Security_Answer, answer).commit();
	}
	
	public static String getSecurityAnswer (Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getString(PreferenceUtil.Field_Security_Answer, "");
	}
	
	public static void setPasswordHint (Context mContext, String hint){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putString(PreferenceUtil.Field_Password_Hint, hint).commit();
	}
	
	public static String getPasswordHint (Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getString(PreferenceUtil.Field_Password_Hint, "");
	}
	
	public static void setEnterCount(Context mContext, int count){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putInt(PreferenceUtil.Field_Enter_Count, count).commit();
	}
	
	/**
	 * Returns 0 when no count has been stored; the setter stores whatever value the caller
	 * computed.
	 */
	public static int getEnterCount(Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getInt(PreferenceUtil.Field_Enter_Count, 0);
	}
	
	public static void setPromptRate(Context mContext, boolean promptRate){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putBoolean(PreferenceUtil.Field_Prompt_Rate, promptRate).commit();
	}
	
	/**
	 * Both prompt flags default to true, so prompts count as enabled until turned off.
	 */
	public static boolean getPromptRate(Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getBoolean(PreferenceUtil.Field_Prompt_Rate, true);
	}
	
	public static void setPromptTip(Context mContext, boolean promptTip){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putBoolean(PreferenceUtil.Field_Prompt_Tip, promptTip).commit();
	}
	
	public static boolean getPromptTip(Context mContext){
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		return preference.getBoolean(PreferenceUtil.Field_Prompt_Tip, true);
	}
	
	/**
	 * Values other than 1 and 2, for example 0 or 3, return at once and leave both the cache and
	 * the file unchanged.
	 */
	public static void setRelockType(Context mContext, int index){
		if(index!=PreferenceUtil.SCREEN_OFF_RELOCK && index!=PreferenceUtil.EVERY_TIME_RELOCK){
			return;
		}
		// The cache is updated together with the file, so getRelockType returns the new value
		// without rereading.
		RELOCK_TYPE = index;
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putInt(PreferenceUtil.Field_Relock_Type, index).commit();
	}
	
	public static int getRelockType(Context mContext){
		// While the cache holds 0 the file is read, with SCREEN_OFF_RELOCK as default; with
		// nothing stored the first call caches and returns 1, and later calls skip the file.
		if(RELOCK_TYPE==0){
			SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
			RELOCK_TYPE = preference.getInt(PreferenceUtil.Field_Relock_Type, PreferenceUtil.SCREEN_OFF_RELOCK);
		}
		return RELOCK_TYPE;
	}
	
	/**
	 * Any value is stored without a range check, and the cache and the file are updated together.
	 */
	public static void setLockDelayTime(Context mContext, long delayTime){
		LOCK_DELAY_TIME = delayTime;
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putLong(PreferenceUtil.Field_Lock_Delay_Time, delayTime).commit();
	}
	
	public static long getLockDelayTime(Context mContext){
		// A cached 0 counts as unloaded, so a stored 0 is read from the file again on each call.
		// With nothing stored, the first call caches and returns 500.
		if(LOCK_DELAY_TIME==0L){
			SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
			LOCK_DELAY_TIME = preference.getLong(PreferenceUtil.Field_Lock_Delay_Time, 500L);
		}
		return LOCK_DELAY_TIME;
	}
	
	public static void setLockAppList(Context mContext, Set<String> lockList){
		// A null set is ignored. Otherwise the caller's set object itself becomes the cache, so
		// the caller's later edits to it show up in getLockAppList.
		if(lockList==null){
			return;
		}
		LOCK_APP_LIST = lockList;
		SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
		preference.edit().putStringSet(PreferenceUtil.Field_Lock_List, lockList).commit();
	}
	
	public static Set<String> getLockAppList(Context mContext){
		// A non-empty cache is returned as is. An empty cache triggers a file read, and the stored
		// set replaces it only when the key exists; otherwise the empty cached set is returned.
		if(LOCK_APP_LIST==null || LOCK_APP_LIST.size()<=0){
			SharedPreferences preference = mContext.getSharedPreferences(PreferenceUtil.Preference_File_Name, Context.MODE_PRIVATE);
			Set<String> temp = preference.getStringSet(PreferenceUtil.Field_Lock_List, null);
			if(temp!=null){
				LOCK_APP_LIST = temp;
			}
		}
		return LOCK_APP_LIST;
	}

}
