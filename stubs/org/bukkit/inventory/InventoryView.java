// Bukkit API stand-in, see README.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

    private final Inventory top;
    private final Player player;

    public InventoryView(Inventory top, Player player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return top.title;
    }

    public Inventory getInventory(int rawSlot) {
        return rawSlot < top.getSize() ? top : player.getInventory();
    }

    public int convertSlot(int rawSlot) {
        // Past the top, raw slots map straight on; Bukkit maps them to 9-35 first, hotbar 0-8
        // last.
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }
}
