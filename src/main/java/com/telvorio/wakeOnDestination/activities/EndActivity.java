/*
 * Runs the screen shown when a destination alarm fires. onCreate wakes and unlocks the device,
 * fills the name, title and optional message from the intent extras, and starts vibration, a
 * looping sound or both, according to the "vibracion" extra. stopAlarm undoes those effects and
 * finishes the activity; the stop button, the deactivate button, the back key and onStop all reach
 * it. desactivateAlarm first marks the stored alarm inactive through AlarmsDataSource and removes
 * its proximity alert. The vibracion and mPlayer fields set in onCreate tell stopAlarm what it has
 * to cancel, and onDestroy releases the player.
 */
package com.telvorio.wakeOnDestination.activities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.dao.AlarmsDataSource;
import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.model.Estado;
import com.telvorio.wakeOnDestination.model.Tipo;
import com.telvorio.wakeOnDestination.model.Vibracion;
import com.telvorio.wakeOnDestination.utils.Constants;
import com.google.analytics.tracking.android.EasyTracker;

import org.apache.commons.lang3.StringUtils;

public class EndActivity extends Activity {
	private SharedPreferences prefs;
	private MediaPlayer mPlayer = null;
	private TextView name;
	private TextView message;
	private int tipo;
	private int id;
	private int vibracion;
	private Vibrator vibrator;
	private boolean mKeyguardEnabled = false;
    private KeyguardManager.KeyguardLock mKeyguardLock;
    private KeyguardManager mKeyguardManager;
    private PowerManager.WakeLock wakelock;
    private PowerManager powermgr;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyguard lock is created only once per instance. mKeyguardEnabled records that it
        // exists, so stopAlarm re-enables only a keyguard this activity obtained.
        if (mKeyguardManager == null) {
            mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            mKeyguardLock = mKeyguardManager.newKeyguardLock("WAKEONDESTINATION_ALARM");
            mKeyguardEnabled = true;
        }
        
        powermgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on bright. ON_AFTER_RELEASE keeps it lit for a
        // while after the release at the end of onCreate.
        wakelock = powermgr.newWakeLock(
                 	PowerManager.SCREEN_BRIGHT_WAKE_LOCK | 
                 	PowerManager.ACQUIRE_CAUSES_WAKEUP | 
                 	PowerManager.ON_AFTER_RELEASE, "WAKEONDESTINATION_ALARM");
         wakelock.acquire();

        getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_alarm_end);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        name = (TextView) findViewById(R.id.name);
        // The extras are read without a null check, so the launching intent must carry them.
        Bundle extras = getIntent().getExtras();
        String nameDesc = extras.getString("name");
        name.setText(nameDesc);
        
        // Kept so desactivateAlarm can look up the stored alarm.
        id = extras.getInt("id");
        
        tipo = extras.getInt("tipo");
        // Any tipo value other than ENTERING's gets the exiting title.
        if(tipo == Tipo.ENTERING.getValue()){
        	setTitle(getString(R.string.you_are_entering));
        }else{
        	setTitle(getString(R.string.you_are_exiting));
        }
        
        message = (TextView) findViewById(R.id.message);
        String messageDesc = extras.getString("mensaje");
        // A blank or missing message uses GONE, so the view takes no space in the layout.
        if(StringUtils.isNotBlank(messageDesc)){
            message.setVisibility(View.VISIBLE);
        	message.setText(messageDesc);
        }else{
            message.setVisibility(View.GONE);
        }
        
        // If the extra is missing, the value falls back to
        // Constants.DEFAULT_SETTING_VIBRATE_ALARM.
        vibracion = extras.getInt("vibracion",Constants.DEFAULT_SETTING_VIBRATE_ALARM);
        if(vibracion == Vibracion.YES.getValue() || vibracion == Vibracion.ONLY.getValue()){
	        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// The pattern waits 0 ms, vibrates 200 ms and pauses 500 ms. Repeat index 0 loops it
			// until vibrator.cancel() in stopAlarm.
			long[] pattern = {0, 200, 500};
	        vibrator.vibrate(pattern,0);
        }
        
        // Sound plays for every setting except ONLY, so YES gives both vibration and sound.
        if(vibracion != Vibracion.ONLY.getValue()){
	        String strRingtonePreference = prefs.getString("ringtoneSelection", null);
	        boolean defaultMelody = prefs.getBoolean("defaultMelody", false);
			// The bundled alarm sound is used when no ringtone is stored, the default-melody
			// preference is on or the stored ringtone cannot be opened.
			if (strRingtonePreference == null || defaultMelody) {
				mPlayer = MediaPlayer.create(this, R.raw.alarm);
			} else {
				Uri ringtone = Uri.parse(strRingtonePreference);
				mPlayer = MediaPlayer.create(this, ringtone);
				if (mPlayer == null) {
					mPlayer = MediaPlayer.create(this, R.raw.alarm);
				}
	        }
	        mPlayer.setLooping(true);
	        mPlayer.start();
        }
        
        if (mKeyguardEnabled)
             mKeyguardLock.disableKeyguard();
        
        wakelock.release();
 
    }
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.alarm_menu_simple, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	public void stopAlarm(View v){
		stopAlarm();
	}
	
	/**
	 * The same vibracion tests as onCreate guard each step, so the vibrator and mPlayer are
	 * touched only when onCreate created them.
	 */
	public void stopAlarm() {
		if (mKeyguardEnabled){
			Log.d(Constants.DEBUG_TAG, "Paramos la alarma");
			mKeyguardLock.reenableKeyguard();
		}
		if(vibracion == Vibracion.YES.getValue() || vibracion == Vibracion.ONLY.getValue()){
			vibrator.cancel();
		}
		if(vibracion != Vibracion.ONLY.getValue()){
			if(mPlayer.isPlaying()){
				mPlayer.stop();
			}
		}

        // Finishing leads to onStop, which calls this method again. The isPlaying check keeps that
        // second call from stopping a player that has already stopped.
        finish();
    }
	
	/**
	 * Rewrites the whole row, copying every stored field except the state, which it sets to
	 * INACTIVE. The proximity alert is removed only when the update reports one row changed. Any
	 * error is logged, and the alarm is stopped either way.
	 */
	public void desactivateAlarm(View v) {
		AlarmsDataSource datasource =  new AlarmsDataSource(getApplicationContext());
		try{
			datasource.open();
			//Recuperamos los datos de la base de datos
			Alarm a = datasource.getAlertById(id);
			if (a != null) {
				int result = datasource.updateAlert(a.getId(),
						a.getLatitude(), a.getLongitude(), Estado.INACTIVE.getValue(),
						a.getRadius(), a.getName(), a.getColor(), a.getVibracion(), a.getNotificacion(), a.getMensaje(),
						a.getTipo(), a.getDireccion(), a.getDayMonday(), a.getDayTuesday(), a.getDayWednesday(), a.getDayThursday(), 
						a.getDayFriday(), a.getDaySaturday(), a.getDaySunday(), a.getActionWifi(), a.getActionBluetooth());
				if (result == 1) { 
					LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					AlarmEditActivity.removeProximityAlert(getApplicationContext(), locationManager, a.getId());
				}
			} 
		}catch (Exception e) {
			Log.e(Constants.DEBUG_TAG, 
					"Ocurrió un error al intentar desactivar la alarma mientras sonaba");
		}finally{
			// Closing in finally releases the database helper even when the lookup or the update
			// throws.
			datasource.close();
		}
		stopAlarm();
	}
	
	@Override
	protected void onStop() {
		Log.d(Constants.DEBUG_TAG, "onStop de EndActivity");
		// Leaving the screen, for example through the home key, silences the alarm and finishes
		// the activity.
		stopAlarm();
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onBackPressed() {
		stopAlarm();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// mPlayer stays null when vibracion is ONLY, because no sound was created.
		if(mPlayer != null){
			mPlayer.release();
		}
		super.onDestroy();
	}
}
