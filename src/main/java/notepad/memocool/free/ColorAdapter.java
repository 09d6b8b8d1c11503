/*
 * Feeds a grid of colour swatches, one per entry of Method.listColor, each an ImageView tinted
 * with that colour through a MULTIPLY filter. Tapping a swatch closes Inicio.dialog1 and tints
 * Inicio.viewNotaBg. While a note is being viewed, the tap also saves the swatch index as that
 * note's COLOR in LITE_NOTE, plays a sound if sound is on, raises the header and records the index
 * in Inicio.colorusado.
 */
package notepad.memocool.free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ColorAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	public static View convertView; 
	public static RelativeLayout gvCattotal;

	public ColorAdapter(Context c) {
		mContext = c;
	}

	//Numero de elementos
	public int getCount() {
		return Method.listColor.size();
	}

	public Integer getItem(int position) {
		return Method.listColor.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	//Contenido View
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		
		mInflater = LayoutInflater.from(mContext);

		if (convertView == null) {
			holder = new ViewHolder(); 
			convertView = mInflater.inflate(R.layout.gv_color, null);
			holder.gv_color_ico = (ImageView) convertView.findViewById(R.id.gv_color_ico);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The listener is attached on every bind, not only when the view is inflated, so a
		// recycled view's click uses the current position rather than the one it was first created
		// for.
		holder.gv_color_ico.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The header icon animation only plays when Inicio.anima is 0.
				if(Inicio.anima ==0){ Inicio.gv_ico.setAnimation(Method.Out_arriba(300));}
				Inicio.dialog1.dismiss();
				
				Inicio.viewNotaBg.setColorFilter(Method.listColor.get(position),PorterDuff.Mode.MULTIPLY);
				
				
				if(ExamplePagedDragDropGridAdapter.viendonota){
					DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
					SQLiteDatabase db = databaseHelper.getWritableDatabase();
					// The index into Method.listColor is stored, not the colour integer itself.
					db.execSQL("UPDATE LITE_NOTE set COLOR="+position+" WHERE ID="+Inicio.idnota);
					db.close();				
				
					if(Inicio.sound == 0){ Inicio.s_abrir_nota.start();}
					
					Method.subirheader(Inicio.r ,mContext);
					Inicio.headerbg.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
					
					Inicio.colorusado = position ;
				}
			}
		});
		

		holder.gv_color_ico.setColorFilter(Method.listColor.get(position),PorterDuff.Mode.MULTIPLY);
		
		return convertView; 
	}
	
	
	public static class ViewHolder { 
		public ImageView gv_color_ico;
	}
	
	
	
}
