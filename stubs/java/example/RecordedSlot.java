// Plays JEI's part for one slot: records its role, position, name, background, items and tooltip callbacks.
package example;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RecordedSlot implements IRecipeSlotBuilder, IRecipeSlotDrawable {
    public final RecipeIngredientRole role;
    public int x;
    public int y;
    public String name;
    public String background;
    public final List<ItemStack> items = new ArrayList<>();
    private final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();

    RecordedSlot(RecipeIngredientRole role, int x, int y) {
        this.role = role;
        this.x = x;
        this.y = y;
    }

    /**
     * The tooltip as JEI shows it on hover: the displayed item's name, then what the callbacks add.
     */
    public List<String> tooltip() {
        Tooltip tooltip = new Tooltip();
        // The tooltip starts with the item's name alone in this stub, whereas JEI starts it with
        // the item's full tooltip lines.
        getDisplayedItemStack().map(ItemStack::m_41786_).ifPresent(tooltip::add);
        tooltipCallbacks.forEach(callback -> callback.onRichTooltip(this, tooltip));
        return tooltip.lines.stream().map(Component::getString).toList();
    }

    @Override
    public Optional<ItemStack> getDisplayedItemStack() {
        // This stub always shows the first item, or nothing when the slot has no items; JEI cycles
        // through a slot's items over time.
        return items.stream().findFirst();
    }

    @Override
    public IRecipeSlotBuilder setOutputSlotBackground() {
        background = "output";
        return this;
    }

    @Override
    public IRecipeSlotBuilder setStandardSlotBackground() {
        background = "standard";
        return this;
    }

    @Override
    public IRecipeSlotBuilder setSlotName(String slotName) {
        name = slotName;
        return this;
    }

    @Override
    public IRecipeSlotBuilder addItemStack(ItemStack stack) {
        items.add(stack);
        return this;
    }

    @Override
    public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
        items.addAll(stacks);
        return this;
    }

    @Override
    public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
        tooltipCallbacks.add(callback);
        return this;
    }

    private static final class Tooltip implements ITooltipBuilder {
        private final List<Component> lines = new ArrayList<>();

        @Override
        public void add(Component line) {
            lines.add(line);
        }

        @Override
        public void removeAll(List<Component> removed) {
            lines.removeAll(removed);
        }

        @Override
        public List<Component> toLegacyToComponents() {
            return List.copyOf(lines);
        }
    }
}
