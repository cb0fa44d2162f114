/*
 * Shows every stored alarm in a list and lets the user open, delete, disable or enable alarms one
 * at a time or all at once. Each change runs in the same order: open the data source, change the
 * proximity alert through static helpers on AlarmEditActivity, update or delete the stored row,
 * close the data source, then reload. cargarAlarmas is the only place that fills the alarms field
 * and builds the adapter. It runs on create, on resume and after every change. The bulk actions
 * walk that cached alarms list rather than querying again, so they act on the alarms as last
 * loaded.
 */
package com.telvorio.wakeOnDestination.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.adapters.AlarmAdapter;
import com.telvorio.wakeOnDestination.dao.AlarmsDataSource;
import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.model.Estado;
import com.telvorio.wakeOnDestination.model.TipoAlertaEdit;
import com.telvorio.wakeOnDestination.utils.Constants;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class AlarmListActivity extends ListActivity {
	/**
	 * Opened and closed around each use rather than held open for the activity's lifetime.
	 */
	private AlarmsDataSource datasource;
	/**
	 * Snapshot from the last cargarAlarmas call, and the list the bulk actions iterate.
	 */
	private List<Alarm> alarms;
	/**
	 * Replaced with a new AlarmAdapter on every reload, so clearing it only empties the adapter
	 * about to be discarded.
	 */
	private ArrayAdapter<Alarm> adapter;
	private LocationManager locationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_list);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		datasource = new AlarmsDataSource(this);
		cargarAlarmas();
		
		getListView().setLongClickable(true);
		
		// A long press opens a three-option dialog; returning true consumes the press, so the
		// ordinary item click does not also fire.
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {	
				final Alarm alarm = (Alarm)getListView().getAdapter().getItem(position);
				final String op1 = getString(R.string.delete);
				// The middle label depends on state: "disable" for an active alarm, otherwise
				// "enable".
				String op2 = getString(R.string.disable);
				final String op3 = getString(R.string.show);
				
				if (alarm.getActivo() != Estado.ACTIVE.getValue()){
				     op2 = getString(R.string.enable);
				}
				final CharSequence[] items = {op1, op2, op3};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(AlarmListActivity.this);
				final String question_op2 = op2;
				builder.setItems(items, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
						// The tapped entry is identified by comparing its text with the three
						// labels, not by its index.
						if (items[item].equals(op1)) {
							cancelAlarm(alarm);									
						} else if (items[item].equals(question_op2)) {
							// The state is checked again here, so the same entry disables an
							// active alarm and enables any other.
							if (alarm.getActivo() == Estado.ACTIVE.getValue())
								disableAlarm(alarm);
							else
								enableAlarm(alarm);
						}
						else if (items[item].equals(op3)) {
							irAlarma(alarm);
						}
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();

				return true;
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.alarm_list_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Alarm alarm = (Alarm)getListView().getAdapter().getItem(position);
		irAlarma(alarm);
	}
	
	/**
	 * Each of the three menu entries asks for confirmation first, then applies its action to every
	 * loaded alarm; the superclass result is returned in all cases.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.cancelAlarm:
				cancelAllAlarms();
				break;
				
			case R.id.disabledAlarm:
				disableAllAlarms();
				break;
				
			case R.id.enabledAlarm:
				enableAllAlarms();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		// Reloading on every resume keeps the list in step with the stored alarms whenever the
		// activity comes back to the foreground.
		cargarAlarmas();
		super.onResume();
	}
	
	/**
	 * Opens the edit screen in view mode, passing only the alarm id so that screen reads the rest
	 * itself.
	 */
	private void irAlarma(Alarm alarm) {
		Intent intentAlarmEdit = new Intent(AlarmListActivity.this, AlarmEditActivity.class);
		intentAlarmEdit.putExtra("tipoAlerta", TipoAlertaEdit.CONSULTA);
		intentAlarmEdit.putExtra("id", alarm.getId());
		startActivity(intentAlarmEdit);
	}
	
	private void cancelAlarm(Alarm alarm) {
		datasource.open();
		// Deletes an alarm in proximity and the alert.
		if (alarm != null) {
			// The proximity alert is removed before the row is deleted, while the alarm id is
			// still known.
			AlarmEditActivity.removeProximityAlert(
					getApplicationContext(),
					locationManager, 
					alarm.getId());
			
			datasource.deleteAlarm(alarm);
		}
		datasource.close();
		adapter.clear();
		adapter.notifyDataSetChanged();
		Log.d(Constants.DEBUG_TAG, "Alarmas canceladas");
		
		cargarAlarmas();
	}
	
	/**
	 * The delete runs only from the "yes" button; "no" closes the dialog and changes nothing.
	 */
	private void cancelAllAlarms() {
		AlertDialog.Builder dialogDelete = new AlertDialog.Builder(this);
		dialogDelete.setTitle(getString(R.string.delete_multiple_question_title));
		dialogDelete.setPositiveButton(getString(R.string.yes),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				datasource.open();
				// Deletes all the alarms in proximity and the alerts.
				for (Alarm alarm : alarms) {
					AlarmEditActivity.removeProximityAlert(getApplicationContext(),
							locationManager, alarm.getId());
					
					datasource.deleteAlarm(alarm);
				}
				
				datasource.close();
				adapter.clear();
				adapter.notifyDataSetChanged();
				
				Log.d(Constants.DEBUG_TAG, "Alarmas canceladas");
				
				cargarAlarmas();
			}
		}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//Cancel
				}
		});
		dialogDelete.show();	
	}
	
	/**
	 * Acts only on an active alarm: its alert is removed and its state is set to inactive. For an
	 * alarm that is already inactive, nothing is stored but the list still reloads.
	 */
	private void disableAlarm(Alarm alarm) {
		// Removes the proximity alert of the alarm and marks it as inactive.
		datasource.open();
		if (alarm.getActivo() == Estado.ACTIVE.getValue()) {
			AlarmEditActivity.removeProximityAlert(
					getApplicationContext(),
					locationManager, 
					alarm.getId());
			
			datasource.updateState(alarm.getId(), Estado.INACTIVE.getValue());
		}
		datasource.close();	
		adapter.clear();
		adapter.notifyDataSetChanged();

		Log.d(Constants.DEBUG_TAG, "Alarma " + alarm.getId() + " desactivada");
		
		cargarAlarmas();
	}
	
	private void disableAllAlarms() {
		AlertDialog.Builder dialogDisable = new AlertDialog.Builder(this);
		dialogDisable.setTitle(getString(R.string.disable_multiple_question_title));
		dialogDisable.setPositiveButton(getString(R.string.yes),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					datasource.open();
					// Removes the proximity alerts of all active alarms and marks them as inactive.
					for (Alarm alarm : alarms) {
						// Inactive alarms are skipped, so running this twice removes each alert
						// once.
						if (alarm.getActivo() == Estado.ACTIVE.getValue()) {
							AlarmEditActivity.removeProximityAlert(
									getApplicationContext(),
									locationManager, 
									alarm.getId());
								
							datasource.updateState(alarm.getId(), Estado.INACTIVE.getValue());
						}
					}
					datasource.close();
					adapter.clear();
					adapter.notifyDataSetChanged();
					
					Log.d(Constants.DEBUG_TAG, "Alarmas desactivadas");
					
					cargarAlarmas();
				}
		}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//Cancel
				}
		});
		dialogDisable.show();
	}
	
	/**
	 * Acts only on an inactive alarm. It re-registers the alert from every stored field (position,
	 * radius, look, message, weekdays, wifi and bluetooth actions), then marks the alarm active.
	 */
	private void enableAlarm(Alarm alarm) {
		datasource.open();
		// Adds the proximity alert of the alarm and marks it as active.
		if (alarm.getActivo() == Estado.INACTIVE.getValue()) {
				AlarmEditActivity.addProximityAlert(
					getApplicationContext(), 
					locationManager, 
					alarm.getLatitude(), 
					alarm.getLongitude(), 
					alarm.getRadius(),
					alarm.getId(),
					alarm.getName(),
					alarm.getColor(),
					alarm.getVibracion(),
					alarm.getNotificacion(),
					alarm.getMensaje(),
					alarm.getTipo(),
					alarm.getDireccion(),
					alarm.getDayMonday(),
					alarm.getDayTuesday(),
					alarm.getDayWednesday(),
					alarm.getDayThursday(),
					alarm.getDayFriday(),
					alarm.getDaySaturday(),
					alarm.getDaySunday(),
					alarm.getActionWifi(),
					alarm.getActionBluetooth());
				
				datasource.updateState(alarm.getId(), Estado.ACTIVE.getValue());				
		}
		datasource.close();	
		adapter.clear();
		adapter.notifyDataSetChanged();
		
		Log.d(Constants.DEBUG_TAG, "Alarma "+alarm.getId()+" activada");
		cargarAlarmas();
	}
	
	private void enableAllAlarms() {
		AlertDialog.Builder dialogDisable = new AlertDialog.Builder(this);
		dialogDisable.setTitle(getString(R.string.enable_multiple_question_title));
		dialogDisable.setPositiveButton(getString(R.string.yes),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					datasource.open();
					// Adds the proximity alerts of all inactive alarms and marks them as active.
					for (Alarm alarm : alarms) {
						// Only inactive alarms are re-registered, so alarms that are already
						// active don't get a second alert.
						if (alarm.getActivo() == Estado.INACTIVE.getValue()) {
							AlarmEditActivity.addProximityAlert(
									getApplicationContext(), 
									locationManager, 
									alarm.getLatitude(), 
									alarm.getLongitude(), 
									alarm.getRadius(),
									alarm.getId(),
									alarm.getName(),
									alarm.getColor(),
									alarm.getVibracion(),
									alarm.getNotificacion(),
									alarm.getMensaje(),
									alarm.getTipo(),
									alarm.getDireccion(),
									alarm.getDayMonday(),
									alarm.getDayTuesday(),
									alarm.getDayWednesday(),
									alarm.getDayThursday(),
									alarm.getDayFriday(),
									alarm.getDaySaturday(),
									alarm.getDaySunday(),
									alarm.getActionWifi(),
									alarm.getActionBluetooth());
								
							datasource.updateState(alarm.getId(), Estado.ACTIVE.getValue());
						}
					}
					datasource.close();
					adapter.clear();
					adapter.notifyDataSetChanged();
					
					Log.d(Constants.DEBUG_TAG, "Alarmas activadas");
					
					cargarAlarmas();
				}
		}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//Cancel
				}
		});
		dialogDisable.show();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Closes the analytics session for this screen, paired with activityStart in onStart.
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Reads every alarm in one open/close cycle, then binds a fresh adapter. An empty result still
	 * gets an empty adapter, plus a short toast telling the user there are no alarms.
	 */
	private void cargarAlarmas() {
		datasource.open();
		alarms = datasource.getAllAlerts();
		datasource.close();
		
		adapter = new AlarmAdapter(this, R.layout.alarm, alarms);
		this.getListView().setAdapter(adapter);
		
		if (alarms.isEmpty())
			Toast.makeText(this, getString(R.string.empty_alarms), Toast.LENGTH_SHORT).show();
	}
}
