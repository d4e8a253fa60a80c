// Stand-in for the Bukkit API: a few block and item names.
package org.bukkit;

public enum Material {
    STONE, DIRT, GRASS_BLOCK, OAK_LOG, OAK_PLANKS, COBBLESTONE, DIAMOND_ORE, TNT, DIAMOND_SWORD, IRON_PICKAXE, WRITABLE_BOOK, NAME_TAG
}
