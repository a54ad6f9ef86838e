// Stand-in for JEI's focus group: what the player looked up; the mod reads none of it.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
