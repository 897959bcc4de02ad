/*
 * Connects the plugin lifecycle to the paged storage. Enabling sets up the data store before the
 * listener is registered, and disabling saves every cached player. A command from a player opens
 * page 0, and other senders get no response.
 */
package de.pelveno.biginventory;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BigInventoryPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        PlayerDataStore.init(this);

        Bukkit.getPluginManager().registerEvents(new InventoryListener(), this);
    }

    @Override
    public void onDisable() {
        PlayerDataStore.saveAll();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player p) {
            InventoryPageManager.openPage(p, 0);
            return true;
        }
        return true;
    }
}
