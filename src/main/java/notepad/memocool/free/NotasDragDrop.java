/*
 * Holds the eight values of one card, set once by the constructor and read through getters only.
 * With no setters, a built card never changes.
 */
package notepad.memocool.free;

/**
 * One card of the note board, as Method.load_note_bd reads it from LITE_NOTE.
 */
public class NotasDragDrop {

    private int id;
    private String name;
    private String texto;
    private int ico;
    private int myorden;
    private int color;
    private int evento;
    private String fecha;

    /**
     * Five arguments are ints (id, ico, myorden, color, evento), so passing two of them in the
     * wrong order still compiles. It only shows up as a wrong card.
     */
    public NotasDragDrop(int id, String name, String texto, int ico, int myorden, int color, int evento, String fecha) {
        this.id = id;
        this.name = name;
        this.texto = texto;
        this.ico = ico;
        this.myorden = myorden;
        this.color = color;
        this.evento = evento;
        this.fecha = fecha;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTexto() {
        return texto;
    }

    public int getIco() {
        return ico;
    }

    public int getMyorden() {
        return myorden;
    }

    public int getColor() {
        return color;
    }

    public int getEvento() {
        return evento;
    }

    public String getFecha() {
        return fecha;
    }
}
