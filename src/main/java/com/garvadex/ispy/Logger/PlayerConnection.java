/*
 * Logs players joining and leaving the server, each as one line. The line is filled from the
 * Formats.Connection or Formats.Disconnection template with the player, a timestamp from
 * DateFormat and TimeZone, the world, the floored block position and the IP, then appended through
 * Core.savelog. Neither handler checks for cancellation, since Bukkit's join and quit events
 * cannot be cancelled.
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
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerConnection implements Listener {
    /**
     * The plugin whose config provides both templates and whose savelog writes the lines.
     */
    private Core plugin;

    public PlayerConnection(Core plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void playerConnect(PlayerJoinEvent event) {
        Date now = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(plugin.getConfig().getString("DateFormat"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone(plugin.getConfig().getString("TimeZone")));
        Player player = event.getPlayer();
        // At join time this is where the player appears in the world; a player spawning at x =
        // 12.5 is logged with {x} = 12.
        Location ploc = player.getLocation();
        String world = ploc.getWorld().getName();
        int x = ploc.getBlockX(), y = ploc.getBlockY(), z = ploc.getBlockZ();
        String PlayerIP = player.getAddress().getAddress().toString().replace("/", "");
        plugin.savelog(plugin.getConfig().getString("Formats.Connection")
                .replace("{player}", event.getPlayer().getName())
                .replace("{date}", dateFormatter.format(now))
                .replace("{world}", world)
                .replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)).replace("{z}", String.valueOf(z))
                .replace("{ip}", PlayerIP));
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void playerDisconnect(PlayerQuitEvent event) {
        Date now = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(plugin.getConfig().getString("DateFormat"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone(plugin.getConfig().getString("TimeZone")));
        Player player = event.getPlayer();
        // On quit the player object can still be reached, so the position logged is where the
        // player stood on leaving.
        Location ploc = player.getLocation();
        String world = ploc.getWorld().getName();
        int x = ploc.getBlockX(), y = ploc.getBlockY(), z = ploc.getBlockZ();
        // The address is formatted the same way as on join, with the slash from
        // InetAddress.toString() removed.
        String PlayerIP = player.getAddress().getAddress().toString().replace("/", "");
        plugin.savelog(plugin.getConfig().getString("Formats.Disconnection")
                .replace("{player}", event.getPlayer().getName())
                .replace("{date}", dateFormatter.format(now))
                .replace("{world}", world)
                .replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)).replace("{z}", String.valueOf(z))
                .replace("{ip}", PlayerIP));
    }
}
