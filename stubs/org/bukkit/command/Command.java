// Bukkit API stand-in, see README.
package org.bukkit.command;

/**
 * Empty, unlike Bukkit's Command.
 */
public class Command {
}
