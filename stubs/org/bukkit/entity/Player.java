// Bukkit API stand-in, see README.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {

    private final String name;
    /**
     * 36 plain slots; Bukkit's player inventory adds armour and off-hand slots.
     */
    private final Inventory inventory = new Inventory(null, 36, null);
    // Null while no window is open.
    private InventoryView view;

    public Player(String name) {
        this.name = name;
    }

    // Derived from the name, so a restart finds the same file.
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        return view = new InventoryView(inv, this);
    }

    public void closeInventory() {
        InventoryView old = view;
        view = null;
        if (old != null) Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(old));
    }
}
