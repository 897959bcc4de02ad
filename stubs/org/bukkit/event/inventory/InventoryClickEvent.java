// Bukkit API stand-in, see README.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {

    private final int rawSlot;
    private final boolean shiftClick;

    /**
     * No item moves unless a listener moves it; a server moves items for any uncancelled click.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot, boolean shiftClick) {
        super(view);
        this.rawSlot = rawSlot;
        this.shiftClick = shiftClick;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public ItemStack getCurrentItem() {
        return getView().getInventory(rawSlot).getItem(getView().convertSlot(rawSlot));
    }

    public void setCurrentItem(ItemStack item) {
        getView().getInventory(rawSlot).setItem(getView().convertSlot(rawSlot), item);
    }
}
