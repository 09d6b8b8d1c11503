/*
 * Declares what a paged drag-and-drop grid asks of its data source: item views, page, row and
 * column counts, per-page item counts, deleting items, moving them to neighbouring pages, swapping
 * them within a page, and whether and where to show a remove drop zone.
 */
package DragandDrop;

import android.view.View;

public interface PagedDragDropGridAdapter
{
    public static final int AUTOMATIC = -1;
    public static final int TOP = 1;
    public static final int BOTTOM = 2;

    View view(int _page, int _position);

    int pageCount();
    int rowCount();
    int columnCount();

    int itemCountInPage(int _index);
    void deleteItem(int _page, int _position);

    boolean showRemoveDropZone();
    int deleteDropZoneLocation();

    void moveItemToPreviousPage(int _fromPage, int _fromPosition);
    void moveItemToNextPage(int _fromPage, int _fromPosition);

    void swapItems(int _page, int _fromPosition, int _toPosition);

    void printLayout();
}
