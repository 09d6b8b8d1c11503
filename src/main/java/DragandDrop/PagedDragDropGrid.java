/*
 * A ScrollView holding one Grid of square cells. notifyDataSetChanged builds the cells from every
 * page of the adapter in page order, and each drop rebuilds them. A long press stores the cell's
 * global index in dragged. From then on, dispatchTouchEvent keeps every event for itself instead
 * of passing it to the cells or to scrolling. Moves swap the adapter items and the grid children
 * within one page, and release or cancel rebuilds the board around a reload of the notes.
 * setAdapter must run before notifyDataSetChanged is called directly.
 */
package DragandDrop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import notepad.memocool.free.Inicio;
import notepad.memocool.free.Method;

/**
 * The note board: every item of every page of the adapter as a cell of a grid that scrolls when
 * the cells don't fit. A tap opens the note (or, in the archive, restores it); a long press then a
 * drag over another cell swaps the two, and the drop stores the order and reloads the board.
 */
public class PagedDragDropGrid extends ScrollView {

    /**
     * Smallest cell width used when the adapter asks for AUTOMATIC columns. At density 3 it is 450
     * px, so a 1080 px grid gets 2 columns of 540 px.
     */
    private static final int MIN_CELL_DP = 150;

    private PagedDragDropGridAdapter adapter;
    private OnClickListener clickListener;
    private final Grid grid;
    /** Index among the cells of the cell being dragged, -1 when none is. */
    private int dragged = -1;

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new Grid(context);
        // WRAP_CONTENT lets the grid's height of rows times cell size exceed the viewport, which
        // is what makes the board scroll.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void notifyDataSetChanged() {
        // Every old cell and the index it captured are discarded by the rebuild, so any drag in
        // progress ends here.
        dragged = -1;
        grid.removeAllViews();
        for (int page = 0; page < adapter.pageCount(); page++) {
            for (int i = 0; i < adapter.itemCountInPage(page); i++) {
                // Cells are added page after page, so a cell's child index counts items across
                // pages; locate maps it back to a page and a position.
                grid.addView(cell(page, i));
            }
        }
    }

    private View cell(int page, final int position) {
        View cell = adapter.view(page, position);
        // Read before the cell is added, so it equals the child index the cell gets. swapCells
        // moves views without updating it; the rebuild on drop makes indices match again.
        final int index = grid.getChildCount();
        cell.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The archive flag is read at tap time, so the same cell opens a note on the board
                // and restores it in the archive.
                if (!Inicio.archivos) {
                    Method.abrirnota(position + 1, getContext(), false);
                } else {
                    Method.recuperar(position + 1, getContext());
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        cell.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so no drag starts on the fixed
                // card.
                if (isFixed(index)) {
                    return false;
                }
                dragged = index;
                v.setAlpha(0.6f);
                // Keeps the scroll view and its parents from taking the rest of the gesture as a
                // scroll.
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        return cell;
    }

    /** The new-note card, first outside the archive, stays where it is. */
    private boolean isFixed(int index) {
        return !Inicio.archivos && index == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragged == -1) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            // Adding the scroll offsets turns event coordinates into the grid's frame, where
            // cellAt compares child bounds.
            int target = grid.cellAt((int) ev.getX() + getScrollX(), (int) ev.getY() + getScrollY());
            // swapItems takes a single page, so cross-page targets are refused, as are gaps, the
            // dragged cell itself and the fixed card.
            if (target != -1 && target != dragged && !isFixed(target) && samePage(dragged, target)) {
                // The adapter is swapped before the views so data and children keep one order. For
                // example, cell 2 over cell 1 on page 0 calls swapItems(0, 2, 1), swaps children 2
                // and 1 and sets dragged to 1.
                int[] from = locate(dragged);
                adapter.swapItems(from[0], from[1], locate(target)[1]);
                grid.swapCells(dragged, target);
                dragged = target;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The first rebuild clears the drag before load_note_bd runs; the second builds the
            // cells again after that load.
            notifyDataSetChanged();
            Method.load_note_bd(getContext(), Inicio.archivos);
            notifyDataSetChanged();
            break;
        }
        return true;
    }

    /** The page and the position in it of the cell at index. */
    private int[] locate(int index) {
        // Subtracts page sizes until the index fits. With pages of 3 and 4 items, index 5 becomes
        // page 1, position 2. The index must be below the total item count.
        int page = 0;
        while (index >= adapter.itemCountInPage(page)) {
            index -= adapter.itemCountInPage(page);
            page++;
        }
        return new int[] { page, index };
    }

    private boolean samePage(int a, int b) {
        return locate(a)[0] == locate(b)[0];
    }

    private class Grid extends ViewGroup {
        private int columns = 1;
        private int cellSize;

        Grid(Context context) {
            super(context);
        }

        int cellAt(int x, int y) {
            // Left and top edges are inclusive, right and bottom exclusive. The result is -1 below
            // the last row, in the empty part of a short row, or in the leftover width on the
            // right.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                    return i;
                }
            }
            return -1;
        }

        void swapCells(int a, int b) {
            int low = Math.min(a, b), high = Math.max(a, b);
            View lowView = getChildAt(low), highView = getChildAt(high);
            // The higher index is removed first so the lower one still points at its view. For a =
            // 1, b = 3: [0,1,2,3] becomes [0,2], then [0,3,2], then [0,3,2,1].
            removeViewAt(high);
            removeViewAt(low);
            addView(highView, low);
            addView(lowView, high);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int minCell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_CELL_DP,
                    getResources().getDisplayMetrics());
            columns = adapter == null || adapter.columnCount() == PagedDragDropGridAdapter.AUTOMATIC
                    ? Math.max(1, width / minCell) : adapter.columnCount();
            // Integer division leaves up to columns − 1 pixels unused on the right.
            cellSize = width / columns;
            int exact = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(exact, exact);
            }
            // Rounds up: 8 cells in 3 columns make 3 rows, and the height is 3 cell sizes.
            int rows = (getChildCount() + columns - 1) / columns;
            setMeasuredDimension(width, rows * cellSize);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                // Row-major placement: with 2 columns, cell 5 goes to left = cellSize, top = 2 ×
                // cellSize.
                int left = (i % columns) * cellSize;
                int top = (i / columns) * cellSize;
                getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
            }
        }
    }
}
