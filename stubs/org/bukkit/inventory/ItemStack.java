// Bukkit API stand-in, see README.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private String displayName;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean isEmpty() {
        return amount <= 0;
    }

    public boolean isSimilar(ItemStack other) {
        // Compares only type and display name; Bukkit's isSimilar compares all item meta.
        return type == other.type && Objects.equals(displayName, other.displayName);
    }

    public ItemMeta getItemMeta() {
        ItemMeta meta = new ItemMeta();
        meta.setDisplayName(displayName);
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
        return true;
    }

    @Override
    public ItemStack clone() {
        return deserialize(serialize());
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if (displayName != null) map.put("name", displayName);
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> map) {
        // A missing amount fails here; Bukkit's deserialize defaults it to 1.
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        stack.displayName = (String) map.get("name");
        return stack;
    }

    @Override
    public String toString() {
        return amount + " " + type + (displayName == null ? "" : " " + displayName);
    }
}
