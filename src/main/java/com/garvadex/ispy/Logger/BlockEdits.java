/*
 * Records each block a player breaks or places as one line in the plugin's log. Both handlers run
 * at MONITOR priority and skip events that another listener cancelled. Each one fills its
 * configured template (Formats.BlockBreak or Formats.BlockPlace) with the player name, a timestamp
 * built from the DateFormat and TimeZone settings, the world, the player's own block position, and
 * the edited block's position and type. The finished line goes to Core.savelog, which appends it
 * to logs.yml.
 */
package com.garvadex.ispy.Logger;

import com.garvadex.ispy.Core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockEdits implements Listener {
    /**
     * Supplies the config templates and the savelog writer; it is set once, in the constructor.
     */
    private Core plugin;

    public BlockEdits(Core plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void blockBroken(BlockBreakEvent event) {
        // MONITOR handlers run after all other priorities, so the cancelled flag is final here and
        // a cancelled break is never logged.
        if (event.isCancelled())
            return;
        Date now = new Date();
        // A new formatter is built for each event, so edits to DateFormat and TimeZone take
        // effect; an unknown zone ID makes TimeZone fall back to GMT.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(plugin.getConfig().getString("DateFormat"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone(plugin.getConfig().getString("TimeZone")));
        Player player = event.getPlayer();
        Location ploc = player.getLocation();
        String world = ploc.getWorld().getName();
        Block block = event.getBlock();
        int BlockX = block.getX();
        int BlockY = block.getY();
        int BlockZ = block.getZ();
        // The player's position is floored to whole blocks, so standing at x = -3.7 gives {x} =
        // -4; the {block-x} values are the edited block's own coordinates and can differ.
        int x = ploc.getBlockX(), y = ploc.getBlockY(), z = ploc.getBlockZ();
        // Each replace swaps every literal occurrence of its placeholder, and {block} becomes the
        // material name, for example STONE.
        plugin.savelog(plugin.getConfig().getString("Formats.BlockBreak")
                .replace("{player}", event.getPlayer().getName())
                .replace("{date}", dateFormatter.format(now))
                .replace("{world}", world)
                .replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)).replace("{z}", String.valueOf(z))
                .replace("{block-x}", String.valueOf(BlockX)).replace("{block-y}", String.valueOf(BlockY)).replace("{block-z}", String.valueOf(BlockZ))
                .replace("{block}", String.valueOf(block.getType())));
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void blockPlaced(BlockPlaceEvent event) {
        // Placements that another listener cancelled are skipped, under the same rule as for
        // breaks.
        if (event.isCancelled())
            return;
        Date now = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(plugin.getConfig().getString("DateFormat"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone(plugin.getConfig().getString("TimeZone")));
        Player player = event.getPlayer();
        Location ploc = player.getLocation();
        String world = ploc.getWorld().getName();
        Block block = event.getBlock();
        int BlockX = block.getX();
        int BlockY = block.getY();
        int BlockZ = block.getZ();
        int x = ploc.getBlockX(), y = ploc.getBlockY(), z = ploc.getBlockZ();
        // Uses the Formats.BlockPlace template, where {block} is the block as placed.
        plugin.savelog(plugin.getConfig().getString("Formats.BlockPlace")
                .replace("{player}", event.getPlayer().getName())
                .replace("{date}", dateFormatter.format(now))
                .replace("{world}", world)
                .replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)).replace("{z}", String.valueOf(z))
                .replace("{block-x}", String.valueOf(BlockX)).replace("{block-y}", String.valueOf(BlockY)).replace("{block-z}", String.valueOf(BlockZ))
                .replace("{block}", String.valueOf(block.getType())));
    }
}
