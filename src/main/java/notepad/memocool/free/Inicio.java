package notepad.memocool.free;

import DragandDrop.PagedDragDropGrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import notepad.memocool.free.widget.WidGetReal;

import service.memocool.ScheduleClient;

/**
 * This is the main screen. It shows the paged note grid and the single-note editor, and switches
 * between the two. Most state lives in static fields, so other classes reach it directly.
 */
public class Inicio extends Activity implements OnClickListener {

	public static int anima, askshare, share;
	static String static_login, static_pass, code;
	public static ProgressDialog pDialog;
	private ProgressDialog pd;
	public static BitmapDrawable headerbg;
	private static AnimationSet animationSet2;
	private static AnimationSet animationSet;
	static ArrayList<Integer> listnotes = new ArrayList<Integer>();
	static ArrayList<String> listnotes_name = new ArrayList<String>();
	static ArrayList<String> listnotes_texto = new ArrayList<String>();

	protected static boolean grid = true;

	// BD
	static Resources r;
	/**
	 * The icon and colour chosen for a note that has not been inserted yet. Both reset to 0 after
	 * the insert.
	 */
	static int iconousado = 0, colorusado = 0;
	static int idnotavisible = -1;
	public static boolean archivos = false;
	public static int narchivo = 0;
	public static int sound;
	static int[] valor = new int[7];
	static GridView gv_ico;
	static ImageButton btn_archivo, btn_compartir, btn_evento, btn_view_borrar, btn_deleteall,
			btn_guardar, btn_home, promo_close, btn_menu, promoImg, new_btn_papel, btn_icono;
	public static PagedDragDropGrid gv_mylist;
	public static BitmapFactory.Options opts;
	protected static int idnota;
	private long start;
	public static String hoy, alarma;
	protected static String nota_date = "";
	public static String URL, URL_pago;
	String myidioma;
	private static boolean mostrarAds;
	public static MediaPlayer s_abrir_nota, s_cambiar_iman, s_cerrar_nota;
	// my
	protected InputMethodManager imm;
	static my_tools my;
	static Context clase;
	static ImageView btn_view_icono, viewNotaBg, btn_view_iman;
	private InterstitialAd interstitial;
	public static int dp_48, dp_20;

	// textos
	public static String notexto, share_enviadade, share_recomendar,
			msg_newnota, msg_recnota, notasborradas, notaborrada,
			notarecuperada, notarchivada, msg_newnotatitle, msg_recnotatitle;

	static RelativeLayout Relative_fondo, Relative_viewgrid,
			Relative_viewnota, promoRelati, header;
	public AdView adView;

	public static String hits_text, hits_titulo;

	static TextView evento_nota, tv_promo_text1, fecha;

	static DateFormat dateFormat, dateFormat2;

	static EditText et_viewnota_name, et_viewnota_texto;

	static Dialog dialog1;
	public int n_sesion;
	public int resto;
	static boolean ladoiz;
	static boolean valorar;
	static WebView promoWeb;
	protected WebView web;
	static int colorPapel;
	protected boolean botonhome = false;
	Thread myThread;
	private StateListDrawable archivofinal1;
	private StateListDrawable archivofinal2;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		boolean flecha = true;
		switch (item.getItemId()) {

		// Only a note already stored (idnota not 0) is deleted. Either way, the note view is
		// closed.
		case R.id.menuArchivar:
			if (idnota != 0)
				Method.delete(idnota, clase);
			borrarnota();

			break;
		case R.id.menuWidGet:
			cargardialogtuto(6);
			break;
		case R.id.menuPromo:
			cargardialogtuto(7);
			break;
		case R.id.menuRateus:
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse(URL));
			startActivity(intent2);
			break;
		case R.id.menuShare:

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "MemoCool");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_recomendar + "\n" + URL);
			startActivity(Intent.createChooser(shareIntent, "Share Note"));
			break;

		case R.id.menuUpgrade:
			Intent pago = new Intent(Intent.ACTION_VIEW);
			pago.setData(Uri.parse(URL_pago));
			startActivity(pago);
			break;

		case R.id.menuSetting:
			Method.cargardialogajustes(this);
			break;

		default:
			flecha = super.onOptionsItemSelected(item);
			break;
		}
		return flecha;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		t.setScreenName("MEMOCOOL");
		t.send(new HitBuilders.AppViewBuilder().build());
		t.enableAdvertisingIdCollection(true);

		setContentView(R.layout.inicio);
		// clase must be set before the tutorial dialog below, because cargardialogtuto builds its
		// Dialog on clase.
		clase = this;

		// SQLData
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// CARGAMOS DATOS PARA COMPROBAR
		Cursor cursorcompra = db.rawQuery("SELECT VALOR from LITE_FORMAT WHERE id=2", null);
		while (cursorcompra.moveToNext()) {
			if (cursorcompra.getInt(0) == 1) {
				mostrarAds = false;
				Cursor cursorcompra2 = db.rawQuery("SELECT VALOR from LITE_FORMAT WHERE id=4", null);
				while (cursorcompra2.moveToNext()) {
					// id=4 at 0 means the promo confirmation is still pending. It is flipped to 1
					// first, so the dialog shows once.
					if (cursorcompra2.getInt(0) == 0) {
						// PROMOCION ACTIVADA
						db.execSQL("UPDATE LITE_FORMAT SET VALOR=1 WHERE ID=4");
						cargardialogtuto(8);
					}
				}
				cursorcompra2.close();
			} else
				mostrarAds = true;
		}
		cursorcompra.close();
		r = getResources();

		adView = (AdView) findViewById(R.id.webviewpublif);
		// ADMÏSÍN-------------------------------------------------------------------
		if (mostrarAds) {

			ADS_cargar();

			// Consultamos si toca mostrar PROMO
			Cursor login = db.rawQuery("SELECT id FROM LITE_PROMO WHERE ID=1 AND valor!=DATE()", null);
			while (login.moveToNext()) {
				if (login.getInt(0) == 1) {// SI ES 1 CARGAR PROMO
					new asynverpromo().execute();
					db.execSQL("UPDATE LITE_PROMO SET VALOR=DATE() WHERE ID=1");
				}
			}
			login.close();

			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					"353").build();
			adView.loadAd(adRequest);
			start = System.currentTimeMillis();
		} else
			adView.setVisibility(View.GONE);
		// ---------------------------------------------------------------------------

		dateFormat = android.text.format.DateFormat.getDateFormat(clase);
		dateFormat2 = android.text.format.DateFormat.getTimeFormat(clase);

		Method.cargaropciones(clase);

		ScheduleClient.doBindService(clase);

		// animationSet2 fades in from 0 to 1 and animationSet fades out from 1 to 0, each over 300
		// ms.
		animationSet2 = new AnimationSet(true);
		Animation animAlpha2 = new AlphaAnimation(0.0f, 1.0f);
		animAlpha2.setDuration(300);
		animationSet2.addAnimation(animAlpha2);

		animationSet = new AnimationSet(true);
		Animation animAlpha = new AlphaAnimation(1.0f, 0.0f);
		animAlpha.setDuration(300);
		animationSet.addAnimation(animAlpha);

		valortutos(clase);

		my = new my_tools();

		my.getconte(clase);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// Cargar textos de los recursos
		notasborradas = r.getString(R.string.notasborradas);
		notaborrada = r.getString(R.string.notaborrada);
		notarecuperada = r.getString(R.string.notarecuperada);
		notarchivada = r.getString(R.string.notarchivada);
		msg_newnota = r.getString(R.string.msg_newnota);
		msg_recnota = r.getString(R.string.msg_recnota);
		dp_48 = dpToPx(48);
		dp_20 = dpToPx(20);
		msg_recnotatitle = r.getString(R.string.msg_recnotatitle);
		msg_newnotatitle = r.getString(R.string.msg_newnotatitle);
		share_enviadade = r.getString(R.string.share_enviadade);
		share_recomendar = r.getString(R.string.share_recomendar);
		notexto = r.getString(R.string.notexto);

		URL = r.getString(R.string.url);
		URL_pago = r.getString(R.string.urlpago);

		hits_titulo = r.getString(R.string.hits_titulo);
		hits_text = r.getString(R.string.hits_text);
		hoy = r.getString(R.string.hoy);

		alarma = r.getString(R.string.alarma);

		s_abrir_nota = MediaPlayer.create(Inicio.this, R.raw.abrir_nota);
		s_cambiar_iman = MediaPlayer.create(Inicio.this, R.raw.cambiar_iman);
		s_cerrar_nota = MediaPlayer.create(Inicio.this, R.raw.cerrar_nota);

		// Obtenemos si tenemos que abrir al inicio una nota
		Intent intent = getIntent();
		// -1 means the launch intent asked for no specific note.
		idnotavisible = intent.getIntExtra("ID", -1);

		Log.w("TAG id a mostrar", "IDDD " + idnotavisible);
		// LOAD COLORS ICO
		Method.load_color_ico();

		tfRegular = Typeface.createFromAsset(getAssets(), "fonts/swagger.ttf");
		tfBold = Typeface.createFromAsset(getAssets(), "fonts/swaggerbold.ttf");

		myidioma = Locale.getDefault().getLanguage();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        Display display = getWindowManager().getDefaultDisplay();
	        Point size = new Point();

	        display.getRealSize(size);

		// getRealSize gives the full display height in pixels, system bars included. The language
		// test uses contains, not equals.
		if (size.y >= 854 && (myidioma.contains("eu") || myidioma.contains("gl")
				|| myidioma.contains("af") || myidioma.contains("ca")
				|| myidioma.contains("cs") || myidioma.contains("da")
				|| myidioma.contains("de") || myidioma.contains("en")
				|| myidioma.contains("es") || myidioma.contains("fi")
				|| myidioma.contains("fr") || myidioma.contains("hr")
				|| myidioma.contains("hu") || myidioma.contains("in")
				|| myidioma.contains("it") || myidioma.contains("lt")
				|| myidioma.contains("lv") || myidioma.contains("nl")
				|| myidioma.contains("no") || myidioma.contains("pl")
				|| myidioma.contains("pt") || myidioma.contains("ro")
				|| myidioma.contains("sk") || myidioma.contains("sl")
				|| myidioma.contains("sv") || myidioma.contains("tl") || myidioma.contains("tr"))) {
			// in large screen prompt dialog asking for upgrade
			Calendar cal = Calendar.getInstance();
			Calendar hoy = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_MONTH, 17);
			// Calendar months are zero-based, so 6 here is the seventh month.
			cal.set(Calendar.MONTH, 6);
			cal.set(Calendar.YEAR, 2015);

			// shown only from 17 July 2015 on
			if (hoy.compareTo(cal) >= 0) {
				Cursor cursorSesion = db.rawQuery("SELECT VALOR from LITE_SESION WHERE ID=1", null);
				if (cursorSesion.moveToNext()) {
					n_sesion = cursorSesion.getInt(0);
				}
				// The prompt gets rarer as sessions pile up. Sessions 0–4 show it every time (n %
				// 1), sessions 5–14 every third one (6, 9, 12), and from 15 on every fifteenth
				// (15, 30, 45). With no LITE_SESION row, n_sesion stays 0, so the prompt shows.
				if (n_sesion < 5)
					resto = 1;
				else if (n_sesion < 15)
					resto = 3;
				else
					resto = 15;

				cursorSesion.close();

				if (n_sesion % resto == 0) {
					final Dialog dialog1 = new Dialog(clase,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialog1.setContentView(R.layout.dialog_memocool_plus);
					dialog1.show();

					Button btnplay = (Button) dialog1
							.findViewById(R.id.btn_plus_play);
					Button btnplay2 = (Button) dialog1
							.findViewById(R.id.btn_plus_logo);
					Button btncerrar = (Button) dialog1
							.findViewById(R.id.btn_plus_cerrar);
					TextView memocoolplus = (TextView) dialog1
							.findViewById(R.id.memocoolplus);
					memocoolplus.setTypeface(tfBold);
					btnplay.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent2 = new Intent(Intent.ACTION_VIEW);
							intent2.setData(Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ "com.example.notesplus"));
							clase.startActivity(intent2);
						}
					});

					btnplay2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent2 = new Intent(Intent.ACTION_VIEW);
							intent2.setData(Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ "com.example.notesplus"));
							clase.startActivity(intent2);
						}
					});

					btncerrar.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog1.dismiss();
						}
					});
				}

				// The counter only advances inside this branch: on API 16+, at least 854 px tall,
				// a listed language, and on or after the cut-off day.
				db.execSQL("UPDATE LITE_SESION SET VALOR=VALOR+1 WHERE ID=1");
			}
		}
        }
		// The database stays open until here because the upgrade prompt block above still reads
		// and writes LITE_SESION.
		db.close();

		// This local opts applies only to the header and background decodes. RGB_565 stores 2
		// bytes per pixel and has no alpha.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap headerbmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bgtop, opts);
		headerbg = new BitmapDrawable(getResources(), headerbmp);
		headerbg.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

		header = (RelativeLayout) findViewById(R.id.lBgTop);
		header.setBackgroundDrawable(headerbg);

		Bitmap fondobmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg, opts);
		BitmapDrawable fondo = new BitmapDrawable(getResources(), fondobmp);
		Relative_fondo = (RelativeLayout) findViewById(R.id.Relative_fondo);
		Relative_fondo.setBackgroundDrawable(fondo);

		//VIEWS
		Relative_viewgrid = (RelativeLayout) findViewById(R.id.Relative_viewgrid);
		Relative_viewnota = (RelativeLayout) findViewById(R.id.Relative_viewnota);
		viewNotaBg = (ImageView) findViewById(R.id.imgPapelFull);

		//BUTTONS HOME
		BitmapDrawable homedrawable = new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(), R.drawable.home,
						Inicio.opts));
		BitmapDrawable homedrawable_pressed = new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(),
						R.drawable.home_pressed, Inicio.opts));

		// The pressed state must be added before WILD_CARD, since the first matching state wins
		// and WILD_CARD matches every state.
		StateListDrawable homefinal = new StateListDrawable();
		homefinal.addState(new int[] { android.R.attr.state_pressed },
				homedrawable_pressed);
		homefinal.addState(StateSet.WILD_CARD, homedrawable);

		btn_home = (ImageButton) findViewById(R.id.btn_home);
		btn_home.setBackgroundDrawable(homefinal);

		// BUTTONS ARCHIVO
		btn_archivo = (ImageButton) findViewById(R.id.btn_archivo);

		BitmapDrawable archivodrawable1 = new BitmapDrawable(getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.archivo, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));
		BitmapDrawable archivodrawable_pressed1 = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.archivo_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));

		// archivofinal1 is the normal icon and archivofinal2 is the return icon shown while the
		// archive view is active. They are swapped when the archive is entered or left.
		archivofinal1 = new StateListDrawable();
		archivofinal1.addState(new int[] { android.R.attr.state_pressed },
				archivodrawable_pressed1);
		archivofinal1.addState(StateSet.WILD_CARD, archivodrawable1);

		BitmapDrawable archivodrawable2 = new BitmapDrawable(getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.archivo_volver, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));
		BitmapDrawable archivodrawable_pressed2 = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.archivo_volver_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));

		archivofinal2 = new StateListDrawable();
		archivofinal2.addState(new int[] { android.R.attr.state_pressed },
				archivodrawable_pressed2);
		archivofinal2.addState(StateSet.WILD_CARD, archivodrawable2);

		btn_archivo.setBackgroundDrawable(archivofinal1);

		// BUTTONS MENU
		BitmapDrawable menudrawable = new BitmapDrawable(getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.menu, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));
		BitmapDrawable menudrawable_pressed = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.menu_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));

		StateListDrawable menufinal = new StateListDrawable();
		menufinal.addState(new int[] { android.R.attr.state_pressed },
				menudrawable_pressed);
		menufinal.addState(StateSet.WILD_CARD, menudrawable);

		btn_menu = (ImageButton) findViewById(R.id.btn_menu);
		btn_menu.setImageDrawable(menufinal);

		// BUTTONS new_btn_papel
		BitmapDrawable papeldrawable = new BitmapDrawable(getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.paint, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));
		BitmapDrawable papeldrawable_pressed = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.paint_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));

		StateListDrawable papelfinal = new StateListDrawable();
		papelfinal.addState(new int[] { android.R.attr.state_pressed },
				papeldrawable_pressed);
		papelfinal.addState(StateSet.WILD_CARD, papeldrawable);

		new_btn_papel = (ImageButton) findViewById(R.id.new_btn_papel);
		new_btn_papel.setImageDrawable(papelfinal);

		// BUTTONS new_btn_deleteall
		BitmapDrawable borrartododrawable = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.purgar_todo, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));
		BitmapDrawable borrartododrawable_pressed = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.purgar_todo_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));

		StateListDrawable borrartodofinal = new StateListDrawable();
		borrartodofinal.addState(new int[] { android.R.attr.state_pressed },
				borrartododrawable_pressed);
		borrartodofinal.addState(StateSet.WILD_CARD, borrartododrawable);

		btn_deleteall = (ImageButton) findViewById(R.id.btn_deleteall);
		btn_deleteall.setImageDrawable(borrartodofinal);

		// BUTTONS btn_view_borrar
		BitmapDrawable borrardrawable = new BitmapDrawable(getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.borrar, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));
		BitmapDrawable borrardrawable_pressed = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.borrar_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));

		StateListDrawable borrarfinal = new StateListDrawable();
		borrarfinal.addState(new int[] { android.R.attr.state_pressed },
				borrardrawable_pressed);
		borrarfinal.addState(StateSet.WILD_CARD, borrardrawable);

		btn_view_borrar = (ImageButton) findViewById(R.id.btn_view_borrar);
		btn_view_borrar.setImageDrawable(borrarfinal);

		// BUTTONS new_btn_guardar
		BitmapDrawable guardardrawable = new BitmapDrawable(getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.guardar, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));
		BitmapDrawable guardardrawable_pressed = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.guardar_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));

		StateListDrawable guardarfinal = new StateListDrawable();
		guardarfinal.addState(new int[] { android.R.attr.state_pressed },
				guardardrawable_pressed);
		guardarfinal.addState(StateSet.WILD_CARD, guardardrawable);

		btn_guardar = (ImageButton) findViewById(R.id.new_btn_guardar);
		btn_guardar.setImageDrawable(guardarfinal);

		// BUTTONS new_btn_compartir
		BitmapDrawable compartirdrawable = new BitmapDrawable(getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.compartir, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));
		BitmapDrawable compartirdrawable_pressed = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.compartir_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_lite),
						getResources().getInteger(R.integer.x_lite),
						getResources().getInteger(R.integer.y_lite)));

		StateListDrawable compartirfinal = new StateListDrawable();
		compartirfinal.addState(new int[] { android.R.attr.state_pressed },
				compartirdrawable_pressed);
		compartirfinal.addState(StateSet.WILD_CARD, compartirdrawable);

		btn_compartir = (ImageButton) findViewById(R.id.new_btn_compartir);
		btn_compartir.setImageDrawable(compartirfinal);

		// BUTTONS new_btn_evento
		BitmapDrawable eventodrawable = new BitmapDrawable(getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.evento, Inicio.opts),
						getResources().getInteger(R.integer.shadow_mini),
						getResources().getInteger(R.integer.x_mini),
						getResources().getInteger(R.integer.y_mini)));
		BitmapDrawable eventodrawable_pressed = new BitmapDrawable(
				getResources(),
				Method.highlightImage(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.evento_pressed, Inicio.opts),
						getResources().getInteger(R.integer.shadow_mini),
						getResources().getInteger(R.integer.x_mini),
						getResources().getInteger(R.integer.y_mini)));

		StateListDrawable eventofinal = new StateListDrawable();
		eventofinal.addState(new int[] { android.R.attr.state_pressed },
				eventodrawable_pressed);
		eventofinal.addState(StateSet.WILD_CARD, eventodrawable);

		btn_evento = (ImageButton) findViewById(R.id.new_btn_evento);
		btn_evento.setImageDrawable(eventofinal);

		btn_view_iman = (ImageButton) findViewById(R.id.new_btn_iman);

		et_viewnota_name = (EditText) findViewById(R.id.et_viewnota_name);
		et_viewnota_texto = (EditText) findViewById(R.id.et_viewnota_texto);
		evento_nota = (TextView) findViewById(R.id.evento_nota);
		fecha = (TextView) findViewById(R.id.tv_fecha);

		// FUENTES
		et_viewnota_name.setTypeface(tfBold);
		et_viewnota_texto.setTypeface(tfRegular);
		btn_view_icono = (ImageButton) findViewById(R.id.imgImanFull);
		evento_nota.setTypeface(tfRegular);
		fecha.setTypeface(tfRegular);

		// PROMO /
		tv_promo_text1 = (TextView) findViewById(R.id.promo_text1);
		tv_promo_text1.setTypeface(tfRegular);

		promoWeb = (WebView) findViewById(R.id.promo_web);
		promoImg = (ImageButton) findViewById(R.id.promo_img);
		promo_close = (ImageButton) findViewById(R.id.promo_close);
		promoRelati = (RelativeLayout) findViewById(R.id.promo);

		// CARGAMOS PROMO
		promoweb();

		gv_mylist = (PagedDragDropGrid) findViewById(R.id.gv_notes);

		gv_mylist.setAdapter(new ExamplePagedDragDropGridAdapter(
				getApplicationContext()));

		gv_mylist.setClickListener(this);

		funcionescrearnota();

	}

	static boolean promoOn = false;

	static void promoweb() {
		if (mostrarAds) {
			DatabaseHelper databaseHelper = new DatabaseHelper(clase);
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// CARGAMOS DATOS PARA COMPROBAR
			Cursor primergase2 = db.rawQuery(
					"SELECT VALOR from LITE_FORMAT WHERE id=1", null);
			while (primergase2.moveToNext()) {
				// primera
				if (primergase2.getInt(0) == 1) {
					promoRelati.setVisibility(View.VISIBLE);

					promo_close.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {

							promoWeb.setVisibility(View.GONE);
							promoRelati.setVisibility(View.GONE);
						}
					});
					
					promoImg.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {

							promoWeb.setVisibility(View.VISIBLE);
							// Clipboard text from getTexto is URL-encoded into the query string.
							promoWeb.loadUrl("https://promo.example/memocool/?status="+Uri.encode(getTexto()));
							// promoOn makes the next back press close this web view instead of
							// leaving the note or the grid.
							promoOn = true;
							
						}
					});
				}else{
					promoWeb.setVisibility(View.GONE);
					promoRelati.setVisibility(View.GONE);
					
				}
			}
			
			db.close();
			primergase2.close();
		}else{
			
			promoWeb.setVisibility(View.GONE);
			promoRelati.setVisibility(View.GONE);
			
		}
		
	}

	/**
	 * Codes other than the four listed give an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	static void valortutos(Context clase) {
		DatabaseHelper databaseHelper = new DatabaseHelper(clase);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// PARA COMPROBAR SI EL TUTORIAL ESTÁ DESACTIVADO O ACTIVADO
		Cursor cursor = db.rawQuery("SELECT ID,VALOR from LITE_TUTO", null);
		while (cursor.moveToNext()) {
			// LITE_TUTO IDs index straight into valor, so they must stay within 0–6. The array has
			// seven slots.
			valor[cursor.getInt(0)] = cursor.getInt(1);
		}
		cursor.close();
		db.close();
	}

	static void cargardialogtuto(final int inttuto) {

		final Dialog dialog1 = new Dialog(clase,
				android.R.style.Theme_Translucent_NoTitleBar);
		switch (inttuto) {
		case 1:
			dialog1.setContentView(R.layout.tuto_restaurar);
			break;
		case 2:
			dialog1.setContentView(R.layout.tuto_header);
			break;
		case 3:
			dialog1.setContentView(R.layout.tuto_archivo);
			break;
		case 4:
			dialog1.setContentView(R.layout.tuto_sorting);
			break;
		case 5:
			// API 11 and below use the older widget tutorial layout.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) 
			dialog1.setContentView(R.layout.tuto_widget_gingerbread);
			else
				dialog1.setContentView(R.layout.tuto_widget);	
			break;	
		// Case 6 shares case 5's layout. Case 5 is shown on exit until acknowledged; case 6 only
		// on demand.
		case 6:
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) 
			dialog1.setContentView(R.layout.tuto_widget_gingerbread);
			else
				dialog1.setContentView(R.layout.tuto_widget);	
			break;
		case 7:
			dialog1.setContentView(R.layout.dialog_promo_info);

			break;
		case 8:
			dialog1.setContentView(R.layout.dialog_promo_ok);
			break;
		}
		dialog1.show();

		// The promo-code dialog has no OK button. Its button hands the trimmed code to asyncode
		// through the static field code and leaves the dialog open.
		if (inttuto == 7) {
			Button btnenviarcodigo = (Button) dialog1
					.findViewById(R.id.btnenviarcodigo);
			final EditText et_promo = (EditText) dialog1
					.findViewById(R.id.et_promo);

			btnenviarcodigo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					code = et_promo.getText().toString().trim();
					new asyncode().execute();
				}
			});

		} else {
			Button btnok = (Button) dialog1.findViewById(R.id.btn_tuto_ok);
			btnok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					// Tutorials 6 (opened from the menu) and 8 (promo confirmation) are never
					// marked as seen, so they can open again. All the others stop once OK is
					// pressed.
					if (inttuto != 8 && inttuto!=6) {
						DatabaseHelper databaseHelper = new DatabaseHelper(
								clase);
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						db.execSQL("UPDATE LITE_TUTO SET VALOR=1 WHERE ID="
								+ inttuto);
						db.close();
						valor[inttuto] = 1;
					}
				}
			});
		}
	}

	public void ADS_cargar() {

		if (mostrarAds) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log.d("LISTENER", "onAdLoaded");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					String message = String.format("onAdFailedToLoad (%s)",
							getErrorReason(errorCode));
					Log.d("LISTENER", message);
				}
			});
			AdRequest adRequest2 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest2);
		}

	}

	public void ADS_mostrar() {
		if (mostrarAds) {
			// The interstitial exists only when ads are on, and it is shown only once it has
			// loaded.
			Log.d("LISTENER", "ADS_mostrar:" + interstitial.isLoaded());
			if (interstitial.isLoaded())
				interstitial.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mostrarAds) {
			adView.resume();
		}
	}

	@SuppressLint("NewApi")
	static String getTexto(){

		 String text = "";
		// Below API 11, only the older text ClipboardManager exists. From API 11 on, only the
		// first clip item is read, coerced to text.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (android.text.ClipboardManager) clase
					.getSystemService(CLIPBOARD_SERVICE);
			CharSequence clipText = clipboard.getText();
			if (clipText != null)
				text = clipText.toString();
		} else {

			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) clase
					.getSystemService(CLIPBOARD_SERVICE);

			ClipData clip = clipboard.getPrimaryClip();
			if (clip != null) {
				ClipData.Item item = clip.getItemAt(0);
				text = item.coerceToText(clase).toString();
			}
		}
		// Clipboard text is passed on only when it contains "twitter". Anything else becomes
		// empty.
		if (!text.contains("twitter"))
			text="";
    
    	return text;
	}

	/**
	 * The widget is refreshed from the current notes whenever the activity leaves the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// widget

		WidGetReal.cargarArrayList(getApplicationContext());
		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(getApplicationContext());
		WidGetReal.actualizarWidget(getApplicationContext(), widgetManager, 0);

		if (mostrarAds) {
			adView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mostrarAds) {
			adView.destroy();
		}
		// This unbinds the service bound in onCreate.
		ScheduleClient.doUnbindService();
		// A relaunched Inicio may already hold the shared players, so only the current one frees them.
		if (clase == this) {
			s_abrir_nota.release();
			s_cambiar_iman.release();
			s_cerrar_nota.release();
		}
	}

	public static void reiniciar() {
	}

	 private void crearnotanew() {
		 
		ADS_mostrar();

		ExamplePagedDragDropGridAdapter.viendonota = false;
		ocultarheader();
		grid = true;
		Relative_viewgrid.setVisibility(View.VISIBLE);
		Relative_viewnota.setVisibility(View.INVISIBLE);

		// A note with an empty title and empty text is dropped without writing anything.
		if (et_viewnota_name.getText().length() == 0
				&& et_viewnota_texto.getText().length() == 0) {
			if (anima == 0) {
				if (ladoiz)
					Relative_viewnota
							.setAnimation(Method.Out_abajo(500));
				else
					Relative_viewnota
							.setAnimation(Method.Out_abajo(500));
			}
			// no hacer nada está vacio
		} else {
			if (anima == 0) {
				if (ladoiz)
					Relative_viewnota
							.setAnimation(Method.outFrom_DE_Animation(500));
				else
					Relative_viewnota
							.setAnimation(Method.outFrom_DE_Animation(500));
			}

			DatabaseHelper databaseHelper = new DatabaseHelper(
					getApplicationContext());
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			// HAGO UN UPDATE DE TODAS LAS NOTAS INCREMENTANDO EL ORDEN.
			db.execSQL("UPDATE LITE_NOTE SET MYORDEN=MYORDEN+1");

			ContentValues cv = new ContentValues();
			cv.put("NAME", et_viewnota_name.getText().toString());
			cv.put("TEXTO", et_viewnota_texto.getText().toString());
			cv.put("ICO", iconousado);
			cv.put("SKIN", "1");
			cv.put("COLOR", colorusado);
			cv.put("VISIBLE", "1");
			cv.put("MYORDEN", "1");
			cv.put("ALARMA", "0");
			cv.put("DATE", System.currentTimeMillis());
			db.insert("LITE_NOTE", "ID", cv);

			db.close();
			Method.load_note_bd(this, archivos);

			gv_mylist.notifyDataSetChanged();

			// The icon and colour go back to 0 after each insert, so the next new note starts with
			// the defaults.
			colorusado = 0;
			iconousado = 0;
		}
	}

	private void guardarnota() {
		
		ADS_mostrar();	

		DatabaseHelper databaseHelper = new DatabaseHelper(
				getApplicationContext());
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("NAME", et_viewnota_name.getText().toString());
		cv.put("TEXTO", et_viewnota_texto.getText().toString());
		cv.put("DATE", System.currentTimeMillis());

		// The row is rewritten by idnota, and DATE is refreshed to now on every save.
		db.update("LITE_NOTE", cv, "ID=" + idnota, null);
		db.close();
		Method.load_note_bd(this, archivos);
		gv_mylist.notifyDataSetChanged();

		// The close sound plays only when sound is 0.
		if (sound == 0)
			s_cerrar_nota.start();
	}

	protected void borrarnota() {
		
		ADS_mostrar();

		ExamplePagedDragDropGridAdapter.viendonota = false;
		if (anima == 0)
				Relative_viewnota.startAnimation(Method.Out_arriba(500));

		grid = true;
		Relative_viewgrid.setVisibility(View.VISIBLE);
		Relative_viewnota.setVisibility(View.INVISIBLE);
		ocultarheader();
		// Tutorial 3 follows every delete until its OK is pressed.
		if (valor[3] == 0)
			cargardialogtuto(3);
	}

	public void funcionescrearnota() {

		// Binding button borrar view nota
		btn_view_borrar.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// An unsaved note has no row to delete and is only closed.
				if (idnota != 0)
					Method.delete(idnota, clase);
				borrarnota();

			}
		});

		// Binding botón iman view nota
		btn_view_iman.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				creargrid();
			}
		});

		// Binding button compartir view nota

		btn_compartir.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// When askshare is 0, the dialog asks every time. Ticking the box stores
				// askshare=1, and later presses then go straight to sharing. share 0 means image
				// and 1 means text.
				if (askshare == 0) {
					// dialogo inicial neutral de share o guardar
					final Dialog dialog1 = new Dialog(clase,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialog1.setContentView(R.layout.dialog_sharing);
					dialog1.show();

					Button btnsave = (Button) dialog1
							.findViewById(R.id.btndeletesi);
					final RadioButton rbimagen = (RadioButton) dialog1
							.findViewById(R.id.radioButton1);
					final RadioButton rbtexto = (RadioButton) dialog1
							.findViewById(R.id.radioButton2);
					final CheckBox cbsharing = (CheckBox) dialog1
							.findViewById(R.id.cbsharing);

					if (share == 0) {
						rbimagen.setChecked(true);
						rbtexto.setChecked(false);
					} else {
						rbimagen.setChecked(false);
						rbtexto.setChecked(true);
					}

					btnsave.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							int opcionShare, opcionAskshare;
							if (rbimagen.isChecked())
								opcionShare = 0;
							else
								opcionShare = 1;

							if (cbsharing.isChecked())
								opcionAskshare = 1;
							else
								opcionAskshare = 0;

							// Guardar en la opcion
							DatabaseHelper databaseHelper = new DatabaseHelper(
									clase);
							SQLiteDatabase db = databaseHelper
									.getWritableDatabase();

							db.execSQL("UPDATE LITE_OPTION SET share="
									+ opcionShare + ", askshare=" + opcionAskshare
									+ " WHERE ID=1");
							db.close();

							Method.cargaropciones(clase);
							dialog1.dismiss();

							// cargaropciones has just reloaded the options, so share here already
							// holds the choice saved above.
							if (share == 0) {

								Method.capturarNota(clase);

								Intent shareIntent = new Intent(
										android.content.Intent.ACTION_SEND);
								shareIntent.setType("*/*");
								shareIntent
										.putExtra(
												android.content.Intent.EXTRA_STREAM,
												Uri.fromFile(new File(Environment
														.getExternalStorageDirectory()
														+ File.separator
														+ "sharenote.png")));
								shareIntent.putExtra(
										android.content.Intent.EXTRA_TEXT,
										r.getString(R.string.msg_promo_twitter));
								startActivity(Intent.createChooser(shareIntent,
										"Share Note"));

							} else {
								Intent shareIntent = new Intent(
										android.content.Intent.ACTION_SEND);
								shareIntent.setType("text/plain");
								shareIntent
										.putExtra(
												android.content.Intent.EXTRA_SUBJECT,
												"MemoCool");
								shareIntent.putExtra(
										android.content.Intent.EXTRA_TITLE,
										et_viewnota_name.getText().toString());
								shareIntent.putExtra(
										android.content.Intent.EXTRA_TEXT,
										et_viewnota_name.getText().toString() + "\n"
												+ et_viewnota_texto.getText().toString()
												+ "\n" + share_enviadade + "\n"
												+ URL);
								startActivity(Intent.createChooser(shareIntent,
										"Share Note"));
							}

						}
					});
				}

				else {
					if (share == 0) {
						Method.capturarNota(clase);
						Intent shareIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						shareIntent.setType("image/png");
						shareIntent.putExtra(
								android.content.Intent.EXTRA_STREAM,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory()
										+ File.separator + "sharenote.png")));

						startActivity(Intent.createChooser(shareIntent,
								"Share Note"));
					} else {
						Intent shareIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent
								.putExtra(android.content.Intent.EXTRA_SUBJECT,
										"MemoCool");
						shareIntent.putExtra(
								android.content.Intent.EXTRA_TITLE, et_viewnota_name
										.getText().toString());
						shareIntent.putExtra(
								android.content.Intent.EXTRA_TEXT,
								et_viewnota_name.getText().toString() + "\n"
										+ et_viewnota_texto.getText().toString()
										+ "\n" + share_enviadade + "\n"
										+ URL);
						startActivity(Intent.createChooser(shareIntent,
								"Share Note"));
					}
				}

			}
		});

		btn_evento.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (et_viewnota_name.getText().length() == 0
						&& et_viewnota_texto.getText().length() == 0)
					my.customToast(notexto);
				else {
					// Crear una nota si no existe
					if (idnota == 0) {
						DatabaseHelper databaseHelper = new DatabaseHelper(
								getApplicationContext());
						SQLiteDatabase db = databaseHelper.getWritableDatabase();
						// HAGO UN UPDATE DE TODAS LAS NOTAS INCREMENTANDO EL
						// ORDEN.
						db.execSQL("UPDATE LITE_NOTE SET MYORDEN=MYORDEN+1");

						ContentValues cv = new ContentValues();
						cv.put("NAME", et_viewnota_name.getText().toString());
						cv.put("TEXTO", et_viewnota_texto.getText().toString());
						cv.put("ICO", iconousado);
						cv.put("SKIN", "1");
						cv.put("COLOR", colorusado);
						cv.put("VISIBLE", "1");
						cv.put("MYORDEN", "1");
						cv.put("ALARMA", "0");
						// idnota takes the new row id. The event updates below then target this
						// row, and a second press skips the insert.
						idnota = (int) db.insert("LITE_NOTE", "ID", cv);

						db.close();
						Method.load_note_bd(getApplicationContext(), archivos);
						gv_mylist.notifyDataSetChanged();

						// A newly created note has no event yet, so the dialog starts blank and
						// its delete button is disabled.
						nota_date = "";
					}

					Dialog dialog1;
					// API 11 and below use the translucent theme; newer versions use the Holo
					// dialog theme.
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) 
					 dialog1 = new Dialog(clase,
							android.R.style.Theme_Translucent_NoTitleBar);
					else
						dialog1 = new Dialog(clase,
								android.R.style.Theme_Holo_Dialog_NoActionBar);
					dialog1.setContentView(R.layout.dialog_evento);
					dialog1.show();

					final DatePicker picker = (DatePicker) dialog1
							.findViewById(R.id.datePicker1);
					final TimePicker picker2 = (TimePicker) dialog1
							.findViewById(R.id.timePicker1);

					TextView tvevento = (TextView) dialog1
							.findViewById(R.id.tvEvento);

					// nota_date is the date and the time joined by spaces. With a time format that
					// has a marker, it splits into three parts: "1/2/15 3:04 PM" shows "1/2/15" on
					// one line and "3:04 PM" below. An empty nota_date splits into one empty part,
					// which leaves the label blank.
					String datees[] = nota_date.split(" ");

					if (datees.length == 3)
						tvevento.setText(datees[0] + "\n" + datees[1] + " "
								+ datees[2]);
					else if (datees.length == 2)
						tvevento.setText(datees[0] + "\n" + datees[1]);
					else
						tvevento.setText("");

				

					final Button btborrarevento = (Button) dialog1
							.findViewById(R.id.bt_borrarevento);
					final Button btncrearevento = (Button) dialog1
							.findViewById(R.id.bt_crearevento);
					
					if(nota_date.length()==0)
						btborrarevento.setEnabled(false);
					else
						btborrarevento.setEnabled(true);
					
					final Dialog dialog = dialog1;

					btborrarevento.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							DatabaseHelper databaseHelper = new DatabaseHelper(
									clase);
							SQLiteDatabase db = databaseHelper
									.getWritableDatabase();

							// Clearing EVENTO and setting ALARMA=0 removes the note's event.
							// Alarms are then rebuilt from the table.
							db.execSQL("UPDATE LITE_NOTE SET EVENTO='', ALARMA=0 WHERE ID="
									+ idnota);
							db.close();

							ScheduleClient.createAlarmForNotification(clase);

							dialog.dismiss();
							nota_date = "";
							evento_nota.setText("");
						}
					});

					btncrearevento.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							int day = picker.getDayOfMonth();
							int month = picker.getMonth();
							int year = picker.getYear();
							int hour = picker2.getCurrentHour();
							int min = picker2.getCurrentMinute();

							Calendar c = Calendar.getInstance();
							// The seconds are forced to 0, but set() leaves MILLISECOND at its
							// current value, so the stored millis can end in any 0–999 offset.
							// DatePicker's month is zero-based like Calendar's.
							c.set(year, month, day, hour, min, 0);

							my.customToast(alarma + " "
									+ dateFormat.format(c.getTimeInMillis()) + " "
									+ dateFormat2.format(c.getTimeInMillis()));
							nota_date = dateFormat.format(c.getTimeInMillis()) + " "
									+ dateFormat2.format(c.getTimeInMillis());
							DatabaseHelper databaseHelper = new DatabaseHelper(clase);
							SQLiteDatabase db = databaseHelper.getWritableDatabase();
							// EVENTO holds the epoch millis as text and ALARMA=1 marks the note as
							// having an alarm. Alarms are rebuilt from the table on the next line.
							db.execSQL("UPDATE LITE_NOTE SET EVENTO='"
									+ c.getTimeInMillis() + "', ALARMA=1 WHERE ID="
									+ idnota);
							db.close();

							ScheduleClient.createAlarmForNotification(clase);
							dialog.dismiss();

							evento_nota.setText(dateFormat.format(c.getTimeInMillis())
									+ " " + dateFormat2.format(c.getTimeInMillis()));

						}
					});
				}

			}
		});

		// Binding button de papel view nota
		new_btn_papel.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				creargridcolor();
			}
		});

		// Binding button archivo-volver view nota
		btn_archivo.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				
				// Entering the archive shows an interstitial and, until acknowledged, tutorial 1.
				// Either way the note list is reloaded for the new mode.
				if (!archivos) {
					archivos = true;
					ADS_mostrar();

					// tutorial del archivo mientras no se haya cerrado
						if (valor[1] == 0)
							cargardialogtuto(1);
					
					btn_archivo.setBackgroundDrawable(archivofinal2);
				} else {
					archivos = false;
					// Leaving the archive always hides the delete-all button.
					btn_deleteall.setVisibility(View.INVISIBLE);
					btn_archivo.setBackgroundDrawable(archivofinal1);
				}

				Method.load_note_bd(clase, archivos);
				gv_mylist.notifyDataSetChanged();

			}
		});

		btn_deleteall.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Method.deletedialog(clase);
			}
		});

		btn_home.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				botonhome = true;
				imm.hideSoftInputFromWindow(et_viewnota_texto.getWindowToken(),
						0);
				onBackPressed();
			}
		});

		btn_guardar.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				botonhome = true;
				imm.hideSoftInputFromWindow(et_viewnota_texto.getWindowToken(),
						0);
				onBackPressed();
			}
		});

		btn_menu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		//Si no hay ads es porque se ha comprado
		if(!mostrarAds)
		{   //borrar promo
			menu.removeItem(R.id.menuUpgrade);
			menu.removeItem(R.id.menuPromo);
		}
		
		// Archiving appears only while a note is open. The promo entry appears only in the grid
		// and only while ads are on.
		if (Relative_viewnota.getVisibility() == View.VISIBLE) {
			MenuItem editItem = menu.findItem(R.id.menuArchivar);
			if (editItem == null) {
				menu.add(
						0,
						R.id.menuArchivar,
						0,
						getString(R.string.tuto_header_borrar)).setAlphabeticShortcut(
						's');
			}
			
			if(mostrarAds)
			menu.removeItem(R.id.menuPromo);

		} else {
			menu.removeItem(R.id.menuArchivar);

			//Si es ads es porque no se ha comprado. Dar opcion de crear promo si no ha comprobado aun
			if (mostrarAds) {
				MenuItem editItem = menu.findItem(R.id.menuPromo);

				if (editItem == null) {
					menu.add(
							0,
							R.id.menuPromo,
							0,
							getString(R.string.promo_menu)).setAlphabeticShortcut(
							's');
				}
			}
		}

		return true;
	}

	// The legacy menu panel opens again only once it is rebuilt
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			invalidateOptionsMenu();
	}

	// On screens larger than "large" the menu is opened as if the screen were large
	@Override
	public void openOptionsMenu() {
		Configuration config = getResources().getConfiguration();
		// On screens bigger than large, the size bits are set to large only for the super call and
		// written back right after it, so only the menu call sees the altered size.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	protected void creargrid() {// crear grid iman
		imm.hideSoftInputFromWindow(et_viewnota_texto.getWindowToken(), 0);
		dialog1 = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.setContentView(R.layout.dialog_ico);
		dialog1.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the activity behind
		// it.
		dialog1.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        
		dialog1.show();

		// While the icon picker is open the header is lowered and its gravity changed. Both the
		// outside tap and cancel undo both changes.
		Method.bajarheader(getResources().getInteger(R.integer.header_imanes),
				r);
		headerbg.setGravity(Gravity.FILL);
		gv_ico = (GridView) dialog1.findViewById(R.id.gv_ico);

		final RelativeLayout Relative_viewImanes = (RelativeLayout) dialog1
				.findViewById(R.id.Relative_viewImanes);

		if (anima == 0)
			Relative_viewImanes
					.setAnimation(Method.In_arriba(300));
		Relative_viewImanes.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (anima == 0)
					Relative_viewImanes
							.setAnimation(Method.Out_arriba(300));
				dialog1.dismiss();
				Method.subirheader(r, getApplicationContext());
				headerbg.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

			}

		});

		dialog1.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {

				if (anima == 0)
					Relative_viewImanes
							.setAnimation(Method.Out_arriba(300));
				dialog1.dismiss();
				Method.subirheader(r, getApplicationContext());
				headerbg.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			}
		});

		gv_ico.setAdapter(new ImageAdapter(this));

	}

	protected void creargridcolor() {// crear grid color
		imm.hideSoftInputFromWindow(et_viewnota_texto.getWindowToken(), 0);
		dialog1 = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.setContentView(R.layout.dialog_ico);
		dialog1.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog1.show();
		gv_ico = (GridView) dialog1.findViewById(R.id.gv_ico);

		RelativeLayout Relative_viewImanes = (RelativeLayout) dialog1
				.findViewById(R.id.Relative_viewImanes);

		Relative_viewImanes.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Method.subirheader(r, getApplicationContext());
				headerbg.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
				if (anima == 0)
					gv_ico.startAnimation(Method.Out_arriba(200));
				dialog1.dismiss();

			}
		});
		if (anima == 0)
			gv_ico.setAnimation(Method.In_arriba(300));

		// Cancel already dismisses the dialog, so this listener only restores the header.
		dialog1.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				Method.subirheader(r, getApplicationContext());
				headerbg.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			}
		});

		Method.bajarheader(getResources().getInteger(R.integer.header_colores),
				r);
		headerbg.setGravity(Gravity.FILL);

		gv_ico.setAdapter(new ColorAdapter(this));

	}

	@Override
	public void onClick(View arg0) {

	}

	static Typeface tfRegular, tfBold;

	/**
	 * ico indexes Method.listIco. The grid header buttons are swapped for the note buttons:
	 * animationSet fades out and animationSet2 fades in.
	 */
	public static void mostrarheader(int ico, Context context) {
		new_btn_papel.setVisibility(View.VISIBLE);
		btn_view_borrar.setVisibility(View.VISIBLE);
		btn_guardar.setVisibility(View.VISIBLE);
		btn_compartir.setVisibility(View.VISIBLE);
		btn_evento.setVisibility(View.VISIBLE);

		btn_view_iman.setImageBitmap(Method.highlightImage(
				BitmapFactory.decodeResource(context.getResources(),
						Method.listIco.get(ico)),
				context.getResources().getInteger(R.integer.shadow_lite),
				context.getResources().getInteger(R.integer.x_lite),
				context.getResources().getInteger(R.integer.y_lite)));
		btn_view_iman.setVisibility(View.VISIBLE);
		btn_archivo.setVisibility(View.INVISIBLE);
		btn_menu.setVisibility(View.INVISIBLE);

		if (anima == 0) {
			btn_archivo.startAnimation(animationSet);
			new_btn_papel.startAnimation(animationSet2);
			btn_view_iman.startAnimation(animationSet2);
			btn_view_borrar.startAnimation(animationSet2);
			btn_guardar.startAnimation(animationSet2);
			btn_compartir.startAnimation(animationSet2);

			btn_evento.startAnimation(animationSet2);
		}
	}

	/**
	 * This is the reverse of mostrarheader. The same two shared animation sets are reused, with
	 * their roles swapped.
	 */
	public static void ocultarheader() {
		new_btn_papel.setVisibility(View.INVISIBLE);
		btn_view_iman.setVisibility(View.INVISIBLE);
		btn_view_borrar.setVisibility(View.INVISIBLE);
		btn_guardar.setVisibility(View.INVISIBLE);
		btn_compartir.setVisibility(View.INVISIBLE);
		btn_evento.setVisibility(View.INVISIBLE);
		btn_archivo.setVisibility(View.VISIBLE);
		btn_menu.setVisibility(View.VISIBLE);
		if (anima == 0) {
			btn_archivo.startAnimation(animationSet2);
			new_btn_papel.startAnimation(animationSet);
			btn_view_iman.startAnimation(animationSet);
			btn_view_borrar.startAnimation(animationSet);
			btn_guardar.startAnimation(animationSet);
			btn_compartir.startAnimation(animationSet);
			btn_evento.startAnimation(animationSet);
		}
	}

	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = clase.getResources()
				.getDisplayMetrics();
		// This scales by the physical horizontal dpi over 160, not by the density bucket. With an
		// xdpi of 320, 48 dp gives 96 px; with an xdpi of 240, 20 dp gives 30 px.
		return Math.round(dp
				* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	@Override
	public void onBackPressed() {

		// Back is handled in priority order. An open promo web view is hidden first. Then an open
		// note is saved or created. Then the archive view is left. Only after that does the
		// activity exit.
		if(promoOn){
			promoWeb.setVisibility(View.GONE);
			promoOn = false;
		}else{
		if (!grid) {
			// A note with an id already exists, so it is updated. Otherwise crearnotanew inserts
			// it, but only if it has some text.
			if (idnota != 0) {

				grid = true;
				ExamplePagedDragDropGridAdapter.viendonota = false;
				Relative_viewgrid.setVisibility(View.VISIBLE);
				Relative_viewnota.setVisibility(View.INVISIBLE);

				if (anima == 0) {
					if (ladoiz)
						Relative_viewnota.startAnimation(Method
								.outFrom_IZ_Animation(250));
					else
						Relative_viewnota
								.startAnimation(Method.outFrom_DE_Animation(250));
					SystemClock.sleep(250);
				}
				guardarnota();
				ocultarheader();
			} else {
				grid = true;
				crearnotanew();
			}
		}

		else if (archivos) {
			archivos = false;
			btn_archivo.setBackgroundDrawable(archivofinal1);
			btn_deleteall.setVisibility(View.INVISIBLE);
			Method.load_note_bd(clase, archivos);
			gv_mylist.notifyDataSetChanged();
		} else {
			
			ADS_mostrar();
			
			// The home and save buttons set botonhome before calling onBackPressed. From the grid
			// they therefore never finish the activity; only the real back key can.
			if (!botonhome)	{
				// The widget tutorial blocks the first exit. Until its OK is pressed, back shows
				// it instead of leaving.
				if (valor[5] == 0) {
					cargardialogtuto(5);
				} else{
					
				super.onBackPressed();
				AppWidgetManager widgetManager = AppWidgetManager
						.getInstance(getApplicationContext());
				WidGetReal.cargarArrayList(getApplicationContext());
				WidGetReal.actualizarWidget(getApplicationContext(), widgetManager, 0);
			
				//ACTUALIZO TODAS LAS ALARMAS
				ScheduleClient.createAlarmForNotification(clase);
				}
			}
		}
		
		// This resets the flag after each handled press, so the next real back key is not taken
		// for a home tap.
		botonhome = false;
		}
	}

}
