package com.garvadex.ispy;

import com.garvadex.ispy.Logger.AnvilRename;
import com.garvadex.ispy.Logger.BlockEdits;
import com.garvadex.ispy.Logger.BookLogging;
import com.garvadex.ispy.Logger.ChatLogger;
import com.garvadex.ispy.Logger.CommandLogger;
import com.garvadex.ispy.Logger.PlayerConnection;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. Only the listeners whose module switch is on are registered, and they all
 * append to one shared log file through savelog.
 */
public class Core extends JavaPlugin {
	/**
	 * Set in onEnable. createLogs and savelog reach the data folder through this field, so they
	 * rely on onEnable having run first.
	 */
	public static Plugin plugin = null;

	// On enable we register the logging modules that are switched on in the config
	@Override
	public void onEnable() {
		
		// This must come before createLogs below, which dereferences plugin.
		plugin = this;
		
		
		//Registering the Chat module if the modules config has it on
		if(this.getConfig().getBoolean("Modules.Chat")) {
			// Each listener gets this Core so it can read its format from the config and call
			// savelog. A missing or non-boolean switch reads as false, which leaves that module
			// off.
			this.getServer().getPluginManager().registerEvents(new ChatLogger(this), this);
			consoleLog("&8[&eiSpy&8] &fThe &eChat &fmodule has been enabled!");
		}
		//Registering the CommandLogger if the modules config has it on
		if(this.getConfig().getBoolean("Modules.Command")) {
			this.getServer().getPluginManager().registerEvents(new CommandLogger(this), this);
			consoleLog("&8[&eiSpy&8] &fThe &eCommand &fmodule has been enabled!");
		}
		//Registering the PlayerConnection if the modules config has it on
		if(this.getConfig().getBoolean("Modules.Connections")) {
			this.getServer().getPluginManager().registerEvents(new PlayerConnection(this), this);
			consoleLog("&8[&eiSpy&8] &fThe &eConnections &fmodule has been enabled!");
		}
		//Registering the BlockEdits if the modules config has it on
		if(this.getConfig().getBoolean("Modules.BlockEdit")) {
			this.getServer().getPluginManager().registerEvents(new BlockEdits(this), this);
			consoleLog("&8[&eiSpy&8] &fThe &eBlockEdit &fmodule has been enabled!");
		}
		//Registering the BookLogging if the modules config has it on
		if(this.getConfig().getBoolean("Modules.BookEdit")) {
			this.getServer().getPluginManager().registerEvents(new BookLogging(this), this);
			consoleLog("&8[&eiSpy&8] &fThe &eBookEdit &fmodule has been enabled!");
		}
		//Registering the AnvilRename if the modules config has it on
		if(this.getConfig().getBoolean("Modules.AnvilRename")) {
			this.getServer().getPluginManager().registerEvents(new AnvilRename(this), this);
			consoleLog("&8[&eiSpy&8] &fThe &eAnvilRename &fmodule has been enabled!");
		}
		
		//Creating the log file if it doesn't already exist
		createLogs();
		
		//Generating the config file if it doesn't exist.
		this.getConfig().options().copyDefaults(true);
		// This writes config.yml with the default keys merged in; values already set in the file
		// are kept.
		saveConfig();
		
		consoleLog("&8[&eiSpy&8] &fThe plugin has been enabled!");
	}
	
	// Logs when the plugin is disabled
	@Override
	public void onDisable() {
		consoleLog("&8[&eiSpy&8] &fThe plugin has been disabled!");
	}
	
	// Creates the logs file
	public void createLogs() {
		try {
			// mkdir creates only the last folder and its result is ignored; an existing folder is
			// left alone.
			File dataFolder = plugin.getDataFolder();
			if(!dataFolder.exists()) {
				dataFolder.mkdir();
			}
			
			// Despite the .yml name, this is a plain text file with one line appended per logged
			// event.
			File saveLogs = new File(plugin.getDataFolder(), "logs.yml");
			if(!saveLogs.exists()) {
				saveLogs.createNewFile();
			}
		} catch(IOException exception) {
			// A failure is only reported to the console; enabling carries on without the file.
			exception.printStackTrace();
			consoleLog("&8[&eiSpy&8] &fThere was an error executing createLogs() report this error!");
		}
	}
	
	//Writes the data to the log files
	public void savelog(String msg) {
		// The folder and file checks repeat here so logging still works if either is removed while
		// the server runs.
		try {
			File dataFolder = plugin.getDataFolder();
			if(!dataFolder.exists()) {
				dataFolder.mkdir();
			}
			
			File saveLogs = new File(plugin.getDataFolder(), "logs.yml");
			if(!saveLogs.exists()) {
				saveLogs.createNewFile();
			}
			
			// true opens in append mode. Each call opens, writes and closes the file, so every
			// line is on disk when savelog returns.
			FileWriter filewrite = new FileWriter(saveLogs, true);
			PrintWriter printwrite = new PrintWriter(filewrite);
			
			printwrite.println(msg);
			printwrite.flush();
			printwrite.close();
		} catch(IOException e) {
			e.printStackTrace();
			consoleLog("&8[&eiSpy&8] &fThere was an error executing saveLog() report this error!");
		}
	}
	
	// Used to send console messages
	public void consoleLog(String msg) {
		// Codes like "&8" and "&e" become colour codes, so "&8[&eiSpy&8]" shows a grey bracket
		// around a yellow "iSpy".
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
}
