// Bukkit API stand-in, see README.
package org.bukkit.inventory;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    /**
     * Bukkit keeps the title on the view, not the inventory.
     */
    final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
