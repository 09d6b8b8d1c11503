/*
 * Starts Inicio through Host, draws its window's decor view onto an ARGB_8888 bitmap and writes it
 * as a PNG to target/inicio.png, then prints the board titles. NATIVE graphics mode makes draw
 * produce real pixels. The target directory must already exist, or FileOutputStream throws.
 */
package notepad.memocool.free;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start: Inicio in Robolectric, its screen saved to target/inicio.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Inicio inicio = Host.start();
        View decor = inicio.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(screen));
        FileOutputStream out = new FileOutputStream("target/inicio.png");
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen saved to target/inicio.png");
        System.out.println("Board: " + Host.titles());
    }
}
