/*
 * Builds the tiles of a drag-and-drop note grid and keeps the grid's item order in step with the
 * LITE_NOTE table. Notes sit in Page objects held in the static pages list. itemsInPage and
 * getItem read from that list, while swapItems and the move methods reorder it when tiles are
 * dragged. view() picks one of three layouts from Inicio.archivos and the note id, tints and tilts
 * the tile by its index, and writes the index back to MYORDEN whenever it differs from the stored
 * order. It also opens the note whose id matches Inicio.idnotavisible, once, and then clears that
 * marker.
 */
package notepad.memocool.free;

import DragandDrop.PagedDragDropGridAdapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamplePagedDragDropGridAdapter implements PagedDragDropGridAdapter {
    public static ArrayList<NotasDragDrop> items = new ArrayList<NotasDragDrop>();
    static Page page1;
    static ImageButton new_btn_iman;
    /**
     * Static, so every adapter instance reads the same pages; itemsInPage and getPage both index
     * into this list.
     */
    static List<Page> pages = new ArrayList<Page>();

    private Context context;
    public static int evento = 0;
    /**
     * Static and replaced on each view() call, so after a call it refers only to the views of the
     * most recently built tile.
     */
    public static ViewHolder holder;
    private View convertView;
    private LayoutInflater mInflater;
    /**
     * Read by ImageAdapter's icon click: while this is true, the chosen icon index is also written
     * to the note's row.
     */
    public static boolean viendonota;

    /**
     * Replaces the shared page1 with an empty Page and passes the context and the Inicio.archivos
     * flag to Method.load_note_bd.
     */
    public ExamplePagedDragDropGridAdapter(Context c) {

        page1 = new Page();

        this.context = c;
        Method.load_note_bd(c,Inicio.archivos);




    }



    /**
     * Fixed at one page, which makes moveItemToNextPage do nothing for page 0, since 0 + 1 is not
     * below 1.
     */
    public int pageCount() {
        return 1;
    }

    /**
     * Returns an empty list instead of throwing when the page index is past the end of pages, so
     * itemCountInPage reports 0 for a page that does not exist. For example, with pages empty,
     * itemCountInPage(0) is 0.
     */
    private List<NotasDragDrop> itemsInPage(int page) {
        return (pages.size() > page) ? pages.get(page).getItems() : Collections.<NotasDragDrop>emptyList();
    }

    /**
     * A fresh view and holder are inflated on every call, and nothing is recycled. The API 11
     * annotation covers the translation, rotation and scale calls, which run only behind the
     * SDK_INT checks below.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View view(int page, int index) {
        mInflater = LayoutInflater.from(context);
        NotasDragDrop item = getItem(page, index);
        holder = new ViewHolder();
        if(Inicio.archivos==false) {
            // An item with id 0 gets its own layout with fixed base and magnet bitmaps and a fixed
            // yellow multiply tint, instead of the icon and colour indexes that the other notes
            // use.
            if (item.getId() == 0) {
                convertView = mInflater.inflate(R.layout.gv_note_new, null);
                holder.gvCasilla = (RelativeLayout) convertView.findViewById(R.id.Relative_nota);
                holder.gvtv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.gvtv_name.setTypeface(Inicio.tfBold);
                holder.gvtv_texto = (TextView) convertView.findViewById(R.id.tv_texto);
                holder.gvtv_texto.setTypeface(Inicio.tfRegular);
                Bitmap notanuevabmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.nota_nueva_base, Inicio.opts);
                holder.papel_nuevo = (ImageView) convertView.findViewById(R.id.imgPapelFullTex);
                holder.papel_nuevo.setImageBitmap(Method.highlightImage(notanuevabmp,context.getResources().getInteger(R.integer.shadow),context.getResources().getInteger(R.integer.x), context.getResources().getInteger(R.integer.y)));
                holder.papel_nuevo.setColorFilter(Color.parseColor("#fff65e"), PorterDuff.Mode.MULTIPLY);

                Bitmap notanuevaimanbmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.nota_nueva_iman, Inicio.opts);
                holder.iman_nuevo = (ImageView) convertView.findViewById(R.id.imgIman);
                holder.iman_nuevo.setImageBitmap(Method.highlightImage(notanuevaimanbmp,context.getResources().getInteger(R.integer.shadow),context.getResources().getInteger(R.integer.x), context.getResources().getInteger(R.integer.y)));
            } else {
                convertView = mInflater.inflate(R.layout.gv_note, null);
                holder.iman = (ImageView) convertView.findViewById(R.id.imgIman);
                holder.evento = (ImageView) convertView.findViewById(R.id.iv_evento_nota);

                holder.gvCasilla = (RelativeLayout) convertView.findViewById(R.id.Relative_nota);
                holder.gvtv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.gvtv_name.setTypeface(Inicio.tfBold);
                holder.gvtv_texto = (TextView) convertView.findViewById(R.id.tv_texto);
                holder.gvtv_texto.setTypeface(Inicio.tfRegular);
                holder.papel = (ImageView) convertView.findViewById(R.id.imgPapel);


                //PARA EL EVENTO
                if (item.getEvento() == 0) {
                    holder.evento.setVisibility(View.INVISIBLE);
                } else {
                    // Only here is the date view looked up and filled, so notes whose evento is 0
                    // leave it as the layout defines it and just hide the event icon.
                    holder.evento.setVisibility(View.VISIBLE);
                    holder.gvtvfecha = (TextView) convertView.findViewById(R.id.evento_nota);
                    holder.gvtvfecha.setTypeface(Inicio.tfRegular);
                    holder.gvtvfecha.setText(item.getFecha());
                }

                holder.papel.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.papel_a_bg, Inicio.opts));
                holder.papel_bg = (ImageView) convertView.findViewById(R.id.imgPapelFullTex);

                // Wrapping the texture in a BitmapDrawable with REPEAT on both axes tiles it
                // across the background instead of stretching one copy.
                BitmapDrawable papel_bg_drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.papel_tex_grid_img, Inicio.opts));
                papel_bg_drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                holder.papel_bg.setBackgroundDrawable(papel_bg_drawable);

                // item.getIco() and item.getColor() are indexes into Method.listIco and
                // Method.listColor, so each must lie within its list, or get throws
                // IndexOutOfBoundsException.
                holder.iman.setImageBitmap(Method.highlightImage(BitmapFactory.decodeResource(context.getResources(), Method.listIco.get(item.getIco()), Inicio.opts), context.getResources().getInteger(R.integer.shadow), context.getResources().getInteger(R.integer.x), context.getResources().getInteger(R.integer.y)));
                holder.papel.setColorFilter(Method.listColor.get(item.getColor()), PorterDuff.Mode.MULTIPLY);

                // Tiles are varied by position: index % 3 picks the magnet's shift and tilt, and
                // index % 4 picks the paper mirroring and the tile's tilt. For index 6, 6 % 3 = 0
                // shifts the magnet by dp_20 and turns it 6 degrees, and 6 % 4 = 2 mirrors the
                // paper and turns the tile 2 degrees. Index 5 gives 5 % 3 = 2, so no shift and -4
                // degrees, and 5 % 4 = 1, so the tile turns 4 degrees.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (index % 3 == 0)
                        holder.iman.setTranslationX(Inicio.dp_20);
                    if (index % 3 == 1)
                        holder.iman.setTranslationX(Inicio.dp_48);
                    if (index % 3 == 0)
                        holder.iman.setRotation(6);
                    if (index % 3 == 1)
                        holder.iman.setRotation(2);
                    if (index % 3 == 2)
                        holder.iman.setRotation(-4);

                    if (index % 4 == 2) {
                        holder.papel.setScaleX(-1);
                        holder.papel_bg.setScaleX(-1);
                    }
                    if (index % 4 == 1)
                        holder.gvCasilla.setRotation(4);
                    if (index % 4 == 2)
                        holder.gvCasilla.setRotation(2);
                    if (index % 4 == 3)
                        holder.gvCasilla.setRotation(-3);
                    if (index % 4 == 0)
                        holder.gvCasilla.setRotation(-1);
                    }
                }
            // When this tile's id matches Inicio.idnotavisible, the note is opened through
            // Method.abrirnota. Resetting the marker to -1 afterwards stops later builds of the
            // same tile from opening it again.
            if (Inicio.idnotavisible == item.getId()) {
                Inicio.valortutos(context);
                Method.abrirnota(Inicio.idnotavisible, context, true);

                // For the id 0 tile, both header buttons are set to the first icon in
                // Method.listIco.
                if (Inicio.idnotavisible == 0) {
                    Inicio.btn_view_icono.setImageBitmap(Method.highlightImage(BitmapFactory.decodeResource(context.getResources(), Method.listIco.get(0), Inicio.opts), context.getResources().getInteger(R.integer.shadow), context.getResources().getInteger(R.integer.x), context.getResources().getInteger(R.integer.y)));
                    Inicio.btn_view_iman.setImageBitmap(Method.highlightImage(BitmapFactory.decodeResource(context.getResources(), Method.listIco.get(0), Inicio.opts), context.getResources().getInteger(R.integer.shadow), context.getResources().getInteger(R.integer.x), context.getResources().getInteger(R.integer.y)));
                }
                Inicio.idnotavisible = -1;
            }
        }
        else{
                // Archived notes use a third layout that has a delete image and the note's own
                // icon and colour, but no event date.
                convertView = mInflater.inflate(R.layout.gv_note_archivadas, null);

                holder.iman = (ImageView) convertView.findViewById(R.id.imgIman);
                holder.delete = (ImageView) convertView.findViewById(R.id.imgDelete);
                holder.delete.setImageBitmap(Method.highlightImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.purgar, Inicio.opts), context.getResources().getInteger(R.integer.shadow_lite), context.getResources().getInteger(R.integer.x_lite), context.getResources().getInteger(R.integer.y_lite)));
                holder.gvCasilla = (RelativeLayout) convertView.findViewById(R.id.Relative_nota);
                holder.gvtv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.gvtv_name.setTypeface(Inicio.tfBold);
                holder.gvtv_texto = (TextView) convertView.findViewById(R.id.tv_texto);
                holder.gvtv_texto.setTypeface(Inicio.tfRegular);
                holder.papel = (ImageView) convertView.findViewById(R.id.imgPapel);

                holder.papel.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.papel_a_bg, Inicio.opts));
                holder.papel_bg = (ImageView) convertView.findViewById(R.id.imgPapelFullTex);

                BitmapDrawable papel_bg_drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.papel_tex_grid_img, Inicio.opts));
                papel_bg_drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                holder.papel_bg.setBackgroundDrawable(papel_bg_drawable);

                holder.iman.setImageBitmap(Method.highlightImage(BitmapFactory.decodeResource(context.getResources(), Method.listIco.get(item.getIco()), Inicio.opts), context.getResources().getInteger(R.integer.shadow), context.getResources().getInteger(R.integer.x), context.getResources().getInteger(R.integer.y)));
                holder.papel.setColorFilter(Method.listColor.get(item.getColor()), PorterDuff.Mode.MULTIPLY);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // This branch runs only when Inicio.archivos was true, so the paper is
                    // mirrored for every archived tile before the per-index styling below.
                    if(Inicio.archivos){
                    holder.papel.setScaleX(-1);
                    holder.papel_bg.setScaleX(-1);
                    }

                    if (index % 3 == 0)
                        holder.iman.setTranslationX(Inicio.dp_20);
                    if (index % 3 == 1)
                        holder.iman.setTranslationX(Inicio.dp_48);
                    if (index % 3 == 0)
                        holder.iman.setRotation(6);
                    if (index % 3 == 1)
                        holder.iman.setRotation(2);
                    if (index % 3 == 2)
                        holder.iman.setRotation(-4);

                    if (index % 4 == 2) {
                        holder.papel.setScaleX(-1);
                        holder.papel_bg.setScaleX(-1);
                    }
                    if (index % 4 == 1)
                        holder.gvCasilla.setRotation(4);
                    if (index % 4 == 2)
                        holder.gvCasilla.setRotation(2);
                    if (index % 4 == 3)
                        holder.gvCasilla.setRotation(-3);
                    if (index % 4 == 0)
                        holder.gvCasilla.setRotation(-1);
                }
            // With Inicio.narchivo at 0, the delete image is hidden and gets no listener;
            // otherwise a click passes this note's id to Method.delete.
            if (Inicio.narchivo == 0) {
                holder.delete.setVisibility(View.INVISIBLE);
            }else {
                holder.delete.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Method.delete(item.getId(),context);

                    }
                });
            }
        }
        // Stores the tile's current grid position whenever it differs from MYORDEN, so the order
        // after a drag survives a reload. For example, a note with MYORDEN 3 drawn at index 1 runs
        // UPDATE ... SET MYORDEN=1 for its id. A writable database is opened and closed for each
        // such tile.
        if(item.getMyorden()!=index){
            final DatabaseHelper myDbHelper = new DatabaseHelper(context);
            SQLiteDatabase myDataBase = myDbHelper.getWritableDatabase();
            myDataBase.execSQL("UPDATE LITE_NOTE SET MYORDEN="+index+" WHERE ID="+item.getId());
            myDataBase.close();
        }
        // Each of the three layouts supplies tv_name and tv_texto, so the text is set once here,
        // after the branches.
        holder.gvtv_texto.setText(item.getTexto());
        holder.gvtv_name.setText(item.getName());
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Throws IndexOutOfBoundsException if index is not below itemCountInPage(page); a missing page
     * yields the empty list, so any index fails there too.
     */
    private NotasDragDrop getItem(int page, int index) {
        List<NotasDragDrop> items = itemsInPage(page);

        return items.get(index);
    }

    public int rowCount() {
        return -1;
    }

    public int columnCount() {
        return -1;
    }

    public int itemCountInPage(int page) {
        return itemsInPage(page).size();
    }

    /**
     * Logs each page's position in pages, followed by the id of every note on that page.
     */
    public void printLayout() {
        int i = 0;
        for (Page page : pages) {
            Log.d("Page", Integer.toString(i++));
            for (NotasDragDrop item : page.getItems()) {
                Log.d("Item", Long.toString(item.getId()));
            }
        }
    }

    /**
     * Unlike itemsInPage, this throws when pageIndex is out of range.
     */
    private Page getPage(int pageIndex) {
        return pages.get(pageIndex);
    }

    /**
     * Exchanges two positions within one page; the new order reaches MYORDEN only when view() next
     * builds those tiles.
     */
    public void swapItems(int pageIndex, int itemIndexA, int itemIndexB) {
        Page page = getPage(pageIndex);
        page.swapItems(itemIndexA, itemIndexB);
    }

    /**
     * The removed note is appended to the end of the left page; on page 0 there is no left page,
     * and nothing moves.
     */
    public void moveItemToPreviousPage(int pageIndex, int itemIndex) {
        int leftPageIndex = pageIndex - 1;
        if (leftPageIndex >= 0) {
            Page startpage = getPage(pageIndex);
            Page landingPage = getPage(leftPageIndex);

            NotasDragDrop item = startpage.removeItem(itemIndex);
            landingPage.addItem(item);
        }
    }

    /**
     * Bounded by pageCount(), which is 1, so with page 0 as the start this does nothing.
     */
    public void moveItemToNextPage(int pageIndex, int itemIndex) {
        int rightPageIndex = pageIndex + 1;
        if (rightPageIndex < this.pageCount()) {
            Page startpage = getPage(pageIndex);
            Page landingPage = getPage(rightPageIndex);

            NotasDragDrop item = startpage.removeItem(itemIndex);
            landingPage.addItem(item);
        }
    }

    public boolean showRemoveDropZone() {
        return false;
    }

    public int deleteDropZoneLocation() {
        return 0;
    }

    public void deleteItem(int pageIndex, int itemIndex) {
    }

    /**
     * Which fields get set depends on the branch taken in view(). Id 0 tiles fill papel_nuevo and
     * iman_nuevo; other notes fill papel, papel_bg, iman and evento; archived notes fill papel,
     * papel_bg, iman and delete.
     */
    public static class ViewHolder {
        public RelativeLayout gvCasilla;
        public RelativeLayout gvCattotal;
        public TextView gvtv_name;
        public TextView gvtv_texto;
        public TextView gvtvfecha;

        public ImageView papel_bg;
        public ImageView papel_nuevo;
        public ImageView iman_nuevo;
        public ImageView papel;
        public ImageView iman;
        public ImageView evento;
        public ImageView delete;


    }
}
