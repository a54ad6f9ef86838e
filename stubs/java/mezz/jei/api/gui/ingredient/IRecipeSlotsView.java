// Stand-in for JEI's view of a recipe's slots; the mod reads none of it.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
