// Bukkit API stand-in, see README.
package org.bukkit;

public enum Material {
    ARROW(64), STONE(64), ENDER_PEARL(16);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}
