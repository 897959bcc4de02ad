/*
 * Labels a window with its owner's UUID and a page number, so code handling that window can tell
 * whose list and which page it shows.
 */
package de.pelveno.biginventory;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

// Marks a window as a big inventory page: whose list, which page.
public class BigInventoryHolder implements InventoryHolder {

    private final UUID owner;
    private final int page;

    public BigInventoryHolder(UUID owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    public UUID getOwner() {
        return owner;
    }

    public int getPage() {
        return page;
    }

    /**
     * Callers always get null here, never the window.
     */
    @Override
    public Inventory getInventory() {
        // Only a marker.
        return null;
    }
}
