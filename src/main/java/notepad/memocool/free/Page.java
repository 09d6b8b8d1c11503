/*
 * Holds one page's notes as an ordered list and lets the grid adapter swap, append and remove them
 * by position.
 */
package notepad.memocool.free;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Page {

    private ArrayList<NotasDragDrop> notas = new ArrayList<NotasDragDrop>();

    /**
     * Returns the live list, so changes made through it change the page.
     */
    public List<NotasDragDrop> getItems() {
        return notas;
    }

    public void setItems(ArrayList<NotasDragDrop> notas) {
        this.notas = notas;
    }

    public void addItem(NotasDragDrop nota) {
        notas.add(nota);
    }

    public void swapItems(int itemA, int itemB) {
        Collections.swap(notas, itemA, itemB);
    }

    /**
     * Throws for a bad index; the removed note is returned so the caller can add it to another
     * page.
     */
    public NotasDragDrop removeItem(int itemIndex) {
        NotasDragDrop item = notas.get(itemIndex);
        notas.remove(itemIndex);
        return item;
    }

    public void deleteItem(int itemIndex) {
        notas.remove(itemIndex);
    }

}
