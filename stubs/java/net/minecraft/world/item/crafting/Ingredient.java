// Stand-in for Minecraft's recipe ingredient: the items that an item id, a tag, or a list of those match.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

/**
 * Parses JSON into a fixed list of item stacks, which m_43908_ returns as an array. An empty array
 * gives an empty ingredient in this stub, unlike Minecraft, which throws; an entry with both "tag"
 * and "item" uses the tag here, where Minecraft throws.
 */
public final class Ingredient {
    private final List<ItemStack> stacks;

    private Ingredient(List<ItemStack> stacks) {
        this.stacks = stacks;
    }

    /**
     * Reads {"item": id}, {"tag": id} or an array of those. An unknown item throws; an unknown tag
     * matches nothing.
     */
    public static Ingredient m_43917_(JsonElement json) {
        JsonArray values = new JsonArray();
        if (json.isJsonArray()) {
            values.addAll(json.getAsJsonArray());
        } else {
            values.add(json);
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement value : values) {
            JsonObject object = value.getAsJsonObject();
            if (object.has("tag")) {
                ResourceLocation tag = ResourceLocation.m_135820_(object.get("tag").getAsString());
                BuiltInRegistries.f_257033_.m_203431_(TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), tag))
                        .stream()
                        .flatMap(HolderSet.Named::m_203614_)
                        .map(Holder::m_203334_)
                        .forEach(item -> stacks.add(new ItemStack(item)));
            } else {
                ResourceLocation id = ResourceLocation.m_135820_(object.get("item").getAsString());
                if (id == null || !BuiltInRegistries.f_257033_.m_7804_(id)) {
                    throw new JsonSyntaxException("Unknown item '" + object.get("item").getAsString() + "'");
                }
                stacks.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(id)));
            }
        }
        return new Ingredient(stacks);
    }

    public ItemStack[] m_43908_() {
        return stacks.toArray(ItemStack[]::new);
    }
}
