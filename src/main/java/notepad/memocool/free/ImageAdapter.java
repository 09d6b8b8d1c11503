/*
 * Supplies the icon picker grid: one cell per entry of Method.listIco_lite, each showing a small
 * highlighted thumbnail. Tapping a cell sets the header's icon and magnet buttons from
 * Method.listIco at the same position and closes Inicio.dialog1. It then saves the choice to the
 * open note when ExamplePagedDragDropGridAdapter.viendonota is set, and records it in
 * Inicio.iconousado.
 */
package notepad.memocool.free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public static RelativeLayout gvCattotal;

    public static View convertView;

    public ImageAdapter(Context c) {
        mContext = c;
    }

    public int getCount() {
        return Method.listIco_lite.size();
    }

    public Integer getItem(int position) {
        return Method.listIco_lite.get(position);
    }

    /**
     * Every position reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        mInflater = LayoutInflater.from(mContext);
        final ViewHolder holder;

        // Only a fresh inflation fills the holder and sets gvCattotal; a recycled view brings its
        // holder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gv_ico, null);
            gvCattotal = (RelativeLayout) convertView.findViewById(R.id.LayoutCat);
            holder.gvCatImg = (ImageView) convertView.findViewById(R.id.gv_color_ico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set on every call, not just on inflation, so a recycled cell responds
        // with its current position rather than the one it was first built for.
        holder.gvCatImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (Inicio.anima == 0) {
                    Inicio.gv_ico.setAnimation(Method.Out_arriba(300));
                }
                // The position from listIco_lite indexes Method.listIco, so listIco needs at least
                // as many entries as the lite list.
                Bitmap iconobmp = BitmapFactory.decodeResource(Inicio.r, Method.listIco.get(position), Inicio.opts);
                Inicio.btn_view_icono.setImageBitmap(Method.highlightImage(iconobmp, Inicio.r.getInteger(R.integer.shadow), Inicio.r.getInteger(R.integer.x), Inicio.r.getInteger(R.integer.y)));
                iconobmp.recycle();

                Bitmap imanbmp = BitmapFactory.decodeResource(Inicio.r, Method.listIco.get(position), Inicio.opts);
                Inicio.btn_view_iman.setImageBitmap(Method.highlightImage(imanbmp, Inicio.r.getInteger(R.integer.shadow_lite), Inicio.r.getInteger(R.integer.x_lite), Inicio.r.getInteger(R.integer.y_lite)));
                imanbmp.recycle();
                Inicio.dialog1.dismiss();
                // The note row Inicio.idnota gets ICO set to this position, and the change sound
                // plays when Inicio.sound is 0.
                if (ExamplePagedDragDropGridAdapter.viendonota) {
                    DatabaseHelper myDbHelper = new DatabaseHelper(mContext);
                    SQLiteDatabase myDataBase = myDbHelper.getWritableDatabase();
                    myDataBase.execSQL("UPDATE LITE_NOTE set ICO=" + position + " WHERE ID=" + Inicio.idnota);
                    myDataBase.close();
                    if (Inicio.sound == 0) {
                        Inicio.s_cambiar_iman.start();
                    }
                }
                Method.subirheader(Inicio.r, mContext);
                Inicio.headerbg.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                Inicio.iconousado = position;
            }
        });

        // Thumbnails use the lighter shadow and offset values and are decoded without Inicio.opts.
        holder.gvCatImg.setImageBitmap(Method.highlightImage(BitmapFactory.decodeResource(convertView.getContext().getResources(), Method.listIco_lite.get(position)), convertView.getContext().getResources().getInteger(R.integer.shadow_lite), convertView.getContext().getResources().getInteger(R.integer.x_lite), convertView.getContext().getResources().getInteger(R.integer.y_lite)));

        return convertView;
    }

    public static class ViewHolder {

        public ImageView gvCatImg;
        public TextView gvCatText;
    }


}
