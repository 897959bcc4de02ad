/*
 * Handles events in views whose holder is a BigInventoryHolder. Each view shows one 52-slot page
 * of the owner's stored items, with navigation in raw slots 45 and 53. Before a page change or a
 * close, commitFromInventory copies the page slots back into PlayerDataStore, because openPage
 * builds each new view from the store and not from the open view. Page changes go through a static
 * per-player cooldown map. Shift-clicks from the lower inventory are routed only into page slots,
 * and closing or quitting writes the data to disk.
 */
package de.pelveno.biginventory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {

    /**
     * Opens within 120 ms of the same player's last accepted open are dropped. For example, a
     * second arrow click 80 ms later does nothing, while one 130 ms later opens the page.
     */
    private static final long OPEN_COOLDOWN_MS = 120L;
    /**
     * Stores the last accepted open time per player UUID. It is static, so every listener instance
     * shares it, and it is updated only when an open goes ahead.
     */
    private static final Map<UUID, Long> LAST_OPEN = new HashMap<>();

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getInventory().getHolder() instanceof BigInventoryHolder holder)) return;

        Player p = (Player) e.getWhoClicked();
        UUID id = holder.getOwner();

        // Raw slots 0 to 53 are the 54-slot top view, and higher values belong to the player's
        // inventory below, which is what the shift-click branch relies on.
        int slot = e.getRawSlot();

        // Navigation blockieren
        if (slot == 45 || slot == 53) e.setCancelled(true);

        // Prev
        if (slot == 45) {
            e.setCancelled(true);
            // Commits first because openPage rebuilds the view from the store, so changes made on
            // this page would otherwise be dropped.
            commitFromInventory(e.getInventory(), holder);
            // From page 0 the target is -1, and openPage clamps it back to 0, so clicking a slot
            // without an arrow just reopens the same page if the cooldown allows it.
            openWithCooldown(p, PlayerDataStore.getPage(id) - 1);
            return;
        }

        // Next
        if (slot == 53) {
            e.setCancelled(true);
            commitFromInventory(e.getInventory(), holder);
            // On the last page the target max + 1 is clamped back to max by openPage.
            openWithCooldown(p, PlayerDataStore.getPage(id) + 1);
            return;
        }

        // Shift-Insert aus dem Spielerinventar basiert auf "erste freie Page-Slots"
        if (e.isShiftClick()) {
            // Shift-clicks inside the top view are not handled here and keep the default
            // behaviour.
            if (slot < e.getView().getTopInventory().getSize()) return;

            ItemStack moving = e.getCurrentItem();
            if (moving == null || moving.isEmpty()) return;

            e.setCancelled(true);

            Inventory top = e.getView().getTopInventory();
            // Works on a clone, so the source slot changes only through setCurrentItem below, with
            // whatever did not fit.
            ItemStack remaining = moveIntoPageSlots(top, moving.clone());

            // If everything fitted, the source slot is emptied; otherwise it keeps the leftover
            // amount.
            if (remaining == null || remaining.isEmpty()) e.setCurrentItem(null);
            else e.setCurrentItem(remaining);
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent e) {
        if (!(e.getInventory().getHolder() instanceof BigInventoryHolder)) return;
        // A drag that touches either navigation slot is cancelled as a whole, and drags that touch
        // neither are left alone.
        for (int rawSlot : e.getRawSlots()) {
            if (rawSlot == 45 || rawSlot == 53) {
                e.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (!(e.getInventory().getHolder() instanceof BigInventoryHolder holder)) return;

        // Commits and then writes the owner's file, so the closed page reaches disk and not just
        // memory.
        commitFromInventory(e.getInventory(), holder);
        PlayerDataStore.save(holder.getOwner());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        UUID id = e.getPlayer().getUniqueId();
        // Runs even if no page was ever opened; save loads first when needed, then writes the page
        // and items, creating the file if none existed.
        PlayerDataStore.save(id);
    }

    // -------- helpers --------

    private void commitFromInventory(Inventory inv, BigInventoryHolder holder) {
        // Index i of the array maps to PAGE_SLOTS[i], and its length of 52 matches the page size
        // in PlayerDataStore (start = page * 52).
        ItemStack[] contents = new ItemStack[52];
        for (int i = 0; i < 52; i++) {
            int slot = SlotLayout.PAGE_SLOTS[i];
            contents[i] = inv.getItem(slot);
        }
        // Uses the page stored in the holder when the view was built, not the store's current
        // page, so the contents go back to the page that was shown.
        PlayerDataStore.commitPage(holder.getOwner(), holder.getPage(), contents);
    }

    private void openWithCooldown(Player p, int targetPage) {
        long now = System.currentTimeMillis();
        Long last = LAST_OPEN.get(p.getUniqueId());
        if (last != null && (now - last) < OPEN_COOLDOWN_MS) return;
        LAST_OPEN.put(p.getUniqueId(), now);

        InventoryPageManager.openPage(p, targetPage);
    }

    /**
     * Tops up similar, non-full stacks in page-slot order, then fills empty page slots with up to
     * one max stack each. It returns null when everything fitted, or else the reduced stack. For
     * example, 40 stone with one slot holding 50 of a max of 64 moves 14 there and puts 26 in the
     * first empty slot.
     */
    private ItemStack moveIntoPageSlots(Inventory top, ItemStack stack) {
        // merge in existing page slots
        for (int i = 0; i < 52; i++) {
            int slot = SlotLayout.PAGE_SLOTS[i];
            ItemStack existing = top.getItem(slot);
            if (existing == null || existing.isEmpty()) continue;

            if (existing.isSimilar(stack)) {
                int max = existing.getMaxStackSize();
                int space = max - existing.getAmount();
                if (space <= 0) continue;

                int move = Math.min(space, stack.getAmount());
                existing.setAmount(existing.getAmount() + move);
                stack.setAmount(stack.getAmount() - move);

                // The existing stack was changed in place, and it is written back so the view
                // holds the new amount.
                top.setItem(slot, existing);
                if (stack.getAmount() <= 0) return null;
            }
        }

        // place in empty page slots
        for (int i = 0; i < 52; i++) {
            int slot = SlotLayout.PAGE_SLOTS[i];
            ItemStack existing = top.getItem(slot);
            if (existing != null && !existing.isEmpty()) continue;

            int max = stack.getMaxStackSize();
            int move = Math.min(max, stack.getAmount());
            // Places a copy so the original stack can keep shrinking for later slots.
            ItemStack placed = stack.clone();
            placed.setAmount(move);
            top.setItem(slot, placed);

            stack.setAmount(stack.getAmount() - move);
            if (stack.getAmount() <= 0) return null;
        }

        return stack;
    }
}
