/*
 * Creates and migrates the app's SQLite file Note.db at schema version 65. onCreate builds the
 * note and widget tables and seeds fixed-id rows for general options, tutorial flags, format
 * notices, promo and session, with every flag starting at 0. onUpgrade always resets the session
 * table. Only for databases older than version 60 does it also rebuild the format and promo
 * tables, first adding date, event and alarm columns to notes when the database is older than 50.
 */
package notepad.memocool.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.adsdk.sdk.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "Note.db";
	
	public DatabaseHelper(Context context) {
		// Raising 65 makes SQLiteOpenHelper call onUpgrade on the next open, with the stored
		// version as versionAnte; a fresh install calls onCreate instead.
		super(context, DATABASE_NAME, null, 65);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {	

		// Each table is dropped before it is created, so onCreate leaves exactly the seeded rows
		// even if a table already exists.
		db.execSQL("drop table if exists LITE_NOTE");
		db.execSQL("create table LITE_NOTE(ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME text,TEXTO text,ICO int,SKIN int,COLOR int,VISIBLE int,MYORDEN int,IDSYNC int,DATE  DATETIME DEFAULT  CURRENT_TIMESTAMP,EVENTO long,ALARMA int)");	
		
		
		db.execSQL("drop table if exists LITE_WIDGET");
		db.execSQL("create table LITE_WIDGET(ID INTEGER PRIMARY KEY AUTOINCREMENT,IDWIDGET int,IDNOTE int)");	
		

		db.execSQL("drop table if exists LITE_OPTION");//TABLA SOLO PARA OPCIONES GENERALES.
		db.execSQL("create table LITE_OPTION(ID INTEGER PRIMARY KEY AUTOINCREMENT,sound int,anima int,share int,askshare int)");	
		
		// A single options row with ID 1 holds the general settings, and all four start at 0.
		ContentValues cv = new ContentValues();
		cv.put("ID" ,1);
		cv.put("sound" ,0);
		cv.put("anima" ,0);
		cv.put("share" ,0);
		cv.put("askshare" ,0);//0: no a preguntado; 1: ya pregunto.
		db.insert("LITE_OPTION", "ID", cv); 
		
		
		
		db.execSQL("drop table if exists LITE_TUTO");
		db.execSQL("create table LITE_TUTO(ID INTEGER PRIMARY KEY AUTOINCREMENT,VALOR int)");	
		
		// cv2 is reused, so each put replaces the earlier ID and VALOR; six rows with IDs 1 to 6
		// are inserted, all with VALOR 0.
		ContentValues cv2 = new ContentValues();
		//valor: 0 : no visto ; 1 : visto.
		
		cv2.put("ID" ,1);//menu
		cv2.put("VALOR" ,0);
		db.insert("LITE_TUTO", "ID", cv2); 
		
		cv2.put("ID" ,2);//Delete:
		cv2.put("VALOR" ,0);
		db.insert("LITE_TUTO", "ID", cv2); 
		
		cv2.put("ID" ,3);//compartir:
		cv2.put("VALOR" ,0);
		db.insert("LITE_TUTO", "ID", cv2); 
		
		cv2.put("ID" ,4);//add:
		cv2.put("VALOR" ,0);
		db.insert("LITE_TUTO", "ID", cv2); 
		
		cv2.put("ID" ,5);//v1
		cv2.put("VALOR" ,0);
		db.insert("LITE_TUTO", "ID", cv2); 
		
		cv2.put("ID" ,6);//v2
		cv2.put("VALOR" ,0);
		db.insert("LITE_TUTO", "ID", cv2); 
		

		//actualizar texto, short, sort txt
		db.execSQL("drop table if exists LITE_FORMAT");
		db.execSQL("create table LITE_FORMAT(ID INTEGER PRIMARY KEY,VALOR int)");	

		ContentValues cv3 = new ContentValues();
		//valor: 0 : no mostrar aviso ; 1 : mostrar aviso
		
		cv3.put("ID" ,1);
		cv3.put("VALOR" ,0);
		db.insert("LITE_FORMAT", "ID", cv3);
		

		cv3.put("ID" ,2);
		cv3.put("VALOR" ,0);
		db.insert("LITE_FORMAT", "ID", cv3);

		
		cv3.put("ID" ,3);
		cv3.put("VALOR" ,0);
		db.insert("LITE_FORMAT", "ID", cv3);

		

		cv3.put("ID" ,4);
		cv3.put("VALOR" ,0);
		db.insert("LITE_FORMAT", "ID", cv3);
	
		//PROMO
		db.execSQL("drop table if exists LITE_PROMO");
		db.execSQL("create table LITE_PROMO(ID INTEGER PRIMARY KEY,VALOR DATE)");	

		// cv3 still holds VALOR 0 from the last format row, so the promo row is inserted as ID 1
		// with VALOR 0.
		cv3.put("ID" ,1);
		db.insert("LITE_PROMO", "ID", cv3);
		
		
		
		//SESION
		db.execSQL("drop table if exists LITE_SESION");
		db.execSQL("create table LITE_SESION(ID INTEGER PRIMARY KEY,VALOR int)");	
		
		ContentValues cv4 = new ContentValues();
		cv4.put("ID" ,1);
		cv4.put("VALOR" ,0);
		db.insert("LITE_SESION", "ID", cv4);


		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnte, int versionNue) {

		// This runs on every upgrade, whatever the versions, dropping and reseeding LITE_SESION
		// with VALOR 0.
		Log.v("SESION",  "sesion 0");
		db.execSQL("drop table if exists LITE_SESION");
		db.execSQL("create table LITE_SESION(ID INTEGER PRIMARY KEY,VALOR int)");	
		
		ContentValues cv3 = new ContentValues();
		cv3.put("ID" ,1);
		cv3.put("VALOR" ,0);
		db.insert("LITE_SESION", "ID", cv3);

		
		
		// For example, an upgrade from 55 skips the column additions but rebuilds the format and
		// promo tables, while an upgrade from 62 only gets the session reset above.
		if(versionAnte < 60){
		
		if(versionAnte < 50){
        	db.execSQL("ALTER TABLE LITE_NOTE ADD COLUMN DATE LONG");
		    db.execSQL("ALTER TABLE LITE_NOTE ADD COLUMN EVENTO long");
            db.execSQL("ALTER TABLE LITE_NOTE ADD COLUMN ALARMA int");
            long dtMili=System.currentTimeMillis();
			// Existing notes get the upgrade time, in milliseconds, as their DATE.
			db.execSQL("UPDATE LITE_NOTE SET DATE="+dtMili);
		}
		
		db.execSQL("drop table if exists LITE_FORMAT");
		db.execSQL("create table LITE_FORMAT(ID INTEGER PRIMARY KEY,VALOR int)");	
		
		ContentValues cv = new ContentValues();
		cv.put("ID" ,1);
		cv.put("VALOR" ,0);
		db.insert("LITE_FORMAT", "ID", cv);

		cv.put("ID" ,2);
		cv.put("VALOR" ,0);
		db.insert("LITE_FORMAT", "ID", cv);

		cv.put("ID" ,3);
		cv.put("VALOR" ,0);
		db.insert("LITE_FORMAT", "ID", cv);

		cv.put("ID" ,4);
		cv.put("VALOR" ,0);
		db.insert("LITE_FORMAT", "ID", cv);
		
		//PROMO
		db.execSQL("drop table if exists LITE_PROMO");
		db.execSQL("create table LITE_PROMO(ID INTEGER PRIMARY KEY,VALOR DATE)");	
		
		cv.put("ID" ,1);
		db.insert("LITE_PROMO", "ID", cv);
		
		}
	}
	

}
