/*
 * Builds and opens a fresh 54-slot view of one page. The page is clamped to 0..getMaxPage and
 * stored as current, then stored entries page*52 to page*52+51 are copied in as clones, so edits
 * reach storage only through a commit. Arrows appear only where another page exists.
 */
package de.pelveno.biginventory;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryPageManager {

    public static void openPage(Player player, int page) {
        UUID id = player.getUniqueId();
        PlayerDataStore.ensureLoaded(id);

        int max = PlayerDataStore.getMaxPage(id);
        if (page < 0) page = 0;
        if (page > max) page = max;

        PlayerDataStore.setPage(id, page);

        Inventory inv = Bukkit.createInventory(
                new BigInventoryHolder(id, page),
                54,
                "Inventar Seite " + (page + 1)
        );

        List<ItemStack> items = PlayerDataStore.getItems(id);
        int start = page * 52;
        // On a partial last page fewer entries are copied. For example, with 60 items page 1 has
        // start 52 and end 60, which fills PAGE_SLOTS[0] to [7].
        int end = Math.min(start + 52, items.size());

        int slotIndex = 0;
        for (int i = start; i < end; i++) {
            int slot = SlotLayout.PAGE_SLOTS[slotIndex++];
            ItemStack s = items.get(i);
            inv.setItem(slot, s == null || s.isEmpty() ? null : s.clone());
        }

        // Navigation
        if (page > 0) inv.setItem(45, Util.arrow("§e← Vorherige Seite"));
        if (page < max) inv.setItem(53, Util.arrow("§e→ Nächste Seite"));

        player.openInventory(inv);
    }
}
