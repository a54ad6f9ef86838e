// Stand-in for JEI's scroll grid: a grid of slots placed from its position.
package mezz.jei.api.gui.widgets;

public interface IScrollGridWidget {
    void setPosition(int x, int y);
}
