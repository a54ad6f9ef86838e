/*
 * Marks the mod entry class under the id jei_malum and shares its id and logger; the constructor
 * does no work.
 */
package org.hp.jei_malum;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod("jei_malum")
public class Jei_malum
{
    public static final String MODID = "jei_malum";

    public static final Logger LOGGER = LogUtils.getLogger();

    public Jei_malum()
    {
    }

}
