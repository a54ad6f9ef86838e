// Plays JEI's part in showing one recipe: records the slots a category lays out, its scroll grid and what it draws.
package example;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawablesView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.IScrollGridWidget;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;

public class RecordedLayout implements IRecipeLayoutBuilder, IRecipeExtrasBuilder, IRecipeSlotDrawablesView, IRecipeSlotsView {
    private static final int GRID_SPACING = 18;

    public final List<RecordedSlot> slots = new ArrayList<>();
    public final List<RecordedSlot> invisible = new ArrayList<>();
    public final List<IRecipeSlotDrawable> grid = new ArrayList<>();
    public final GuiGraphics graphics = new GuiGraphics();

    /**
     * Shows a recipe as JEI does: setRecipe, then createRecipeExtras, then draw.
     */
    public static <T> RecordedLayout of(IRecipeCategory<T> category, T recipe) {
        RecordedLayout layout = new RecordedLayout();
        IFocusGroup focuses = new IFocusGroup() {
        };
        category.setRecipe(layout, recipe, focuses);
        category.createRecipeExtras(layout, recipe, focuses);
        category.draw(recipe, layout, layout.graphics, 0, 0);
        return layout;
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        RecordedSlot slot = new RecordedSlot(role, x, y);
        slots.add(slot);
        return slot;
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role) {
        return addSlot(role, 0, 0);
    }

    @Override
    public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
        RecordedSlot slot = new RecordedSlot(role, 0, 0);
        invisible.add(slot);
        return slot;
    }

    @Override
    public IRecipeSlotDrawablesView getRecipeSlots() {
        return this;
    }

    @Override
    public Optional<IRecipeSlotDrawable> findSlotByName(String slotName) {
        return slots.stream().filter(slot -> slotName.equals(slot.name)).findFirst().map(IRecipeSlotDrawable.class::cast);
    }

    /**
     * visibleRows is ignored here, so every grid slot is placed, 18 pixels apart row by row, with
     * no scrolling. JEI's scroll grid shows only visibleRows rows at a time.
     */
    @Override
    public IScrollGridWidget addScrollGridWidget(List<IRecipeSlotDrawable> gridSlots, int columns, int visibleRows) {
        grid.addAll(gridSlots);
        return (x, y) -> {
            for (int i = 0; i < gridSlots.size(); i++) {
                RecordedSlot slot = (RecordedSlot) gridSlots.get(i);
                slot.x = x + i % columns * GRID_SPACING;
                slot.y = y + i / columns * GRID_SPACING;
            }
        };
    }
}
