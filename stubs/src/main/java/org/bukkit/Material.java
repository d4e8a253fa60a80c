// Stand-in for the Bukkit API: a few block and item names.
package org.bukkit;

public enum Material {
    STONE, DIRT, OAK_LOG, OAK_PLANKS, DIAMOND_SWORD, WRITABLE_BOOK
}
