/*
 * Runs the BigInventory plugin against the stubbed server: each test loads it into a fresh
 * temporary plugins folder, seeds PlayerDataStore's in-memory lists, then dispatches biginventory
 * and fires clicks, drags, closes, quits or a shutdown through Console. Results are read from the
 * open window's title and slots, or from the YAML file the plugin saves. store gives the i-th
 * entry i stones, so "45 STONE" in an assertion means entry 45.
 */
package de.pelveno.biginventory;

import static org.junit.jupiter.api.Assertions.*;
import static server.Console.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BigInventoryPluginTest {

    @TempDir
    File plugins;
    // New ids per test: PlayerDataStore's cache lives for the whole run.
    Player player = new Player(UUID.randomUUID().toString());
    Player other = new Player(UUID.randomUUID().toString());

    @BeforeEach
    void enable() throws Exception {
        Bukkit.loadPlugin(plugins);
    }

    @Test
    void enableMakesPlayersFolderAndRegistersListener() {
        assertTrue(new File(plugins, "BigInventory/players").isDirectory());
        open(player);
        player.closeInventory();
        // The file is written only on the close event, so its presence shows the listener was
        // registered on enable.
        assertTrue(file(player).exists());
    }

    @Test
    void commandOpensFirstPageForPlayersOnly() {
        store(player, 52);
        store(other, 51);
        open(player);
        // Entries skip slot 45, so entry 45 sits in 44 and entry 46 in 46; 52 entries already
        // bring the next arrow.
        assertEquals("Inventar Seite 1 [45 STONE, null, 46 STONE, 52 STONE, 1 ARROW §e→ Nächste Seite]",
                sees(player, 44, 45, 46, 52, 53));
        assertNull(open(other).getItem(53));
        // True: the console gets no usage text.
        assertTrue(Bukkit.dispatchCommand(new CommandSender() {}, "biginventory"));
    }

    @Test
    void arrowsPageWithinBoundsAndCooldown() throws Exception {
        store(player, 60);
        open(player);
        assertTrue(click(player, 53, false).isCancelled());
        Inventory second = top(player);
        assertEquals("Inventar Seite 2 [53 STONE, 1 ARROW §e← Vorherige Seite, null]", sees(player, 0, 45, 53));
        // Sent right after the page turn, so the cooldown drops it and the same window stays open.
        click(player, 45, false);
        assertSame(second, top(player));
        Thread.sleep(150);
        // Page 2 holds entries 53 to 60 and has no next arrow, so this click changes nothing.
        click(player, 53, false);
        assertEquals("Inventar Seite 2 []", sees(player));
        Thread.sleep(150);
        click(player, 45, false);
        Thread.sleep(150);
        // Page 1 has no back arrow, so this second back click changes nothing.
        click(player, 45, false);
        assertEquals("Inventar Seite 1 []", sees(player));
    }

    @Test
    void shiftClickMergesThenFillsEmptySlotsAndLeavesTheRest() {
        // With the 48 stones added next, 51 entries fill slots 0 to 51, so 52 is the only empty
        // page slot.
        PlayerDataStore.getItems(player.getUniqueId()).addAll(
                List.of(new ItemStack(Material.ARROW, 60), Util.arrow("Pfeil"), new ItemStack(Material.STONE, 5)));
        store(player, 48);
        open(player);
        player.getInventory().setItem(0, new ItemStack(Material.ARROW, 40));
        player.getInventory().setItem(1, new ItemStack(Material.ARROW, 40));
        // Raw 54 is player slot 0: 4 arrows top the 60-stack up to 64, the named arrow is not
        // similar, and the other 36 go into slot 52.
        click(player, 54, true);
        // Of slot 1's 40 arrows, 28 fill slot 52 to 64; no empty page slot is left, so 12 stay.
        click(player, 55, true);
        // A shift-click inside the window changes nothing.
        click(player, 2, true);
        assertEquals("Inventar Seite 1 [64 ARROW, 1 ARROW Pfeil, 5 STONE, 64 ARROW]", sees(player, 0, 1, 2, 52));
        assertEquals("null 12 ARROW", player.getInventory().getItem(0) + " " + player.getInventory().getItem(1));
    }

    @Test
    void dragOverArrowIsCancelled() {
        open(player);
        // Slots 45 and 53 are guarded even with no arrow in them; raw 60 lies in the player's own
        // inventory.
        assertTrue(dragCancelled(player, 10, 53));
        assertTrue(dragCancelled(player, 45));
        assertFalse(dragCancelled(player, 10, 60));
    }

    @Test
    void closeWritesBackAndDropsTrailingEmpties() {
        store(player, 53);
        open(player).setItem(5, null);
        click(player, 53, false);
        top(player).setItem(0, null);
        player.closeInventory();
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(file(player));
        List<?> items = saved.getList("items", null);
        // The inner gap at index 5 stays while the trailing null goes, so 53 entries shrink to 52;
        // page reads 1 after closing on Seite 2.
        assertEquals("1 52 [null, 52 STONE]", saved.getInt("page", 0) + " " + items.size() + " " + Arrays.asList(items.get(5), items.get(51)));
        assertNotNull(open(player).getItem(53));
    }

    @Test
    void quitSavesThePlayer() {
        store(player, 1);
        quit(player);
        assertEquals("[1 STONE]", savedItems(player));
    }

    @Test
    void disableSavesEveryPlayerInMemory() {
        store(player, 1);
        store(other, 2);
        // No window was opened, so only the disable hook can have written these files.
        Bukkit.shutdown();
        assertEquals("[1 STONE][1 STONE, 2 STONE]", savedItems(player) + savedItems(other));
    }

    @Test
    void firstOpenReadsTheFile() throws Exception {
        // The null entry checks that gaps survive reading; the other file is broken YAML.
        Files.writeString(file(player).toPath(), "items: [{type: ARROW, amount: 5, name: Pfeil}, null, {type: STONE, amount: 2}]");
        Files.writeString(file(other).toPath(), "items: [");
        List<String> warnings = new ArrayList<>();
        // The filter returns true, so records still get logged while their messages are collected.
        Bukkit.loadPlugin(plugins).getLogger().setFilter(r -> warnings.add(r.getMessage()));
        open(player);
        assertEquals("Inventar Seite 1 [5 ARROW Pfeil, null, 2 STONE]", sees(player, 0, 1, 2));
        assertNull(open(new Player("new")).getItem(0));
        assertNull(open(other).getItem(0));
        other.closeInventory();
        // The failed read left the file unchanged on close and logged exactly one warning.
        assertEquals("items: [", Files.readString(file(other).toPath()));
        assertEquals(1, warnings.size());
    }

    private static void store(Player p, int count) {
        for (int i = 1; i <= count; i++) PlayerDataStore.getItems(p.getUniqueId()).add(new ItemStack(Material.STONE, i));
    }

    private static Inventory open(Player p) {
        Bukkit.dispatchCommand(p, "biginventory");
        return top(p);
    }

    private static Inventory top(Player p) {
        return p.getOpenInventory().getTopInventory();
    }

    private static String sees(Player p, int... slots) {
        return p.getOpenInventory().getTitle() + " " + Arrays.stream(slots).mapToObj(top(p)::getItem).toList();
    }

    private File file(Player p) {
        return new File(plugins, "BigInventory/players/" + p.getUniqueId() + ".yml");
    }

    private String savedItems(Player p) {
        return YamlConfiguration.loadConfiguration(file(p)).getList("items", null).toString();
    }
}
