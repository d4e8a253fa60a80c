/*
 * Logs each book edit a player saves. It fills the Formats.BookEdit template with the player, a
 * timestamp from DateFormat and TimeZone, and the new book's title, page count and full page text,
 * then appends the line through Core.savelog.
 */
package com.garvadex.ispy.Logger;

import com.garvadex.ispy.Core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEditBookEvent;

public class BookLogging implements Listener {
    private Core plugin;

    public BookLogging(Core plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void bookEdit(PlayerEditBookEvent event) {
        // Runs at MONITOR priority, so a book edit that another listener cancelled is left out of
        // the log.
        if (event.isCancelled())
            return;
        Date now = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(plugin.getConfig().getString("DateFormat"));
        dateFormatter.setTimeZone(TimeZone.getTimeZone(plugin.getConfig().getString("TimeZone")));
        Player player = event.getPlayer();
        // The title and pages come from the new meta, which is the book as it will be after the
        // edit; a null title is written as the text null.
        String bookTitle = event.getNewBookMeta().getTitle();
        Integer bookPagesAmount = event.getNewBookMeta().getPageCount();
        // The list prints as "[page one, page two]". Line breaks inside a page are written as \r
        // and \n, so each edit stays on one log line.
        List<String> bookPageContent = event.getNewBookMeta().getPages();
        plugin.savelog(plugin.getConfig().getString("Formats.BookEdit")
                .replace("{player}", player.getName())
                .replace("{date}", dateFormatter.format(now))
                .replace("{booktitle}", String.valueOf(bookTitle))
                .replace("{pages}", String.valueOf(bookPagesAmount))
                .replace("{content}", String.valueOf(bookPageContent).replace("\r", "\\r").replace("\n", "\\n")));
    }
}
