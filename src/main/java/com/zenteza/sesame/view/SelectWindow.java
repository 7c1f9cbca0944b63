package com.zenteza.sesame.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zenteza.sesame.R;
import com.zenteza.sesame.adapter.GridAdapter;
import com.zenteza.sesame.db.TipDao;

/**
 * The news channel picker: a grid of the adapter's channels over a backdrop. A tap on a channel
 * goes to the item listener; a tap on the backdrop (id_background_view) goes to the click
 * listener, which saves the choice.
 */
public class SelectWindow extends PopupWindow {

	public SelectWindow(Context context, GridAdapter adapter, AdapterView.OnItemClickListener itemClickListener,
			View.OnClickListener clickListener, TipDao tipDao) {
		super(LayoutInflater.from(context).inflate(R.layout.select_window, null), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		GridView gridView = (GridView) getContentView().findViewById(R.id.select_grid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		getContentView().findViewById(R.id.id_background_view).setOnClickListener(clickListener);
	}
}
