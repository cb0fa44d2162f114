/*
 * Shows one alarm's position on a map as a marker with a circle, and lets the user resize the
 * circle with a seek bar. onCreate reads position, radius, name, colour and state from the intent
 * extras and sets up the seek bar and colours, then loads the map, draws and centres it. Each
 * seek-bar change updates the radius and redraws through addMarker. Pressing back hands the seek
 * bar's value to the caller as the "radius" result.
 */
package com.telvorio.wakeOnDestination.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.Estado;
import com.telvorio.wakeOnDestination.utils.ColorHelper;
import com.telvorio.wakeOnDestination.utils.Constants;
import com.telvorio.wakeOnDestination.utils.MathHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

//Un mapa con un marcador y circulo asociados al marcador, ambos de distintos colores que se seleccionan 
//al instanciar la actividad y un seekbar para regular el tamaño del circulo
public class AlarmMapActivity extends FragmentActivity {
	private GoogleMap mapInside;
	private SeekBar detalleRadius;
	/**
	 * Circle fill colour: the alarm's own colour for an active alarm, otherwise
	 * colorRellenoPorDefecto.
	 */
	private int colorRelleno;
	private int colorRellenoPorDefecto;
	private LatLng point;
	private TextView detalleRadiusTit;
	private SharedPreferences androidPrefs;
    
    private double latitude;
    private double longitude;
    private String name;
    /**
     * Starts as the "radius" extra and is then overwritten by every seek-bar change.
     */
    private int radius;
    private String color;
    private float colorMarcador;
    /**
     * Compared with Estado.ACTIVE only to pick the fill colour.
     */
    private int estado;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_map);
        
        androidPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        Bundle extras = getIntent().getExtras();
    	
        latitude = extras.getDouble("latitude");
        longitude = extras.getDouble("longitude");
        radius = extras.getInt("radius");
        name = extras.getString("name");
        color = extras.getString("color");
        estado = extras.getInt("estado");
        
        Log.d(Constants.DEBUG_TAG, "Latitude: "+latitude);
        Log.d(Constants.DEBUG_TAG, "Longitude: "+longitude);
        Log.d(Constants.DEBUG_TAG, "Radius: "+radius);
        Log.d(Constants.DEBUG_TAG, "Name: "+name);
        Log.d(Constants.DEBUG_TAG, "Color: "+color);
        Log.d(Constants.DEBUG_TAG, "Estado: "+estado);
        
        // The seek bar's upper limit comes from the "maxRadioAviso" preference, with a constant as
        // the fallback when the preference is unset.
        int maxDefaultRadius = androidPrefs.getInt("maxRadioAviso", Constants.DEFAULT_SETTING_MAX_INT_RADIO_AVISO);
        
        detalleRadius = (SeekBar)findViewById(R.id.detalle_radius);
        detalleRadius.setMax(maxDefaultRadius);
        // The initial progress is set before the listener is attached, so it neither clamps nor
        // redraws.
        detalleRadius.setProgress(radius);
		detalleRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				//NOTHING TO DO HERE EXCEPT NEED TO IMPLEMENT
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				//NOTHING TO DO HERE EXCEPT NEED TO IMPLEMENT
			}
			@Override  
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Enforces a 10 m minimum. Dragging to 4 resets the bar to 10, shows 10 and stores
				// radius 10; the reset itself fires this listener again with progress 10, which
				// takes the else branch.
				if(progress<10) {
					detalleRadius.setProgress(10);
					detalleRadiusTit.setText(getString(R.string.radius_in_meters, 10));
					radius = 10;
				} else {
					detalleRadiusTit.setText(getString(R.string.radius_in_meters, progress));
					radius = progress;
				}
				// Every change redraws the marker and circle at the new radius.
				addMarker();
			}
		});
		
		// The title view is looked up after the listener is attached, which is safe because no
		// progress change happens in between.
		detalleRadiusTit = (TextView)findViewById(R.id.detalle_radius_titulo);
		detalleRadiusTit.setText(getString(R.string.radius_in_meters, detalleRadius.getProgress()));
        
		point = new LatLng(latitude, longitude);

		colorRellenoPorDefecto = getResources().getColor(R.color.transparente_medio_oscurecido);
		// An active alarm fills its circle with the translucent version of its chosen colour; any
		// other state uses the dimmed default.
		colorRelleno = (estado == Estado.ACTIVE.getValue()) ? 
							ColorHelper.colorTransparentFromSpinner(color, getResources()) : 
							colorRellenoPorDefecto;
									
		colorMarcador = ColorHelper.colorMarker(color);
        
		// Must run before addMarker and centerMap, because both of them do nothing while mapInside
		// is null.
		loadMap();
    	addMarker();
		centerMap();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.alarm_menu_simple, menu);
		return true;
	}

    private void loadMap(){
    	// Sets up the map only the first time; later calls keep the existing instance.
    	if(mapInside==null){
    		mapInside = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapInside)).getMap();
    		mapInside.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    		mapInside.setMyLocationEnabled(false);
    		mapInside.getUiSettings().setAllGesturesEnabled(true);
    		mapInside.getUiSettings().setZoomControlsEnabled(true);
    	}
    }
    
    private void addMarker(){
    	// A coordinate of exactly 0, as returned when an extra is absent, skips drawing entirely.
    	if(mapInside!=null && latitude!=0 && longitude!=0){
    		// Clearing first removes the previous marker and circle, so a redraw replaces them
    		// instead of stacking new ones.
    		mapInside.clear();
			// Passes the point, current radius, fill colour, a darker stroke colour and a stroke
			// width of 5.
			CircleOptions circleOptions = MathHelper.generateCircleOptions(
					point, 
					radius, 
					colorRelleno, 
					getResources().getColor(R.color.transparente_oscurecido), 
					5);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(point);
			markerOptions.title(name);
			markerOptions.icon(BitmapDescriptorFactory.defaultMarker(colorMarcador));
			mapInside.addMarker(markerOptions);
			mapInside.addCircle(circleOptions);
    	}
    }
    
    private void centerMap(){
    	//Centramos el mapa en el punto de la alarma
    	if(mapInside!=null && point!=null)
    		mapInside.moveCamera(CameraUpdateFactory.newLatLngZoom(point, Constants.MAP_INITIAL_ZOOM_LEVEL));
    }
    
    @Override 
    public void onBackPressed() {
    	Bundle bundle = new Bundle();
    	// Returns the seek bar's progress, which is the initial radius if the user never moved it.
    	bundle.putInt("radius", detalleRadius.getProgress());
    	
    	Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// The result is set before super.onBackPressed, which finishes the activity and delivers
		// it.
		setResult(RESULT_OK, mIntent);
		
		super.onBackPressed();
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
}
