/*
 * Runs the iSpy plug-in end to end against the Server from the stubs folder. enable writes a
 * config.yml into a fresh plugins folder, captures System.out and loads target/classes. Tests then
 * feed action lines to server.handle and compare the console text and the lines of logs.yml. Each
 * test must call enable before the helpers, since it sets folder and plugin, and restoreConsole
 * puts System.out back afterwards. log and last replay their actions and then reread the whole
 * file, so their results hold every line written since enable.
 */
package com.garvadex.ispy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ISpyTest {
    /**
     * The quoted DATE pattern prints the literal now, so lines do not depend on the clock; JOIN
     * places Steve at 10.5 64 -3.2, which is logged as block 10 64 -4 after flooring.
     */
    static final String DATE = "DateFormat: \"'now'\"\n", JOIN = "join Steve 127.0.0.2 world 10.5 64 -3.2", ISPY = "\u00A78[\u00A7eiSpy\u00A78] \u00A7f";
    /**
     * One line for each logged action other than join and quit; the book's - title makes an
     * unsigned book with no title.
     */
    static final String[] ACTIONS = {"chat Steve a", "command Steve /a", "break Steve STONE 1 2 3", "place Steve STONE 1 2 3",
            "book Steve - a", "anvil Steve STONE a"};
    @TempDir
    File plugins;
    File folder;
    final Server server = new Server();
    final ByteArrayOutputStream console = new ByteArrayOutputStream();
    final PrintStream out = System.out;
    JavaPlugin plugin;

    @AfterEach
    void restoreConsole() {
        System.setOut(out);
    }

    // Loads the plug-in from target/classes as the stand-in server does, over this config.yml, capturing the console.
    void enable(String config) throws Exception {
        folder = new File(plugins, "iSpy");
        folder.mkdir();
        Files.write(new File(folder, "config.yml").toPath(), config.getBytes("UTF-8"));
        // Redirected before loading so the enable messages are captured; autoflush pushes each
        // println into the buffer.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        // loadPlugin names the data folder after the name in plugin.yml, so the config written
        // above is read only if that name is iSpy.
        plugin = server.loadPlugin(new File("target/classes"), plugins);
    }

    String console() throws Exception {
        return console.toString("UTF-8").trim();
    }

    List<String> log(String... actions) throws Exception {
        for (String action : actions)
            server.handle(action);
        return Files.readAllLines(new File(folder, "logs.yml").toPath());
    }

    String last(String... actions) throws Exception {
        List<String> lines = log(actions);
        return lines.get(lines.size() - 1);
    }

    @Test
    void enableAnnouncesEachModuleAndWritesTheDefaults() throws Exception {
        enable(DATE);
        for (String module : new String[] {"Chat", "Command", "Connections", "BlockEdit", "BookEdit", "AnvilRename"})
            assertTrue(console().contains(ISPY + "The \u00A7e" + module + " \u00A7fmodule has been enabled!"), module);
        assertTrue(console().endsWith("The plugin has been enabled!"));
        assertTrue(log().isEmpty());
        String config = new String(Files.readAllBytes(new File(folder, "config.yml").toPath()), "UTF-8");
        // The saved file keeps the test's now and gains the default AnvilRename format, so the
        // defaults were merged in.
        assertTrue(config.contains("now") && config.contains("AnvilRename: '[{date}] [Anvil]"), config);
    }

    @Test
    void moduleSwitchedOffIsNotRegistered() throws Exception {
        enable(DATE + "Modules:\n  Chat: false\n");
        assertFalse(console().contains("Chat \u00A7f"));
        // Only the join line is logged, because the chat listener was never registered.
        assertEquals(1, log(JOIN, "chat Steve hello").size());
    }

    @Test
    void chat() throws Exception {
        enable(DATE);
        assertEquals("[now] [Chat] Steve (127.0.0.2) in world at 10 64 -4: hello", last(JOIN, "chat Steve hello"));
    }

    @Test
    void command() throws Exception {
        enable(DATE);
        assertEquals("[now] [Command] Steve (127.0.0.2) in world at 10 64 -4: /home bed", last(JOIN, "command Steve /home bed"));
    }

    @Test
    void joinAndQuit() throws Exception {
        enable(DATE);
        assertEquals(Arrays.asList("[now] [Join] Steve (127.0.0.2) in world at 10 64 -4",
                "[now] [Quit] Steve (127.0.0.2) in world at 10 64 -4"), log(JOIN, "quit Steve"));
    }

    @Test
    void blockBreakAndPlace() throws Exception {
        enable(DATE);
        // subList(1, 3) skips the join line; the break and place lines end with the block's own
        // coordinates, after the player's position.
        assertEquals(Arrays.asList("[now] [Break] Steve in world at 10 64 -4 broke STONE at 11 63 -4",
                "[now] [Place] Steve in world at 10 64 -4 placed DIRT at 1 2 3"), log(JOIN, "break Steve STONE 11 63 -4", "place Steve DIRT 1 2 3").subList(1, 3));
    }

    @Test
    void bookEdit() throws Exception {
        enable(DATE);
        assertEquals("[now] [Book] Steve saved Diary (2 pages): [one, two]", last(JOIN, "book Steve Diary one|two"));
        // The Java text holds a backslash-n, which handle turns into a newline, and a real
        // carriage return; the expected line shows both as the two-character escapes \n and \r.
        assertEquals("[now] [Book] Steve saved Diary (1 pages): [a\\nb\\rc]", last("book Steve Diary a\\nb\rc"));
    }

    @Test
    void anvilRename() throws Exception {
        enable(DATE);
        assertEquals("[now] [Anvil] Steve in world at 10 64 -4 renamed DIAMOND_SWORD to Excalibur", last(JOIN, "anvil Steve DIAMOND_SWORD Excalibur"));
    }

    @Test
    void disable() throws Exception {
        enable(DATE);
        plugin.onDisable();
        assertTrue(console().endsWith(ISPY + "The plugin has been disabled!"));
    }

    @Test
    void cancelledEventsAreNotLogged() throws Exception {
        enable(DATE);
        server.handle(JOIN);
        for (String action : ACTIONS)
            server.handle("cancelled " + action);
        // Each action is fired already cancelled, so only the join line may remain.
        assertEquals(1, log().size());
    }

    @Test
    void dateFollowsDateFormatAndTimeZone() throws Exception {
        // XXX prints the zone offset, so at GMT+05:00 each date reads +05:00 inside the format's
        // brackets.
        enable("DateFormat: XXX\nTimeZone: GMT+05:00\n");
        server.handle(JOIN);
        for (String line : log(ACTIONS))
            assertTrue(line.startsWith("[+05:00] "), line);
        assertTrue(last("quit Steve").startsWith("[+05:00] "));
    }

    @Test
    void savelogRecreatesTheLogAndAppends() throws Exception {
        enable(DATE);
        log(JOIN);
        for (File file : folder.listFiles())
            file.delete();
        folder.delete();
        // After the data folder is deleted, the next chats must recreate it and logs.yml, which
        // then holds just these 2 lines.
        assertEquals(2, log("chat Steve a", "chat Steve b").size());
    }

    @Test
    void anvilIgnoresOtherClicks() throws Exception {
        enable(DATE);
        Player steve = new Player("Steve", new Location(new World("world"), 0, 0, 0), new InetSocketAddress(0));
        ItemStack renamed = new ItemStack(Material.STONE, new ItemMeta("a"));
        // Each click misses one condition: raw slot 0, an inventory that is not an anvil, or an
        // item without a display name.
        for (InventoryClickEvent click : Arrays.asList(new InventoryClickEvent(steve, new AnvilInventory() {}, 0, renamed),
                new InventoryClickEvent(steve, new Inventory() {}, 2, renamed),
                new InventoryClickEvent(steve, new AnvilInventory() {}, 2, new ItemStack(Material.STONE, new ItemMeta(null)))))
            server.getPluginManager().callEvent(click);
        assertTrue(log().isEmpty());
    }
}
