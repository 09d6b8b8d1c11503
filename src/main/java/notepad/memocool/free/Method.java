/*
 * Static helpers for the note screen held in Inicio. They load note rows from the LITE_NOTE SQLite
 * table into the shared ExamplePagedDragDropGridAdapter.items list and open one note in the editor
 * panel with slide animations. They also archive, delete and restore notes, read and write the
 * LITE_OPTION settings, show settings, rating and delete dialogs, save screenshots of views as a
 * PNG on external storage, and ask a remote server whether a code or promotion is valid. All state
 * is shared through static fields of Inicio and the adapter, and load_color_ico must fill
 * listColor and listIco before abrirnota indexes them. Methods that change a note's VISIBLE value
 * end by calling load_note_bd and then Inicio.gv_mylist.notifyDataSetChanged so the grid shows the
 * new rows.
 */
package notepad.memocool.free;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Method{
	
	/**
	 * One shared HTTP helper, used by both enviarcode and enviarpromo.
	 */
	static Httppostaux post = new Httppostaux();
	/**
	 * Icon drawables, filled once by load_color_ico; a note's ico column is used directly as an
	 * index into this list.
	 */
	public static  ArrayList<Integer> listIco = new ArrayList<Integer>();
	/**
	 * Same icons in the same order as listIco, so index i refers to the same icon number in both
	 * lists.
	 */
	public static  ArrayList<Integer> listIco_lite = new ArrayList<Integer>();
	/**
	 * Note background colours, applied with a MULTIPLY colour filter; a note's color column is an
	 * index into this list.
	 */
	public static  ArrayList<Integer> listColor = new ArrayList<Integer>();
	/**
	 * Compared by reference with Inicio.clase, so the rating dialog opens at most once per Inicio
	 * instance even though load_note_bd runs after every change.
	 */
	static Context valorado;// the Inicio that has already asked for a rating

	/**
	 * Adds a drop shadow: the blurred alpha mask of src is drawn in translucent black at the
	 * offset extractAlpha reports, then src is drawn on top at (x, y). The result is one pixel
	 * wider and taller than src. lum is the blur radius, which BlurMaskFilter requires to be
	 * greater than zero.
	 */
	public static Bitmap highlightImage(Bitmap src, int lum, int x, int y) {// highlight
		Bitmap bmOut;
		// Honeycomb and older get the 16-bit ARGB_4444 config, which uses half the memory of
		// ARGB_8888.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
			bmOut = Bitmap.createBitmap(src.getWidth() +1, src.getHeight() + 1,Bitmap.Config.ARGB_4444);
		}else{
			bmOut = Bitmap.createBitmap(src.getWidth() +1, src.getHeight() + 1,Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bmOut);	        

		// Clears the new canvas to fully transparent, so only the shadow and the image carry
		// colour.
		canvas.drawColor(0x00000000,PorterDuff.Mode.CLEAR); //borrar pantalla	      

		Paint ptBlur = new Paint();
		ptBlur.setMaskFilter(new BlurMaskFilter(lum, BlurMaskFilter.Blur.NORMAL));	              

		// extractAlpha writes only the x and y offsets of the blurred mask, into offsetXY[0] and
		// offsetXY[1]; the blur spreads past the source bounds, so the mask must be drawn at that
		// offset to line up.
		int[] offsetXY   = new int[12];
		Bitmap bmAlpha   = src.extractAlpha(ptBlur, offsetXY);


		Paint ptAlphaColor = new Paint();
		ptAlphaColor.setColor(0x99000000);


		canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);
		// The intermediate mask is no longer needed once drawn, so its pixel memory is released at
		// once.
		bmAlpha.recycle();

		canvas.drawBitmap(src,x,y,null);

		return bmOut;
	}

	/**
	 * Rebuilds the grid list. With archivos false it loads notes with VISIBLE=1 after a "new note"
	 * card of id 0; with archivos true it loads archived notes (VISIBLE=0) and no new-note card.
	 * Rows follow MYORDEN ascending, which recuperar and abrirnota rely on to map a list position
	 * to a row.
	 */
	public static void load_note_bd(Context context,boolean archivos) {
		ExamplePagedDragDropGridAdapter.items.clear();
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		int visible;
		if(!archivos){visible=1;}//1=visible, 0=archivada, 2=borrada
		else{visible=0;}

		if(!archivos){//mostramos nueva nota
			// The new-note card takes index 0, so in the main view the real notes start at index
			// 1.
			ExamplePagedDragDropGridAdapter.items.add(new NotasDragDrop(0,Inicio.msg_newnotatitle,Inicio.msg_newnota,0,0,0,0,null));
		}
		// Column 7, evento, is formatted into a date and time string that each item shows.
		Cursor ordencat2 = db.rawQuery("SELECT id,name,texto,ico,myorden,color,ALARMA,evento FROM LITE_NOTE WHERE VISIBLE="+visible+" ORDER BY MYORDEN ASC", null);

		if(visible==0){//es recuperar notas
			// An empty archive shows an informational card instead and hides the delete-all
			// button, since there is nothing to delete.
			if (ordencat2.getCount() == 0) {//si no hay notas
				Inicio.btn_deleteall.setVisibility(View.INVISIBLE);
				ExamplePagedDragDropGridAdapter.items.add(new NotasDragDrop(0,Inicio.msg_recnotatitle,Inicio.msg_recnota,2,0,2,0, null));
			}else{
				Inicio.btn_deleteall.setVisibility(View.VISIBLE);
			}
		}

		// Counts only database rows, never the placeholder card; recuperar and the tutorial check
		// below read this value.
		Inicio.narchivo=ordencat2.getCount();

		while (ordencat2.moveToNext()) {
			ExamplePagedDragDropGridAdapter.items.add(new NotasDragDrop(ordencat2.getInt(0),ordencat2.getString(1),ordencat2.getString(2),ordencat2.getInt(3),ordencat2.getInt(4),ordencat2.getInt(5),ordencat2.getInt(6),Inicio.dateFormat.format(ordencat2.getLong(7))+" "+Inicio.dateFormat2.format(ordencat2.getLong(7))));
			// The rating prompt fires when a loaded note has an id above 10 and tutorial flag 6 is
			// still 0; cargardialogvalorar sets that flag to 1 on either answer.
			if(ordencat2.getInt(0)>10){
				if(Inicio.valor[6]==0){//valorar
					if(valorado!=Inicio.clase){
						valorado=Inicio.clase;
						cargardialogvalorar(Inicio.clase);
					}
				}
			}
		}
		// Tutorial 4 appears only in the main view, once at least two real notes exist and its
		// flag is still unset.
		if(Inicio.narchivo>=2&&visible==1&&Inicio.valor[4]==0){
			Inicio.cargardialogtuto(4);	
		}

		ordencat2.close();
		db.close();
		Log.d("Item ",""+ExamplePagedDragDropGridAdapter.items.size());
		// page1 receives the same list object that was just filled, and is then added to the
		// adapter's page list.
		ExamplePagedDragDropGridAdapter.page1.setItems(ExamplePagedDragDropGridAdapter.items);
		ExamplePagedDragDropGridAdapter.pages.add(ExamplePagedDragDropGridAdapter.page1);
	}

	public static void vaciarnota(){
		Inicio.et_viewnota_name.setText("");
		Inicio.et_viewnota_texto.setText("");
	}

	/**
	 * Shows the editor panel for a new or existing note. With id true, pos is a note id. With id
	 * false, pos is first reduced by one, so caller value 1 becomes 0 and opens a blank new note,
	 * while caller value 2 becomes 1 and, through the offset pos-1 below, loads the first visible
	 * note by myorden.
	 */
	public static void abrirnota(int pos,Context context,boolean id) {
		vaciarnota();
		
		if(!id){
			pos=pos-1;
		}
		else{
			Log.v("ABRIRNOTA2","Abrir nota id:"+pos);
		}

		// A sound value of 0 means sound is on; the settings dialog stores 0 when its sound box is
		// checked.
		if(Inicio.sound==0){
			Inicio.s_abrir_nota.start();
		}


		ExamplePagedDragDropGridAdapter.viendonota=true;
		Inicio.grid=false;
		// New note: idnota 0, the same id the new-note card uses, marks that no row is being
		// edited. The icon and the colour both start at index 0.
		if(pos==0){//NUEVA
			Inicio.iconousado = 0;
			Inicio.colorusado = 0;

			// On first use tutorial 2 opens instead of focusing the title field and forcing the
			// soft keyboard up.
			if(Inicio.valor[2]==0){
				Inicio.cargardialogtuto(2);	
			}else{
				Inicio.et_viewnota_name.requestFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);	
			}

			Inicio.et_viewnota_name.setHint(Inicio.hits_titulo);
			Inicio.et_viewnota_texto.setHint(Inicio.hits_text);
			Inicio.et_viewnota_name.setText("");
			Inicio.et_viewnota_texto.setText("");
			Inicio.evento_nota.setText("");
			Inicio.idnota=0;

			// Animations play only when anima is 0; the settings dialog stores 0 when its cbanimar
			// box is unchecked.
			if(Inicio.anima==0){				
				Inicio.Relative_viewnota.startAnimation(In_abajo(250));
			}
			Inicio.Relative_viewnota.setVisibility(View.VISIBLE);
			Inicio.mostrarheader(0,context);

			Inicio.viewNotaBg.setColorFilter(Method.listColor.get(0), PorterDuff.Mode.MULTIPLY);//color
			// The icon is decoded and given a shadow, with blur radius and offsets taken from the
			// shadow, x and y integer resources.
			Inicio.btn_view_icono.setImageBitmap(Method.highlightImage(BitmapFactory.decodeResource(context.getResources(),Method.listIco.get(0)),context.getResources().getInteger(R.integer.shadow),context.getResources().getInteger(R.integer.x),context.getResources().getInteger(R.integer.y)));
			Inicio.et_viewnota_name.setTypeface(Inicio.tfBold);
			Inicio.et_viewnota_texto.setTypeface(Inicio.tfRegular);
			Inicio.fecha.setText(Inicio.hoy);

		}else{
			//EDITAR NOTA
			int notaid = 0;
			int ico=0,color=0,alarma=0;
			long date=0;

			String nota_name = "",nota_texto="";
			Inicio.nota_date="";
			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			Cursor nota;

			if(id){//si es la id
				// Looks up by id among visible notes only. If nothing matches, the defaults stay
				// in place: empty texts, id 0, icon and colour index 0, and today's date.
				nota = db.rawQuery("SELECT id,name,texto,ico,evento,color,alarma,date  FROM LITE_NOTE WHERE VISIBLE=1 AND id="+pos,null);

			}//si es el orden
			else  {
				// Position lookup: after the earlier decrement, caller value 3 becomes pos 2,
				// which gives LIMIT 1,1, the second visible note in myorden order.
				nota = db.rawQuery("SELECT id,name,texto,ico,evento,color,alarma,date FROM LITE_NOTE WHERE VISIBLE=1 ORDER BY myorden ASC LIMIT "+(pos-1)+",1", null);
			}

			if (nota.moveToNext()) {
				notaid=nota.getInt(0);
				nota_name=nota.getString(1);
				nota_texto=nota.getString(2);
				ico=nota.getInt(3);
				color=nota.getInt(5);
				alarma=nota.getInt(6);
				date=nota.getLong(7);

				// Only notes with alarma set to 1 show their evento timestamp as a date and time;
				// otherwise the event text is cleared.
				if(alarma==1){// TIENE ALARMA
					Inicio.nota_date = Inicio.dateFormat.format(nota.getLong(4))+ " "+Inicio.dateFormat2.format(nota.getLong(4));
				}else{
					Inicio.nota_date="";
				}
			}
			db.close();
			nota.close();

			if(Inicio.anima==0){
				// The parity of pos picks the slide direction: even slides in from the left, odd
				// from the right. The chosen side is kept in Inicio.ladoiz.
				if(pos%2==0){
					Inicio.ladoiz=true;
					Inicio.Relative_viewnota.startAnimation(inFrom_IZ_Animation(250));
				}else{
					Inicio.ladoiz=false;
					Inicio.Relative_viewnota.startAnimation(inFrom_DE_Animation(250));
				}
			}

			Inicio.Relative_viewnota.setVisibility(View.VISIBLE);
			Inicio.mostrarheader(ico,context);

			Inicio.et_viewnota_name.setText(nota_name);
			Inicio.et_viewnota_texto.setText(nota_texto);
			Inicio.idnota=notaid;

			// A stored date of 0 means the row has no date, so today's text is shown instead.
			if(date==0){
				Inicio.fecha.setText(Inicio.hoy);
			}else{
				Inicio.fecha.setText(Inicio.dateFormat.format(date));
			}	
			if(alarma==1){
				Inicio.evento_nota.setText(Inicio.nota_date);
			}else{
				Inicio.evento_nota.setText("");
			}
			// color and ico are used directly as indices, so they must fall within listColor (18
			// entries) and listIco (30 entries).
			Inicio.viewNotaBg.setColorFilter(Method.listColor.get(color), PorterDuff.Mode.MULTIPLY);//color
			Inicio.btn_view_icono.setImageBitmap(Method.highlightImage(BitmapFactory.decodeResource(context.getResources(),Method.listIco.get(ico)),context.getResources().getInteger(R.integer.shadow),context.getResources().getInteger(R.integer.x),context.getResources().getInteger(R.integer.y)));

		}
	}

	/**
	 * Fills the colour and icon lists only while listColor is empty. Later calls do nothing, and
	 * the static lists last for the whole process.
	 */
	public static void load_color_ico(){
		if(listColor.size()==0){
			listColor.clear();
			listColor.add(-1);
			listColor.add(-863);
			listColor.add(-4511);
			listColor.add(-11935);
			listColor.add(-21663);
			listColor.add(-33951);
			listColor.add(-1507458);
			listColor.add(-2557883);
			listColor.add(-4849771);
			listColor.add(-9897299);
			listColor.add(-9241905);
			listColor.add(-12062739);
			listColor.add(-6822401);
			listColor.add(-11611137);
			listColor.add(-11622913);
			listColor.add(-7831298);
			listColor.add(-5008641);
			listColor.add(-37130);

			// Icons 01 to 30 are stored at indices 0 to 29, so index i holds icon number i+1.
			listIco.clear();
			listIco.add(R.drawable.iman01);
			listIco.add(R.drawable.iman02);
			listIco.add(R.drawable.iman03);
			listIco.add(R.drawable.iman04);
			listIco.add(R.drawable.iman05);
			listIco.add(R.drawable.iman06);
			listIco.add(R.drawable.iman07);
			listIco.add(R.drawable.iman08);
			listIco.add(R.drawable.iman09);
			listIco.add(R.drawable.iman10);
			listIco.add(R.drawable.iman11);
			listIco.add(R.drawable.iman12);
			listIco.add(R.drawable.iman13);
			listIco.add(R.drawable.iman14);
			listIco.add(R.drawable.iman15);
			listIco.add(R.drawable.iman16);
			listIco.add(R.drawable.iman17);
			listIco.add(R.drawable.iman18);
			listIco.add(R.drawable.iman19);
			listIco.add(R.drawable.iman20);
			listIco.add(R.drawable.iman21);
			listIco.add(R.drawable.iman22);
			listIco.add(R.drawable.iman23);
			listIco.add(R.drawable.iman24);
			listIco.add(R.drawable.iman25);
			listIco.add(R.drawable.iman26);
			listIco.add(R.drawable.iman27);
			listIco.add(R.drawable.iman28);
			listIco.add(R.drawable.iman29);
			listIco.add(R.drawable.iman30);
			
			listIco_lite.clear();
			listIco_lite.add(R.drawable.iman01_lite);
			listIco_lite.add(R.drawable.iman02_lite);
			listIco_lite.add(R.drawable.iman03_lite);
			listIco_lite.add(R.drawable.iman04_lite);
			listIco_lite.add(R.drawable.iman05_lite);
			listIco_lite.add(R.drawable.iman06_lite);
			listIco_lite.add(R.drawable.iman07_lite);
			listIco_lite.add(R.drawable.iman08_lite);
			listIco_lite.add(R.drawable.iman09_lite);
			listIco_lite.add(R.drawable.iman10_lite);
			listIco_lite.add(R.drawable.iman11_lite);
			listIco_lite.add(R.drawable.iman12_lite);
			listIco_lite.add(R.drawable.iman13_lite);
			listIco_lite.add(R.drawable.iman14_lite);
			listIco_lite.add(R.drawable.iman15_lite);
			listIco_lite.add(R.drawable.iman16_lite);
			listIco_lite.add(R.drawable.iman17_lite);
			listIco_lite.add(R.drawable.iman18_lite);
			listIco_lite.add(R.drawable.iman19_lite);
			listIco_lite.add(R.drawable.iman20_lite);
			listIco_lite.add(R.drawable.iman21_lite);
			listIco_lite.add(R.drawable.iman22_lite);
			listIco_lite.add(R.drawable.iman23_lite);
			listIco_lite.add(R.drawable.iman24_lite);
			listIco_lite.add(R.drawable.iman25_lite);
			listIco_lite.add(R.drawable.iman26_lite);
			listIco_lite.add(R.drawable.iman27_lite);
			listIco_lite.add(R.drawable.iman28_lite);
			listIco_lite.add(R.drawable.iman29_lite);
			listIco_lite.add(R.drawable.iman30_lite);

		}
	}

	/**
	 * Sets the header height to newheight dp, converted to pixels for the screen density. When
	 * animated, each frame sets the height to target times interpolatedTime over 150 ms; for
	 * example 56 dp at density 2 gives 112 px, and halfway through the height is 56 px. The float
	 * target is cast to int before multiplying.
	 */
	protected static void bajarheader(final int newheight,final Resources re) {
		final ViewGroup.LayoutParams params = Inicio.header.getLayoutParams();
		final float newHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newheight, re.getDisplayMetrics());

		if(Inicio.anima==0){
			Animation a = new Animation()
			{
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					params.height = (int) ((int) newHeight * interpolatedTime);
					Inicio.header.setLayoutParams(params);
					Inicio.header.requestLayout();
				}
			};
			a.setDuration(150);
			Inicio.header.startAnimation(a);
		}else{
			// Animations off: the target height is applied in one step.
			params.height = (int) newHeight;
			Inicio.header.setLayoutParams(params);
			Inicio.header.requestLayout();
		}
	}

	/**
	 * Puts the header back to the header_size integer resource, read as dp, at once and without
	 * animation. The integer comes from activity's resources and the density from re.
	 */
	protected static void subirheader(final Resources re,Context activity) {
		final ViewGroup.LayoutParams params = Inicio.header.getLayoutParams();
		final float oriHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, activity.getResources().getInteger(R.integer.header_size), re.getDisplayMetrics());
		params.height = (int) oriHeight;		
		Inicio.header.setLayoutParams(params);
		Inicio.header.requestLayout();
	}

	/**
	 * Each factory below builds a translate animation with an accelerate interpolator lasting
	 * tiempo ms. Offsets are fractions of the parent's size, so 2.0 means two parent widths or
	 * heights, well off screen. This one enters from the left (-2 to 0); the DE variants use the
	 * right side.
	 */
	static Animation inFrom_IZ_Animation(int tiempo) {
		Log.w("Animation", "inFrom_IZ_Animation");
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -2.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(tiempo);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
	static Animation outFrom_DE_Animation(int tiempo) {
		Log.w("Animation", "outFrom_DE_Animation");
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 2.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(tiempo);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
	static Animation outFrom_IZ_Animation(int tiempo) {
		Log.w("Animation", "outFrom_IZ_Animation");
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -2.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(tiempo);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
	static Animation inFrom_DE_Animation(int tiempo) {
		Log.w("Animation", "inFrom_DE_Animation");
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 2.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(tiempo);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
	/**
	 * Vertical counterparts: In_abajo rises from below and Out_abajo leaves downward, while
	 * In_arriba and Out_arriba use the top edge.
	 */
	static Animation In_abajo(int tiempo) {
		Log.w("Animation", "In_abajo");
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 2.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(tiempo);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
	static Animation Out_abajo(int tiempo) {
		Log.w("Animation", "Out_abajo");
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 2.0f);
		animation.setDuration(tiempo);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
	static Animation Out_arriba(int tiempo) {
		Log.w("Animation", "Out_arriba");
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.00f,Animation.RELATIVE_TO_PARENT, -2.0f);
		animation.setDuration(tiempo);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
	static Animation In_arriba(int tiempo) {
		Log.w("Animation", "In_arriba");
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -2.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(tiempo);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * Saves a PNG of Relative_fondo as sharenote.png in the root of external storage, replacing
	 * any earlier file. The grid view is hidden during the capture so it is left out, and shown
	 * again afterwards. Write errors are only printed, so callers cannot tell whether the file was
	 * written.
	 */
	public static void capturarNota(Context activity){

		Inicio.Relative_viewgrid.setVisibility(View.INVISIBLE);

		Inicio.Relative_fondo.setDrawingCacheEnabled(true);
		Inicio.Relative_fondo.buildDrawingCache(true);
		// A copy of the cache bitmap is taken before caching is switched off, so the result does
		// not depend on the view's cache.
		Bitmap bitmap = Bitmap.createBitmap(Inicio.Relative_fondo.getDrawingCache());
		Inicio.Relative_fondo.setDrawingCacheEnabled(false);

		Canvas canvas = new Canvas(bitmap);
		// Lays the view out at its measured size and draws it again onto the copy.
		Inicio.Relative_fondo.layout(0, 0, Inicio.Relative_fondo.getMeasuredWidth(), Inicio.Relative_fondo.getMeasuredHeight());
		Inicio.Relative_fondo.draw(canvas);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		File fileImage = new File(Environment.getExternalStorageDirectory() + File.separator+ "sharenote.png");

		try {
			fileImage.createNewFile();
			FileOutputStream fo = new FileOutputStream(fileImage);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace(); 
		}
		Inicio.Relative_viewgrid.setVisibility(View.VISIBLE);

	}
	/**
	 * Same capture as capturarNota, but of the open note panel and without hiding the grid. It
	 * writes the same sharenote.png, so whichever capture runs last sets the shared file.
	 */
	public static void capturarNota2(Context activity){//nota

		Inicio.Relative_viewnota.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(Inicio.Relative_viewnota.getDrawingCache());
		Inicio.Relative_viewnota.setDrawingCacheEnabled(false);

		Canvas canvas = new Canvas(bitmap);
		Inicio.Relative_viewnota.layout(0, 0, Inicio.Relative_viewnota.getMeasuredWidth(), Inicio.Relative_viewnota.getMeasuredHeight());
		Inicio.Relative_viewnota.draw(canvas);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		File fileImage = new File(Environment.getExternalStorageDirectory() + File.separator+ "sharenote.png");
		try {
			fileImage.createNewFile();
			FileOutputStream fo = new FileOutputStream(fileImage);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restores an archived note by its 1-based position in the archive list: pos 1 gives offset 0,
	 * the first archived note by myorden. When narchivo is 0 the list holds only the placeholder
	 * card, so nothing is restored.
	 */
	public static void recuperar(int pos,Context context){
		if(Inicio.narchivo!=0){
			int notaid = 0;

			DatabaseHelper databaseHelper = new DatabaseHelper(context);
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			Cursor nota = db.rawQuery("SELECT id,name,texto,ico,myorden,color FROM LITE_NOTE WHERE VISIBLE=0" +" ORDER BY myorden ASC LIMIT "+(pos-1)+",1", null);

			if (nota.moveToNext()) {
				notaid=nota.getInt(0);			
			}
			nota.close();

			// Setting VISIBLE to 1 moves the note back to the main list; the archive view is then
			// reloaded, refreshed and a toast is shown.
			db.execSQL("UPDATE LITE_NOTE SET VISIBLE=1 WHERE ID="+notaid);
			db.close();
			Method.load_note_bd(context,Inicio.archivos);
			Inicio.gv_mylist.notifyDataSetChanged();
			Inicio.my.customToast(Inicio.notarecuperada);

		}
	}
	/**
	 * Opens the settings dialog with the current values checked. Save maps the controls to stored
	 * values: sound box checked gives sound 0, animation box checked gives anima 1, image option
	 * gives share 0, sharing box checked gives askshare 1. These are written to LITE_OPTION row 1,
	 * then reloaded into Inicio through cargaropciones.
	 */
	public static void cargardialogajustes(final Context clase){
		final Dialog dialog1 = new Dialog(clase, android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.setContentView(R.layout.dialog_ajustes);
		dialog1.show();
		Button btnguardar= (Button) dialog1.findViewById(R.id.btndeletesi);
		final CheckBox cbsound = (CheckBox) dialog1.findViewById(R.id.cbsound);
		final CheckBox cbanimar = (CheckBox) dialog1.findViewById(R.id.cbanimar);
		final CheckBox cbsharing = (CheckBox) dialog1.findViewById(R.id.cbsharing);
		final RadioButton rbimagen = (RadioButton) dialog1.findViewById(R.id.radioButton1);
		final RadioButton rbtexto= (RadioButton) dialog1.findViewById(R.id.radioButton2);

		if(Inicio.sound==0){cbsound.setChecked(true);}else{cbsound.setChecked(false);} 
		if(Inicio.anima==1){cbanimar.setChecked(true);}else{cbanimar.setChecked(false);}		
		if(Inicio.share==0){rbimagen.setChecked(true); rbtexto.setChecked(false); }else{rbimagen.setChecked(false); rbtexto.setChecked(true);}
		if(Inicio.askshare==1){cbsharing.setChecked(true); }else{cbsharing.setChecked(false);}

		btnguardar.setOnClickListener(new View.OnClickListener() {
			// These fields hold the values only for the current click, before they are written to
			// the database.
			private int sound2, anima2,share2,share3;

			@Override
			public void onClick(View v) {
				if(cbsound.isChecked()){sound2=0;}else{sound2=1;}	
				if(cbanimar.isChecked()){anima2=1;}else{anima2=0;}	
				if(rbimagen.isChecked()){share2=0;}else{share2=1;}	
				if(cbsharing.isChecked()){share3=1;}else{share3=0;}	

				DatabaseHelper databaseHelper = new DatabaseHelper(clase);
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				db.execSQL("UPDATE LITE_OPTION SET sound="+sound2+", anima="+anima2+", share="+share2+",askshare="+share3+" WHERE ID=1");
				db.close();

				Method.cargaropciones(clase);
				dialog1.dismiss();
			}
		});

	}
	/**
	 * Asks the user to rate the app. Both buttons store tutorial flag 6 as 1, in the database and
	 * in Inicio.valor, so load_note_bd stops offering the prompt. Only the yes button opens
	 * Inicio.URL with an ACTION_VIEW intent.
	 */
	public static void cargardialogvalorar(final Context clase){
		final Dialog dialog1 = new Dialog(clase, android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.setContentView(R.layout.dialog_valorar);
		dialog1.show();
		Button btnvalorarsi= (Button) dialog1.findViewById(R.id.btnvalorarsi);
		Button btnvalorarno= (Button) dialog1.findViewById(R.id.btnvalorarno);

		btnvalorarno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				DatabaseHelper databaseHelper = new DatabaseHelper(clase);
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				db.execSQL("UPDATE LITE_TUTO SET VALOR=1 WHERE ID=6");
				db.close();
				Inicio.valor[6]=1;
			}
		});
		btnvalorarsi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(Inicio.URL));
				clase.startActivity(intent);

				DatabaseHelper databaseHelper = new DatabaseHelper(clase);
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				db.execSQL("UPDATE LITE_TUTO SET VALOR=1 WHERE ID=6");
				db.close();
				Inicio.valor[6]=1;
			}
		});
	}

	/**
	 * In the archive view this marks the note deleted (VISIBLE=2); in the main view it archives it
	 * (VISIBLE=0). The current view is then reloaded.
	 */
	public static void delete(Integer id,final Context clase){
		DatabaseHelper databaseHelper = new DatabaseHelper(clase);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		if(Inicio.archivos){
			db.execSQL("UPDATE LITE_NOTE SET VISIBLE=2 WHERE ID="+id);//borrar
			Inicio.my.customToast(Inicio.notaborrada);
		}else{
			db.execSQL("UPDATE LITE_NOTE SET VISIBLE=0 WHERE ID="+id);//archivo
			Inicio.my.customToast(Inicio.notarchivada);
		}
		db.close();
		load_note_bd(clase,Inicio.archivos);
		Inicio.gv_mylist.notifyDataSetChanged();
	}
	/**
	 * Marks every archived note as deleted in one statement, then reloads the current view.
	 */
	public static void deleteall(Context clase){
		DatabaseHelper databaseHelper = new DatabaseHelper(clase);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.execSQL("UPDATE LITE_NOTE SET VISIBLE=2 WHERE VISIBLE=0");
		Inicio.my.customToast(Inicio.notasborradas);
		db.close();
		load_note_bd(clase,Inicio.archivos);
		Inicio.gv_mylist.notifyDataSetChanged();
	}
	/**
	 * Copies the first LITE_OPTION row into Inicio's settings fields; if the table has no row,
	 * those fields keep their previous values.
	 */
	public static void cargaropciones(Context clase){
		DatabaseHelper databaseHelper = new DatabaseHelper(clase);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Cursor optionsql = db.rawQuery("SELECT sound,anima,share,askshare from LITE_OPTION", null);

		if (optionsql.moveToNext()) {
			Inicio.sound=optionsql.getInt(0);
			Inicio.anima=optionsql.getInt(1);
			Inicio.share=optionsql.getInt(2);
			Inicio.askshare=optionsql.getInt(3);
		}
		optionsql.close();
		db.close();
	}
	/**
	 * Confirmation step before deleteall: only the yes button deletes, and both buttons close the
	 * dialog.
	 */
	public static void deletedialog(final Context clase){
		final Dialog dialog1 = new Dialog(clase, android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.setContentView(R.layout.dialog_delete);
		dialog1.show();
		Button btndeletesi= (Button) dialog1.findViewById(R.id.btndeletesi);
		Button btndeleteno= (Button) dialog1.findViewById(R.id.btndeleteno);

		btndeletesi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Method.deleteall(clase);
				dialog1.dismiss();
			}
		});
		btndeleteno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
	}

	/**
	 * Sends the code, the device's display language and the SDK level as URL query parameters,
	 * with an empty POST parameter list. Returns true only when the first JSON object in the reply
	 * has acceso set to true.
	 */
	public static boolean enviarcode(String code) {


		boolean result = false;
		boolean acceso=false;
		ArrayList<NameValuePair> postparameters2send= new ArrayList<NameValuePair>();
		JSONArray jdata=post.getserverdata(postparameters2send, "http://promo.notesdev.example/memocool/validarcode.php?code="+encodeParam(code)+"&idioma="+encodeParam(Locale.getDefault().getDisplayLanguage())+"&v_android="+android.os.Build.VERSION.SDK_INT);
		SystemClock.sleep(5);

		// A null or empty reply, or a missing or malformed acceso field, leaves result false.
		if (jdata!=null && jdata.length() > 0) {
			JSONObject json_data;
			try {
				json_data = jdata.getJSONObject(0); //leemos el primer segmento en nuestro caso el unico
				acceso=json_data.getBoolean("acceso");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if(acceso==false){Log.e("acceso ", "false");}else{Log.e("acceso ", "true");
			result=true;}
		}
		else{
			Log.e("JSON  ", "ERROR");

		}
		return result;
	}

	/**
	 * URL-encodes value as UTF-8, which every Java platform must support, so the exception is only
	 * wrapped and not expected. A null value becomes an empty string. For example "Español"
	 * becomes "Espa%C3%B1ol", and a space becomes "+".
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Same request and reply handling as enviarcode, but with no query parameters, and it reads
	 * the boolean promo field instead.
	 */
	public static boolean enviarpromo() {
		boolean result = false;
		boolean acceso=false;
		ArrayList<NameValuePair> postparameters2send= new ArrayList<NameValuePair>();
		JSONArray jdata=post.getserverdata(postparameters2send, "http://promo.notesdev.example/memocool/validarpromo.php");
		SystemClock.sleep(5);

		if (jdata!=null && jdata.length() > 0) {
			JSONObject json_data;
			try {
				json_data = jdata.getJSONObject(0); //leemos el primer segmento en nuestro caso el unico
				acceso=json_data.getBoolean("promo");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if(acceso==false){Log.e("promo ", "false");}else{Log.e("promo ", "true");
			result=true;}
		}
		else{
			Log.e("JSON  ", "ERROR");

		}
		return result;
	}

}
