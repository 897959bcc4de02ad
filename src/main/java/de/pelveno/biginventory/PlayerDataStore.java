/*
 * Keeps each player's items in memory as one flat list, where page p covers indexes p*52 to
 * p*52+51, along with their current page, and stores both in players/<uuid>.yml under the data
 * folder. Accessors load lazily through ensureLoaded, which does nothing until init has set the
 * plugin. commitPage writes one page back into the list, and save and saveAll write YAML, skipping
 * ids whose file failed to read.
 */
package de.pelveno.biginventory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerDataStore {

    // RAM-Cache
    private static final Map<UUID, List<ItemStack>> DATA = new HashMap<>();
    /**
     * Holds each player's current page, which the listener uses to work out prev/next targets and
     * which is saved to the file.
     */
    private static final Map<UUID, Integer> PAGE = new HashMap<>();
    /**
     * Lists ids already read from disk or found to have no file; ensureLoaded skips these.
     */
    private static final Set<UUID> LOADED = new HashSet<>();
    // Ids whose file failed to read; save leaves that file as it is.
    private static final Set<UUID> FAILED = new HashSet<>();

    private static JavaPlugin plugin;

    public static List<ItemStack> getItems(UUID id) {
        ensureLoaded(id);
        // The default empty list covers a missing file, and also the case where plugin is null and
        // nothing was loaded.
        return DATA.computeIfAbsent(id, k -> new ArrayList<>());
    }

    public static void init(JavaPlugin pl) {
        plugin = pl;
        if (!plugin.getDataFolder().exists()) plugin.getDataFolder().mkdirs();
        File players = new File(plugin.getDataFolder(), "players");
        if (!players.exists()) players.mkdirs();
    }

    public static void ensureLoaded(UUID id) {
        // Before init nothing is read, and callers work on empty in-memory lists.
        if (plugin == null) return;
        if (LOADED.contains(id)) return;

        load(id);
    }

    public static int getPage(UUID id) {
        return PAGE.getOrDefault(id, 0);
    }

    public static void setPage(UUID id, int page) {
        PAGE.put(id, page);
    }

    public static int getMaxPage(UUID id) {
        int size = getItems(id).size();
        // Highest page with content, plus an empty one after a full last page: 0 or 51 entries
        // give 0, 52 or 53 give 1.
        return Math.max(0, size / 52);
    }

    public static void commitPage(UUID id, int page, ItemStack[] pageContents) {
        ensureLoaded(id);

        List<ItemStack> items = getItems(id);
        // For example, page 2 with 60 stored items gives start 104, so the list is padded with
        // nulls to 156 and entries 104 to 155 are overwritten.
        int start = page * 52;

        while (items.size() < start + 52) items.add(null);

        for (int i = 0; i < 52; i++) {
            ItemStack s = pageContents[i];
            // Stores clones, so later changes to the view's stacks do not alter stored items, and
            // empty stacks become null.
            items.set(start + i, s == null || s.isEmpty() ? null : s.clone());
        }

        // After the last page is emptied the list shrinks, so getMaxPage stops counting that page.
        trimTrailingNulls(items);
    }

    // ---------- Storage ----------

    public static void save(UUID id) {
        if (plugin == null) return;
        // Loads first so that saving an unloaded id does not overwrite its file with an empty
        // list.
        ensureLoaded(id);
        if (FAILED.contains(id)) return;

        File f = playerFile(id);

        YamlConfiguration cfg = new YamlConfiguration();
        cfg.set("page", getPage(id));
        cfg.set("items", getItems(id));

        try {
            cfg.save(f);
        } catch (Exception e) {
            // The error is only logged, and the data stays in memory for a later save.
            plugin.getLogger().warning("Konnte BigInventory-Daten nicht speichern für " + id + ": " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    public static void load(UUID id) {
        if (plugin == null) return;

        File f = playerFile(id);
        if (!f.exists()) {
            LOADED.add(id);
            return;
        }

        try {
            YamlConfiguration cfg = YamlConfiguration.loadConfiguration(f);

            PAGE.put(id, cfg.getInt("page", 0));

            // The cast is unchecked, so a non-item entry throws in the loop below and is handled
            // by the catch.
            List<ItemStack> raw = (List<ItemStack>) cfg.getList("items", new ArrayList<>());
            List<ItemStack> list = new ArrayList<>();
            if (raw != null) {
                for (ItemStack s : raw) {
                    list.add(s == null || s.isEmpty() ? null : s.clone());
                }
            }
            DATA.put(id, list);

        } catch (Exception e) {
            plugin.getLogger().warning("Konnte BigInventory-Daten nicht laden für " + id + ": " + e.getMessage());
            // On read errors the player starts with an empty list, which is not saved.
            DATA.put(id, new ArrayList<>());
            FAILED.add(id);
        }

        // Also reached after a failed read, so ensureLoaded does not try that file again.
        LOADED.add(id);
    }

    public static void saveAll() {
        if (plugin == null) return;
        // Iterates a copy of the keys so the saves cannot disturb the loop, and only ids that have
        // an in-memory list are saved.
        for (UUID id : new HashSet<>(DATA.keySet())) {
            save(id);
        }
    }

    private static void trimTrailingNulls(List<ItemStack> items) {
        // Removes null or empty entries from the end until the first real item, while gaps inside
        // the list stay so that slot positions are kept.
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemStack s = items.get(i);
            if (s == null || s.isEmpty()) items.remove(i);
            else break;
        }
    }

    private static File playerFile(UUID id) {
        File players = new File(plugin.getDataFolder(), "players");
        return new File(players, id + ".yml");
    }
}
