/*
 * Writes each chat message that was not cancelled as one log line from the Formats.Chat template.
 * It fills in the sender, a timestamp from DateFormat and TimeZone, the world, the floored block
 * position, the sender's IP and the message, then hands the line to Core.savelog.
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
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatLogger implements Listener {
    private Core plugin;

    public ChatLogger(Core plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void playerChat(AsyncPlayerChatEvent event) {
        // MONITOR priority means other listeners have already had their chance to cancel, and
        // cancelled messages are skipped.
        if (event.isCancelled())
            return;
        Date now = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(plugin.getConfig().getString("DateFormat"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone(plugin.getConfig().getString("TimeZone")));
        Player player = event.getPlayer();
        Location ploc = player.getLocation();
        String world = ploc.getWorld().getName();
        int x = ploc.getBlockX(), y = ploc.getBlockY(), z = ploc.getBlockZ();
        // InetAddress.toString() has the form host/address, with an empty host when none is known,
        // so removing the slash leaves just the address text.
        String PlayerIP = player.getAddress().getAddress().toString().replace("/", "");
        String message = event.getMessage();
        // {message} goes in last, so placeholders typed into it stay as they are.
        plugin.savelog(plugin.getConfig().getString("Formats.Chat")
                .replace("{player}", event.getPlayer().getName())
                .replace("{date}", dateFormatter.format(now))
                .replace("{world}", world)
                .replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y)).replace("{z}", String.valueOf(z))
                .replace("{ip}", PlayerIP)
                .replace("{message}", message));
    }
}
