// Stand-in for JEI's drawable: only its size is read.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
    int getWidth();

    int getHeight();
}
