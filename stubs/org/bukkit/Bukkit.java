// Bukkit API stand-in, see README.
package org.bukkit;

import java.io.File;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Also the server's part: loading, commands, shutdown.
public final class Bukkit {

    private static PluginManager pluginManager;
    private static JavaPlugin plugin;
    private static Map<?, ?> commands;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        // No size check here; Bukkit requires a chest size that is a multiple of 9, up to 54.
        return new Inventory(holder, size, title);
    }

    // Enables plugin.yml's main class, with its data in <pluginsFolder>/<name>.
    public static JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
        Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        pluginManager = new PluginManager();
        commands = (Map<?, ?>) yml.get("commands");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init((String) yml.get("name"), pluginsFolder);
        plugin.onEnable();
        return plugin;
    }

    // False for a command that plugin.yml does not declare, or when the plug-in asks for the usage.
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        // The whole line is the label and no arguments are passed; Bukkit splits a command line at
        // spaces.
        return commands.containsKey(commandLine) && plugin.onCommand(sender, new Command(), commandLine, new String[0]);
    }

    public static void shutdown() {
        plugin.onDisable();
    }
}
