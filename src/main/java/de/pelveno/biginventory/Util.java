/*
 * Builds a one-arrow stack with the given display name; the meta has to be written back with
 * setItemMeta, since getItemMeta hands out a copy.
 */
package de.pelveno.biginventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Util {

    public static ItemStack arrow(String name) {
        ItemStack arrow = new ItemStack(Material.ARROW);
        ItemMeta meta = arrow.getItemMeta();
        meta.setDisplayName(name);
        arrow.setItemMeta(meta);
        return arrow;
    }
}
