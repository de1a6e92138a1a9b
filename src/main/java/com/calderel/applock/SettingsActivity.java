/*
 * Settings screen that switches the app lock on or off and chooses one of two relock modes, saving
 * both through PreferenceUtil. Switching the lock also starts AppLockService with the matching on
 * or off command. Icons take their state from stored values at creation and are then updated
 * directly in each click handler. Both the on-screen back control and the hardware back key open
 * MainActivity, finish this screen and set MainActivity.NEED_LOCK_SELF to false.
 */
package com.calderel.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class SettingsActivity extends Activity {
	
	private Button mBackButton = null;
	private ImageView mLockOnOff = null;
	
	private View mSettingView1 = null;
	private View mSettingView2 =null;
	private ImageView mSelected1 = null;
	private ImageView mSelected2 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// Must run after setContentView, because it looks up every view in that layout.
		initialMe();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initialMe() {
		mBackButton = (Button) findViewById(R.id.btn_settings_back);
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same exit as the back key in onKeyDown: start MainActivity, close settings, then
				// set NEED_LOCK_SELF to false.
				Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
				SettingsActivity.this.startActivity(intent);
				SettingsActivity.this.finish();
				
				MainActivity.NEED_LOCK_SELF = false;
			}
		});
		
		// The switch icon shows the stored state once at creation; clicks then keep it in step.
		boolean isLockOn = PreferenceUtil.getLockOnOff(SettingsActivity.this);
		mLockOnOff = (ImageView) findViewById(R.id.img_setting_show_note);
		mLockOnOff.setImageResource(isLockOn ? R.drawable.ic_setting_on: R.drawable.ic_setting_off);
		mLockOnOff.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored flag is reread, not taken from the icon, so each click flips what is
				// saved. For example, a stored true becomes false, shows the off icon and sends
				// COMMAND_APP_LOCK_OFF.
				boolean lockOnOff = PreferenceUtil.getLockOnOff(SettingsActivity.this);
				PreferenceUtil.setLockOnOff(SettingsActivity.this, !lockOnOff);
				mLockOnOff.setImageResource(!lockOnOff? R.drawable.ic_setting_on: R.drawable.ic_setting_off);
				
				// !lockOnOff is the state just saved, so the service command always matches the
				// preference.
				if(!lockOnOff){
					Intent intent = AppLockService.getIntent(SettingsActivity.this, AppLockService.COMMAND_APP_LOCK_ON);
					startService(intent);
				} else {
					Intent intent = AppLockService.getIntent(SettingsActivity.this, AppLockService.COMMAND_APP_LOCK_OFF);
					startService(intent);
				}
			}
		});
		
		mSelected1 = (ImageView) findViewById(R.id.select1);
		mSelected2 = (ImageView) findViewById(R.id.select2);
		// Item 1 stands for EVERY_TIME_RELOCK and item 2 for SCREEN_OFF_RELOCK. Any other type,
		// including the default 1, marks item 2 as selected.
		int type = PreferenceUtil.getRelockType(SettingsActivity.this);
		if(type==PreferenceUtil.EVERY_TIME_RELOCK){
			mSelected1.setImageResource(R.drawable.ic_select);
			mSelected2.setImageResource(R.drawable.ic_unselect);
		} else {
			mSelected1.setImageResource(R.drawable.ic_unselect);
			mSelected2.setImageResource(R.drawable.ic_select);
		}
		
		mSettingView1 = findViewById(R.id.settings_lock_item1);
		mSettingView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving first and then swapping the two icons keeps exactly one item shown as
				// selected.
				PreferenceUtil.setRelockType(SettingsActivity.this, PreferenceUtil.EVERY_TIME_RELOCK);
				mSelected1.setImageResource(R.drawable.ic_select);
				mSelected2.setImageResource(R.drawable.ic_unselect);
			}
		});
		
		mSettingView2 = findViewById(R.id.settings_lock_item2);
		mSettingView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtil.setRelockType(SettingsActivity.this, PreferenceUtil.SCREEN_OFF_RELOCK);
				
				mSelected1.setImageResource(R.drawable.ic_unselect);
				mSelected2.setImageResource(R.drawable.ic_select);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Returning true consumes the key, so the default back handling in the superclass does not
		// run; settings is finished here instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			MainActivity.NEED_LOCK_SELF = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
