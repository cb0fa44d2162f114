/*
 * Tests of helpers that need no stored data. They cover coordinate and date formatting, colour
 * names mapped to marker hues and colour resources, id lookups on the model enums, and
 * field-by-field comparison of alarms. Each lookup is checked both on a known input and on one it
 * does not know, which gives null or a fallback.
 */
package com.telvorio.wakeOnDestination.utils;

import static com.telvorio.wakeOnDestination.TestData.*;
import static org.junit.Assert.*;

import android.content.res.Resources;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.model.Bluetooth;
import com.telvorio.wakeOnDestination.model.ColorMarker;
import com.telvorio.wakeOnDestination.model.Estado;
import com.telvorio.wakeOnDestination.model.Notificacion;
import com.telvorio.wakeOnDestination.model.Tipo;
import com.telvorio.wakeOnDestination.model.Vibracion;
import com.telvorio.wakeOnDestination.model.Wifi;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void roundsPositionsAndFormatsDates() {
		// Two digits round 40.417325 to 40.42 and -3.683081 to -3.68; with no digit count the full
		// values are printed.
		assertEquals("40.42,-3.68", Utils.getLatLngToString(new LatLng(40.417325, -3.683081), 2));
		assertEquals("40.417325,-3.683081", Utils.getLatLngToString(new LatLng(40.417325, -3.683081)));
		// A null position gives null, not an exception.
		assertNull(Utils.getLatLngToString(null, 2));
		// GregorianCalendar months start at 0, so 2 is March. A null pattern gives day/month/year,
		// and a null date gives an empty string.
		assertEquals("05/03/2024", DateHelper.getFormattedDate(new GregorianCalendar(2024, 2, 5).getTime(), null));
		assertEquals("2024-03", DateHelper.getFormattedDate(new GregorianCalendar(2024, 2, 5).getTime(), "yyyy-MM"));
		assertEquals("", DateHelper.getFormattedDate(null, "yyyy"));
	}

	@Test
	public void mapsColourNamesToHuesAndColours() {
		Resources res = app().getResources();
		assertEquals(BitmapDescriptorFactory.HUE_AZURE, ColorHelper.colorMarker("AZURE"), 0);
		// Names match by exact case: azure is unknown and falls back to the red hue.
		assertEquals(BitmapDescriptorFactory.HUE_RED, ColorHelper.colorMarker("azure"), 0);
		assertEquals(res.getColor(R.color.verde), ColorHelper.colorFromSpinner("GREEN", res));
		// An unknown name falls back to R.color.negro.
		assertEquals(res.getColor(R.color.negro), ColorHelper.colorFromSpinner("Verde", res));
		assertEquals(res.getColor(R.color.transparente_medio_magenta), ColorHelper.colorTransparentFromSpinner("MAGENTA", res));
		// A null name is handled and gives R.color.transparente_medio_oscurecido.
		assertEquals(res.getColor(R.color.transparente_medio_oscurecido), ColorHelper.colorTransparentFromSpinner(null, res));
	}

	@Test
	public void enumsAreFoundByValueOrName() {
		assertSame(ColorMarker.GREEN, ColorMarker.getColorMarkerFromValue("GREEN"));
		// Lookups return null rather than throw for a value or id outside the enum.
		assertNull(ColorMarker.getColorMarkerFromValue("ACTIVE"));
		assertSame(Tipo.ENTERING, Tipo.getTipoById(1));
		assertNull(Tipo.getTipoById(-1));
		// Id 2 is ONLY, the vibracion value the ringing tests show vibrating without sound.
		assertSame(Vibracion.ONLY, Vibracion.getVibracionById(2));
		assertNull(Vibracion.getVibracionById(3));
		assertSame(Estado.INACTIVE, Estado.getEstadoById(0));
		assertNull(Estado.getEstadoById(2));
		assertSame(Notificacion.NOTIFICATION, Notificacion.getNotificacionById(1));
		assertSame(Wifi.DISABLE, Wifi.getWifiById(2));
		assertSame(Bluetooth.ENABLE, Bluetooth.getBluetoothById(1));
		assertNull(Bluetooth.getBluetoothById(7));
	}

	@Test
	public void comparesEveryFieldOfTwoAlarms() {
		Alarm alarm = alarm("Work", 1, "RED", 1);
		// The copy constructor gives an alarm that compares equal.
		Alarm copy = new Alarm(alarm);
		assertTrue(Alarm.compareAlarms(alarm, copy));
		copy.setDaySunday(0);
		// Days, radio actions and even the id all take part in the comparison.
		assertFalse(Alarm.compareAlarms(alarm, copy));
		copy = new Alarm(alarm);
		copy.setActionBluetooth(2);
		assertFalse(Alarm.compareAlarms(alarm, copy));
		copy = new Alarm(alarm);
		copy.setId(9);
		assertFalse(Alarm.compareAlarms(alarm, copy));
		// Null names on both sides still compare equal rather than failing.
		alarm.setName(null);
		copy = new Alarm(alarm);
		assertTrue(Alarm.compareAlarms(alarm, copy));
	}
}
