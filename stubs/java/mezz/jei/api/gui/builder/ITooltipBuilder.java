// Stand-in for JEI's tooltip builder: the lines of one tooltip.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);

    void removeAll(List<Component> lines);

    List<Component> toLegacyToComponents();
}
