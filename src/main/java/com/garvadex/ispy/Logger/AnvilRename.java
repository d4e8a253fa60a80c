/*
 * Records anvil renames: for each uncancelled click on raw slot 2 of an anvil inventory whose item
 * has a display name, it fills the Formats.AnvilRename template from the plugin config and passes
 * the line to plugin.savelog. The template gets the player's name, a timestamp in the configured
 * DateFormat and TimeZone, the player's world and block coordinates, the item type and the new
 * name.
 */
package com.garvadex.ispy.Logger;

import com.garvadex.ispy.Core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Logs an item taken renamed out of an anvil.
 */
public class AnvilRename implements Listener {
    private Core plugin;

    public AnvilRename(Core plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR runs after every other priority, so the isCancelled check sees the outcome of all
     * earlier handlers.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void anvilRename(InventoryClickEvent event) {
        if (event.isCancelled())
            return;
        ItemStack item = event.getCurrentItem();
        // Raw slot 2 is the anvil's result slot; an item without a display name was not renamed.
        if (!(event.getInventory() instanceof AnvilInventory) || event.getRawSlot() != 2
                || item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName())
            return;
        Date now = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(plugin.getConfig().getString("DateFormat"));
        // The pattern and zone are read from the config on every click, and TimeZone.getTimeZone
        // falls back to GMT for an ID it does not know.
        dateFormatter.setTimeZone(TimeZone.getTimeZone(plugin.getConfig().getString("TimeZone")));
        Player player = (Player) event.getWhoClicked();
        Location ploc = player.getLocation();
        String world = ploc.getWorld().getName();
        // Coordinates are floored to the block, so a player at x 10.5 and z -3.2 logs as 10 and
        // -4.
        int x = ploc.getBlockX(), y = ploc.getBlockY(), z = ploc.getBlockZ();
        // {name} is replaced last, so placeholders typed into the new name stay as they are.
        plugin.savelog(plugin.getConfig().getString("Formats.AnvilRename")
                .replace("{player}", player.getName())
                .replace("{date}", dateFormatter.format(now))
                .replace("{world}", world)
                .replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)).replace("{z}", String.valueOf(z))
                .replace("{item}", String.valueOf(item.getType()))
                .replace("{name}", item.getItemMeta().getDisplayName()));
    }
}
