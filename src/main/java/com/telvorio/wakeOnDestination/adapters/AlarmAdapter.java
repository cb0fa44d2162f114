/*
 * Binds a list of Alarm objects to list rows. Each row shows the alarm's name, its radius followed
 * by the meters string, and a colour strip from ColorHelper. The text is black for active alarms
 * and grey otherwise. Rows are recycled through an AlarmHolder stored as the view tag, so
 * findViewById runs only when a row is first inflated. The context must be an Activity, because
 * its layout inflater is used.
 */
package com.telvorio.wakeOnDestination.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvorio.wakeOnDestination.R;
import com.telvorio.wakeOnDestination.model.Alarm;
import com.telvorio.wakeOnDestination.model.Estado;
import com.telvorio.wakeOnDestination.utils.ColorHelper;

import java.util.List;

public class AlarmAdapter extends ArrayAdapter<Alarm> {
	private int layoutResourceId;
	private Context context;
	private List<Alarm> data;

	public AlarmAdapter(Context context, int layoutResourceId, List<Alarm> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AlarmHolder holder = null;

		// A new row is inflated with attachToRoot false, so the parent supplies only the layout
		// params and the list adds the row itself.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new AlarmHolder();

			holder.color = (LinearLayout) row.findViewById(R.id.color);
			holder.txtTitle = (TextView) row.findViewById(R.id.nombre);
			holder.txtDesc = (TextView) row.findViewById(R.id.coordenadas);

			row.setTag(holder);
		} else {
			holder = (AlarmHolder) row.getTag();
		}

		Alarm alarm = data.get(position);
		holder.txtTitle.setText(alarm.getName());
		holder.txtDesc.setText(alarm.getRadius() + " "+ context.getString(R.string.meters));
		
		// Both colour branches set every text view, so a recycled row never keeps the colours of
		// the alarm it showed before.
		if (alarm.getActivo() == Estado.ACTIVE.getValue()) {
			holder.txtTitle.setTextColor(context.getResources().getColor(R.color.negro));
			holder.txtDesc.setTextColor(context.getResources().getColor(R.color.negro));
		} else {
			holder.txtTitle.setTextColor(context.getResources().getColor(R.color.gris_medio));
			holder.txtDesc.setTextColor(context.getResources().getColor(R.color.gris_medio));
		}
		holder.color.setBackgroundColor(ColorHelper.colorFromSpinner(alarm.getColor(), context.getResources()));

		return row;
	}

	static class AlarmHolder {
		LinearLayout color;
		ImageView imgIcon;
		TextView txtTitle;
		TextView txtDesc;
	}
}
