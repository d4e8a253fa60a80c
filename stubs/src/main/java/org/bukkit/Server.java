// Stand-in for the Bukkit server: loads a plug-in jar and turns typed lines into player events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Loads the jar (or classes folder) as a real server would, into pluginsFolder/<name>, and enables it.
    public JavaPlugin loadPlugin(File jar, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        Map<?, ?> description;
        // A jar without plugin.yml fails here with a NullPointerException, while Bukkit's loader
        // reports an invalid description.
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        pluginsFolder.mkdirs();
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        // No onLoad call comes before onEnable, unlike a Bukkit server.
        plugin.onEnable();
        return plugin;
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null)
            throw new IllegalArgumentException("no such player");
        return player;
    }

    private Event event(String[] words) throws Exception {
        switch (words[0]) {
        case "join":
            String[] w = words[1].split(" ");
            return new PlayerJoinEvent(new Player(w[0], new Location(new World(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                    Double.parseDouble(w[5])), new InetSocketAddress(InetAddress.getByName(w[1]), 25565)));
        case "quit":
            return new PlayerQuitEvent(player(words[1]));
        }
        String[] rest = words[1].split(" ", 2);
        Player player = player(rest[0]);
        switch (words[0]) {
        case "chat":
            return new AsyncPlayerChatEvent(player, rest[1]);
        case "command":
            return new PlayerCommandPreprocessEvent(player, rest[1]);
        case "book":
            String[] book = rest[1].split(" ", 2);
            return new PlayerEditBookEvent(player, new BookMeta(book[0].equals("-") ? null : book[0], Arrays.asList(book[1].replace("\\n", "\n").split("\\|"))));
        case "anvil":
            String[] item = rest[1].split(" ", 2);
            return new InventoryClickEvent(player, new AnvilInventory() {}, 2, new ItemStack(Material.valueOf(item[0]), new ItemMeta(item[1])));
        }
        String[] w = rest[1].split(" ");
        Block block = new Block(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Material.valueOf(w[0]));
        switch (words[0]) {
        case "break":
            return new BlockBreakEvent(block, player);
        case "place":
            return new BlockPlaceEvent(block, player);
        }
        throw new IllegalArgumentException("unknown action");
    }

    // One player action a line; "cancelled " before it fires the event already cancelled.
    public void handle(String line) {
        boolean cancelled = line.startsWith("cancelled ");
        Event event;
        try {
            event = event((cancelled ? line.substring(10) : line).trim().split(" ", 2));
            if (cancelled)
                event.getClass().getMethod("setCancelled", boolean.class).invoke(event, true);
        } catch (Exception e) {
            System.out.println("Cannot read the line \"" + line + "\": " + e);
            return;
        }
        // Every event, chat included, is dispatched on the calling thread, while Bukkit normally
        // fires player chat asynchronously.
        pluginManager.callEvent(event);
        // The player becomes known here only after the join handlers run, while a Bukkit server
        // already counts them online during PlayerJoinEvent.
        if (event instanceof PlayerJoinEvent)
            players.put(((PlayerJoinEvent) event).getPlayer().getName(), ((PlayerJoinEvent) event).getPlayer());
        if (event instanceof PlayerQuitEvent)
            players.remove(((PlayerQuitEvent) event).getPlayer().getName());
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.loadPlugin(new File(args[0]), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;)
            server.handle(line);
        plugin.onDisable();
    }
}
