/*
 * Starts the app's launcher activity inside Robolectric and prints the resulting screen to
 * standard output. start finds the launcher through the package manager, runs the activity to the
 * resumed state, prints its class and title, then hands the window's decor view to print. print
 * walks the view tree depth first. For each view it writes the class, the resource name when the
 * view has an id, any text, and, for a map fragment held under that id, the camera centre and
 * zoom.
 */
package com.telvorio.wakeOnDestination.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a launcher does: resolves the manifest's launcher
 * activity, creates and resumes it, and prints what its screen shows. Run it with
 * {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Limiting the intent to this package means only the app's own manifest entry can match.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Flags 0 applies no extra match filter. When no launcher activity is declared, the result
		// is null and the next line throws.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		// setup drives create, start, post-create, resume and visible, so the printed tree is the
		// one shown after a normal launch.
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println(activity.getClass().getSimpleName() + ": " + activity.getTitle());
		print(activity, activity.getWindow().getDecorView(), "  ");
	}

	private static void print(Activity activity, View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// A view with no id has View.NO_ID, which is -1, so it is printed by class and text only.
		if (view.getId() > 0) {
			line += " #" + activity.getResources().getResourceEntryName(view.getId());
			if (activity instanceof FragmentActivity) {
				Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(view.getId());
				// A fragment container's id is also the fragment's id, so this finds a map hosted
				// in that view. getMap returns the map directly, so the camera can be read in
				// place.
				if (fragment instanceof SupportMapFragment) {
					CameraPosition camera = ((SupportMapFragment) fragment).getMap().getCameraPosition();
					line += " map centred on " + camera.target.latitude + "," + camera.target.longitude + " at zoom " + camera.zoom;
				}
			}
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			// Children come after their parent with two more spaces of indent, which gives an
			// outline of the hierarchy.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(activity, ((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
