// Bukkit API stand-in, see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

    private File dataFolder;
    private Logger logger;

    // Called by the loader in Bukkit.
    public final void init(String name, File pluginsFolder) {
        dataFolder = new File(pluginsFolder, name);
        // Loggers are shared by name across loads; Bukkit makes a PluginLogger per plugin.
        logger = Logger.getLogger(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
