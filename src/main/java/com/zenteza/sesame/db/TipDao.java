/*
 * Reads and writes rows of the Ttip SQLite table through the shared DatabaseHelper, converting
 * them to and from SchoolEntity objects. loadSelectedTips filters the result of queryTips into the
 * selectedTips field. getSelectedIdsString runs that filter first and then joins the kept names,
 * so the field is only current right after one of those two calls.
 */
package com.zenteza.sesame.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenteza.sesame.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TipDao {

	/**
	 * Null until loadSelectedTips runs; each call replaces it with a new list.
	 */
	List selectedTips = null;

	private DatabaseHelper dbHelper;

	public TipDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	public int clearTips() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.delete("Ttip", null, null);
	}

	public void updateTipType(String type, String name) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"update Ttip set type=? where id=?",
				new Object[] {type, name });
	}

	public void insertTips(List tipList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List list = tipList;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			SchoolEntity schoolDao = (SchoolEntity) iterator.next();
			// Entity fields go to columns as name into id, country into type and city into name;
			// each row is a separate statement with no surrounding transaction.
			db.execSQL(
					"insert into Ttip(id, type, name) values (?,?,?)",
					new Object[] { schoolDao.getName(), schoolDao.getCountry(),
							schoolDao.getCity() });
		}
	}

	public List queryTips() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List tipList = new ArrayList();
		Cursor cursor = db.rawQuery("SELECT * FROM Ttip", null);
		while (cursor.moveToNext()) {
			SchoolEntity schoolDao = new SchoolEntity();
			// Reads zero-based cursor columns 1 to 3, skipping column 0, into name, country and
			// city.
			schoolDao.setName(cursor.getString(1));
			schoolDao.setCountry(cursor.getString(2));
			schoolDao.setCity(cursor.getString(3));
			tipList.add(schoolDao);
		}
		cursor.close();
		// The database is closed once the rows are read, and the caller receives only the built
		// list.
		db.close();
		return tipList;
	}

	public void loadSelectedTips() {
		List list = queryTips();
		selectedTips = new ArrayList();
		selectedTips.clear();
		if ((list.size() > 0) && (list != null)) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				SchoolEntity schoolDao = (SchoolEntity) iterator.next();

				// Keeps only entities whose country string equals "1"; a null country throws here.
				if (schoolDao.getCountry().equals("1")) {
					selectedTips.add(schoolDao);
				}

			}
		}
	}

	public String getSelectedIdsString() {
		loadSelectedTips();
		String s1 = "";
		StringBuilder idStrBuilder = new StringBuilder();
		if ((selectedTips.size() > 0) && (selectedTips != null)) {
			for (Iterator iterator = selectedTips.iterator(); iterator
					.hasNext();) {
				SchoolEntity schoolDao = (SchoolEntity) iterator
						.next();
				idStrBuilder.append(schoolDao.getName()).append("|");
			}
			// Drops the trailing separator: names A and B build "A|B|", which becomes "A|B". With
			// no selected tips the result stays the empty string.
			s1 = idStrBuilder.toString().substring(
					0,
					idStrBuilder.toString().length() - 1);
		}
		return s1;
	}
}
