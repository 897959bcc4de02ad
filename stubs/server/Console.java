// Server stand-in, see README: a console that drives the plug-in.
package server;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {

    public static void main(String[] args) throws Exception {
        Bukkit.loadPlugin(new File("plugins"));
        Map<String, Player> players = new HashMap<>();
        Scanner in = new Scanner(System.in);
        String[] w;
        while (in.hasNextLine() && !(w = in.nextLine().trim().split(" +"))[0].equals("stop")) {
            // A name joins on first mention with no join event; a server fires PlayerJoinEvent.
            Player p = w.length < 2 || w[1].equals("console") ? null : players.computeIfAbsent(w[1], Player::new);
            try {
                switch (w[0]) {
                    case "give" -> p.getInventory().setItem(Integer.parseInt(w[2]),
                            new ItemStack(Material.valueOf(w[3]), Integer.parseInt(w[4])));
                    case "cmd" -> {
                        if (!Bukkit.dispatchCommand(p != null ? p : new CommandSender() {}, w[2])) System.out.println("Unknown command or usage");
                    }
                    case "click", "shift" -> click(p, Integer.parseInt(w[2]), w[0].equals("shift"));
                    case "drag" -> System.out.println(dragCancelled(p,
                            Arrays.stream(w, 2, w.length).map(Integer::valueOf).toArray(Integer[]::new)) ? "drag cancelled" : "drag allowed");
                    case "close" -> p.closeInventory();
                    case "quit" -> quit(players.remove(w[1]));
                }
            } catch (RuntimeException e) {
                System.out.println("Not done: " + e);
            }
            if (p == null) continue;
            if (p.getOpenInventory() != null) print(p.getOpenInventory().getTitle(), p.getOpenInventory().getTopInventory());
            print(w[1], p.getInventory());
        }
        Bukkit.shutdown();
    }

    public static InventoryClickEvent click(Player p, int rawSlot, boolean shift) {
        return fire(new InventoryClickEvent(p.getOpenInventory(), rawSlot, shift));
    }

    public static boolean dragCancelled(Player p, Integer... rawSlots) {
        return fire(new InventoryDragEvent(p.getOpenInventory(), Set.of(rawSlots))).isCancelled();
    }

    // As on a server, a player who leaves has the window closed first.
    public static void quit(Player p) {
        p.closeInventory();
        fire(new PlayerQuitEvent(p));
    }

    /**
     * Only listeners act on the event; nothing carries out an uncancelled click or drag
     * afterwards, as a server would.
     */
    private static <E> E fire(E event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private static void print(String title, Inventory inv) {
        System.out.println("[" + title + "]");
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null) System.out.println("  " + i + ": " + inv.getItem(i));
        }
    }
}
