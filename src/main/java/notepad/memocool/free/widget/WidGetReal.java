/*
 * Drives a home-screen widget that shows one visible note at a time, with next and previous
 * buttons to step through the notes. The static Idnota list is rebuilt from the database by
 * cargarArrayList. It holds a leading 0 followed by the visible note IDs in myorden order. The
 * LITE_WIDGET table maps each widget ID to the note it shows, where 0 means no note. onUpdate
 * inserts a mapping row and onDeleted removes rows. onReceive handles button broadcasts by moving
 * a widget's stored note ID one step along the list, and actualizarWidget then redraws every
 * instance of this provider from the table.
 */
package notepad.memocool.free.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.util.ArrayList;

import notepad.memocool.free.DatabaseHelper;
import notepad.memocool.free.Inicio;
import notepad.memocool.free.Method;
import notepad.memocool.free.R;

public class WidGetReal extends AppWidgetProvider {
	/**
	 * Position 0 always holds the sentinel 0, so index i > 0 is the i-th visible note and size()-1
	 * is the count of visible notes. The list is shared by all widget instances and is only as
	 * current as the last cargarArrayList call.
	 */
	public static ArrayList<Integer> Idnota = new ArrayList<Integer>();
	/**
	 * These action strings tag the button broadcasts, and onReceive matches them against the
	 * incoming intent's action.
	 */
	private static final String ACTION_NEXT = "1";
	private static final String ACTION_PREV = "2";
	/**
	 * Locale date and time formats, reloaded from the context on each redraw and used to print a
	 * note's event timestamp.
	 */
	static DateFormat dateFormat_w, dateFormat2_w;

	/**
	 * Rebuilds Idnota and resets any widget whose note ID is missing from it to 0, so a widget
	 * pointing at a hidden or deleted note falls back to the placeholder view. Example: visible
	 * notes 7 then 3 give [0, 7, 3], and a widget row with IDNOTE 5 is updated to 0.
	 */
	public static void cargarArrayList(Context context) {
		Log.d("cargarArrayList", "cargarArrayList");
		Idnota.clear();// Cargar arrayList
		// With the sentinel first, indexOf(0)+1 is 1, so NEXT from the placeholder lands on the
		// first note.
		Idnota.add(0);
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase mDB = databaseHelper.getWritableDatabase();
		Cursor cursoridnota = mDB.rawQuery(
				"SELECT ID FROM LITE_NOTE WHERE VISIBLE=1 ORDER BY myorden",
				null);
		while (cursoridnota.moveToNext()) {
			Idnota.add(cursoridnota.getInt(0));
		}

		Cursor cursoridwidget = mDB.rawQuery(
				"SELECT IDWIDGET,IDNOTE FROM LITE_WIDGET", null);
		while (cursoridwidget.moveToNext()) {
			// Rows already holding 0 are left alone because 0 is always in the list.
			if (!Idnota.contains(cursoridwidget.getInt(1))) {
				mDB.execSQL("UPDATE LITE_WIDGET SET IDNOTE=" + 0
						+ " WHERE IDWIDGET=" + cursoridwidget.getInt(0));
				Log.d("cargarArrayList", "WG iniciar" + cursoridwidget.getInt(0));
			}
		}
		cursoridwidget.close();
		cursoridnota.close();
		mDB.close();
	}

	/**
	 * Only the last ID in appWidgetIds gets a mapping row, starting at note 0. The list is then
	 * rebuilt and all instances are redrawn.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.v("onUpdate", "WG onUpdate()");
		int i = appWidgetIds[appWidgetIds.length - 1];
		Log.v("Crear en bd:", "WG " + i);

		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase mDB = databaseHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("IDWIDGET", i);
		cv.put("IDNOTE", 0);
		// SQLiteDatabase.insert returns -1 instead of throwing when the insert fails, for example
		// on a duplicate key.
		mDB.insert("LITE_WIDGET", "IDWIDGET", cv);
		mDB.close();

		cargarArrayList(context);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		actualizarWidget(context, widgetManager, i);
	}

	/**
	 * Deletes the mapping row for each removed widget. The list is rebuilt before the deletes, and
	 * no redraw happens here.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.v("onDeleted", "onDeleted()");
		final int N = appWidgetIds.length;
		cargarArrayList(context);
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			SQLiteDatabase mDB = databaseHelper.getWritableDatabase();
			mDB.execSQL("DELETE FROM LITE_WIDGET WHERE IDWIDGET=" + appWidgetId);
			mDB.close();
			Log.v("onDeleted", "Borrar de bd:" + appWidgetId);
		}
	}

	/**
	 * The idwidget argument is only logged; every instance returned by getAppWidgetIds is redrawn.
	 * Each widget gets either its note's fields or a placeholder, plus three click intents bound
	 * to its own widget ID.
	 */
	public static void actualizarWidget(Context context, AppWidgetManager appWidgetManager,int idwidget) {
		Cursor cursor;
		dateFormat_w = android.text.format.DateFormat.getDateFormat(context);
		dateFormat2_w = android.text.format.DateFormat.getTimeFormat(context);
		Method.load_color_ico();
		
		Log.d("actualizarWidget", "actualizarWidget");
		Log.d("actualizarWidget", "idwidget" + idwidget);
		ComponentName thisWidget = new ComponentName(context,
				WidGetReal.class);
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		
		for (int widgetId : allWidgetIds) {
			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			SQLiteDatabase mDB = databaseHelper.getWritableDatabase();
		
			Log.d("actualizarWidget", "actualizar" + widgetId);
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget1);

			// The join returns no row when IDNOTE is 0 or the note is no longer visible, which
			// selects the placeholder branch below.
			cursor = mDB
					.rawQuery(
							"SELECT n.id,name,texto,ico,myorden,color,alarma,evento "
									+ "FROM LITE_NOTE n, LITE_WIDGET w "
									+ "WHERE IDWIDGET="
									+ widgetId
									+ " AND w.IDNOTE==n.id AND VISIBLE=1", null);
			int idnota;
			if (cursor.moveToNext()) {
				Log.d("actualizarWidget", "name" + cursor.getString(1));

				Resources r = context.getResources();
				idnota = cursor.getInt(0);
				// Texto
				remoteViews.setTextViewText(R.id.wg_name, cursor.getString(1));
				// The counter shows the note's myorden over the visible-note count. Example:
				// myorden 2 with three visible notes gives "2/3".
				remoteViews.setTextViewText(R.id.tv_contador,
						cursor.getString(4) + "/" + (Idnota.size() - 1));
				// Texto
				remoteViews.setTextViewText(R.id.wg_texto, cursor.getString(2));

				// When alarma is 1, the event column is read as epoch milliseconds and shown as a
				// date followed by a time. Otherwise both event views are hidden but keep their
				// layout space.
				if (cursor.getInt(6) == 1) {
					remoteViews.setViewVisibility(R.id.evento_nota,
							View.VISIBLE);
					remoteViews.setViewVisibility(R.id.iv_evento_nota,
							View.VISIBLE);
					remoteViews.setTextViewText(R.id.evento_nota, dateFormat_w
							.format(cursor.getLong(7))
							+ " "
							+ dateFormat2_w.format(cursor.getLong(7)));
				} else {
					remoteViews.setViewVisibility(R.id.evento_nota,
							View.INVISIBLE);
					remoteViews.setViewVisibility(R.id.iv_evento_nota,
							View.INVISIBLE);
				}

				// Ico
				remoteViews.setImageViewBitmap(
						R.id.wg_ico,
						Method.highlightImage(BitmapFactory.decodeResource(r,
								Method.listIco.get(cursor.getInt(3))), r
								.getInteger(R.integer.shadow), r
								.getInteger(R.integer.x), r
								.getInteger(R.integer.y)));
				// The stored color column indexes Method.listColor, and that color tints the paper
				// background.
				remoteViews.setInt(R.id.wg_papel, "setColorFilter",
						Method.listColor.get(cursor.getInt(5)));

			} else {
				// 0 is passed to Inicio when the placeholder is tapped.
				idnota = 0;
				Resources r = context.getResources();
				remoteViews
						.setTextViewText(R.id.tv_contador, 0 + "/" + (Idnota.size() - 1));
				// Texto
				remoteViews.setTextViewText(R.id.wg_name,
						r.getString(R.string.app_name));
				// Texto
				remoteViews.setTextViewText(R.id.wg_texto,
						r.getString(R.string.msg_newnota));
				remoteViews.setViewVisibility(R.id.evento_nota, View.INVISIBLE);
				remoteViews
						.setViewVisibility(R.id.iv_evento_nota, View.INVISIBLE);
				// Ico
				remoteViews.setImageViewBitmap(
						R.id.wg_ico,
						Method.highlightImage(BitmapFactory.decodeResource(r,
								Method.listIco.get(9)), r
								.getInteger(R.integer.shadow), r
								.getInteger(R.integer.x), r
								.getInteger(R.integer.y)));
				remoteViews.setInt(R.id.wg_papel, "setColorFilter",
						Method.listColor.get(0));
			}
			cursor.close();
			mDB.close();
			// Both button PendingIntents share this Intent object and use widgetId as their
			// request code, so each widget gets its own pair.
			Intent buttonIntent = new Intent(context, WidGetReal.class);
			buttonIntent.setAction(ACTION_NEXT);
			buttonIntent.putExtra("WId", widgetId);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					widgetId, buttonIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.wg_bt_next, pendingIntent);

			// Only the action differs from the NEXT intent. The action takes part in Intent
			// matching, so this yields a separate PendingIntent rather than replacing the first.
			buttonIntent.setAction(ACTION_PREV);
			buttonIntent.putExtra("WId", widgetId);
			pendingIntent = PendingIntent.getBroadcast(context, widgetId,
					buttonIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.wg_bt_prev, pendingIntent);

			 Intent noteIntent = new Intent(context, Inicio.class);
				noteIntent.putExtra("ID", idnota);
			
			// FLAG_UPDATE_CURRENT overwrites the ID extra of this widget's existing PendingIntent,
			// so a tap always opens the note currently shown.
			PendingIntent notePendingIntent = PendingIntent.getActivity(context, widgetId, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			remoteViews.setOnClickPendingIntent(R.id.Relative_widget_captura, notePendingIntent);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}

	/**
	 * Reads the widget ID from the "WId" extra, defaulting to 0. For NEXT or PREV it moves that
	 * widget's IDNOTE one place along Idnota, rebuilds the list and redraws. Every intent then
	 * reaches super, which dispatches the standard widget callbacks.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		int idw = 0;
		if (intent.hasExtra("WId")) {
			Bundle extras = intent.getExtras();
			idw = extras.getInt("WId", 0);
		}
		Log.w("TAG", "onReceive  en widget " + idw + " Nº:" + Idnota.size());
		if (intent.getAction().equals(ACTION_NEXT)) {
			cargarArrayList(context);
			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			SQLiteDatabase mDB = databaseHelper.getWritableDatabase();
			Cursor cursoridnota = mDB.rawQuery(
					"SELECT IDNOTE FROM LITE_WIDGET WHERE IDWIDGET=" + idw,
					null);
			while (cursoridnota.moveToNext()) {
				Log.w("cursoridnota",
						"es:"
								+ (Idnota.indexOf(cursoridnota.getInt(0)) + 1)
								+ "<" + Idnota.size() + " Nº:" + Idnota.size());
				// NEXT example with list [0, 7, 3]: from 0 at index 0 it moves to 7, from 7 it
				// moves to 3, and from 3 the check 3 < 3 fails, so the widget stays on the last
				// note.
				if (Idnota.indexOf(cursoridnota.getInt(0)) + 1 < Idnota.size()) {
					mDB.execSQL("UPDATE LITE_WIDGET SET IDNOTE="
							+ String.valueOf(Idnota.get(Idnota
									.indexOf(cursoridnota.getInt(0)) + 1))
							+ " WHERE IDWIDGET=" + idw);
				}
				// Only the first matching row is considered.
				break;
			}
			cursoridnota.close();
			mDB.close();
			// Rebuilt again so the counter in the redraw reflects the stored change.
			cargarArrayList(context);
			AppWidgetManager widgetManager = AppWidgetManager
					.getInstance(context);
			actualizarWidget(context, widgetManager, idw);
		}
		if (intent.getAction().equals(ACTION_PREV)) {
			cargarArrayList(context);
			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			SQLiteDatabase mDB = databaseHelper.getWritableDatabase();
			Cursor cursoridnota = mDB.rawQuery(
					"SELECT IDNOTE FROM LITE_WIDGET WHERE IDWIDGET=" + idw,
					null);
			while (cursoridnota.moveToNext()) {
				// PREV runs only from a real note and moves to the previous list entry. With [0,
				// 7, 3], 3 goes to 7 and 7 goes back to the placeholder 0.
				if (cursoridnota.getInt(0) > 0) {
					Log.w("TAG",
							"UPDATE LITE_WIDGET SET IDNOTE="
									+ String.valueOf(Idnota.get(Idnota
											.indexOf(cursoridnota.getInt(0)) - 1))
									+ " WHERE IDWIDGET=" + idw);
					mDB.execSQL("UPDATE LITE_WIDGET SET IDNOTE="
							+ String.valueOf(Idnota.get(Idnota
									.indexOf(cursoridnota.getInt(0)) - 1))
							+ " WHERE IDWIDGET=" + idw);
				}
				break;
			}
			cursoridnota.close();
			mDB.close();
			cargarArrayList(context);
			AppWidgetManager widgetManager = AppWidgetManager
					.getInstance(context);
			actualizarWidget(context, widgetManager, idw);
		}
		super.onReceive(context, intent);
	}
}
