// Bukkit API stand-in, see README.
package org.bukkit;

public enum Material {
    /**
     * Bukkit's Material has far more constants.
     */
    ARROW(64), STONE(64);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}
