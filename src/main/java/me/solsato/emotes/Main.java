/*
 * Turns each key in the config's Emotes section into its own chat command, and handles the emotes
 * admin command. On enable, the default config is written if missing, then start reaches the
 * server's command map by reflection and registers a CommandSeen per key. Running an emote fills
 * its template's %player% and %target% and sends it to both players, unless the target is on the
 * Ignore list. The emotes command toggles that list, reloads config and commands, or prints a
 * clickable list of eight emotes per page.
 */
package me.solsato.emotes;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Order matters here: the config file must exist before start reads the Emotes section from
	 * it.
	 */
	public void onEnable(){
		new BlockListener(this);
		File file = new File(this.getDataFolder(), "config.yml");
		
		if (!file.exists()){
			saveDefaultConfig();
		}
		this.start();
		
	}
	
	public void start(){
  	  //Register a command for every configured emote through the server's command map
  	  Field bukkitCommandMap = null;
		try {
			// Reads the commandMap field declared on the server's implementation class by
			// reflection, then makes it accessible so its value can be fetched.
			bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
		} catch (NoSuchFieldException e1) { e1.printStackTrace(); } catch (SecurityException e1) { e1.printStackTrace(); }
		bukkitCommandMap.setAccessible(true);
		CommandMap commandMap = null;
		try {
			commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
		} catch (IllegalArgumentException e1) { e1.printStackTrace(); } catch (IllegalAccessException e1) { e1.printStackTrace(); }
			
		// Only top-level keys are taken, and each is used as both the command name and its
		// fallback prefix, so an emote wave is also reachable as wave:wave; calling start again,
		// as reload does, registers the keys again.
		for(String key : this.getConfig().getConfigurationSection("Emotes").getKeys(false)){
			commandMap.register(key, new CommandSeen(key));
		}

	}

	
	/**
	 * Reads the enclosing plugin's config on every run, so a reload changes the templates and the
	 * ignore list without building new command objects.
	 */
	public class CommandSeen extends Command {

		public CommandSeen(String name){
			super(name);
		}

		public boolean execute(CommandSender sender, String commandLabel, String[] args){
			if (args.length == 0){
				sender.sendMessage("§c/" + getName() + " <player>");
				return true;
			}
			Player target = Bukkit.getServer().getPlayer(args[0]);
			if (target == null){
				sender.sendMessage("§c" + args[0] + " is not online");
			}
			else if (getConfig().getStringList("Ignore").contains(target.getName())){
				sender.sendMessage("§c" + target.getName() + " ignores all emotes");
			}
			else {
				// The template is looked up by this command's own name; for sender Alpha and
				// target Beta, "%player% waves at %target%" becomes "Alpha waves at Beta", and
				// both players receive it.
				String message = getConfig().getConfigurationSection("Emotes").getString(getName())
						.replace("%player%", sender.getName()).replace("%target%", target.getName());
				target.sendMessage(message);
				sender.sendMessage(message);
			}
			return true;
		}
	}
	
	public void onDisable(){
		
	}
	
	/**
	 * Ignore entries are player names, and the list is written back and saved to disk on every
	 * change; the caller checks membership first, since add does not skip duplicates.
	 */
	public void addIgnore(String name){
		List<String> ignore = getConfig().getStringList("Ignore");
		ignore.add(name);
		getConfig().set("Ignore", ignore);
		saveConfig();
	}
	
	/**
	 * List.remove(Object) drops only the first matching name.
	 */
	public void remIgnore(String name){
		List<String> ignore = getConfig().getStringList("Ignore");
		ignore.remove(name);
		getConfig().set("Ignore", ignore);
		saveConfig();
	}
	
		public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
			// Subcommands are tested by separate ifs, so an argument that matches none of them
			// sends nothing.
			if(cmd.getName().equalsIgnoreCase("emotes")) {
				if (args.length == 0){
					// With no arguments the command re-dispatches itself as emotes page, which
					// then shows page 1.
					Bukkit.getServer().dispatchCommand(sender, "emotes page");
				}
				else {
					if(args[0].equalsIgnoreCase("reload")) {
						if(sender.hasPermission("emotes.admin")) {
							this.reloadConfig();
							// start runs after the reload so that newly added emote keys get
							// commands.
							this.start();
							sender.sendMessage("§8[§6E§3motes§6+§8] §7has been reloaded.");
						}
						else {
							sender.sendMessage("You don't have perms");
						} 
					} 
					if (args[0].equalsIgnoreCase("ignore")){
						if(sender.hasPermission("emotes.ignore")) {
							List<String> ignore = getConfig().getStringList("Ignore");
							// Toggles the sender's entry: a listed sender is removed, and anyone
							// else is added.
							if(ignore.contains(sender.getName())) {
								this.remIgnore(sender.getName());
								sender.sendMessage("§8You §6accept §8all emotes");
							}
							else {
								this.addIgnore(sender.getName());
								sender.sendMessage("§8You have §4Ignored §8all emotes");
							}
						}else {
							sender.sendMessage("You don't have perms to ignore");
						}
					}
					
					if (args[0].equalsIgnoreCase("page")){
						int amount = getConfig().getConfigurationSection("Emotes").getKeys(false).size();
						// Dividing by 8.0 keeps the fraction so the page count rounds up: 20
						// emotes give ceil(2.5) = 3 pages, and no emotes give 0.
						int highestpage = (int) Math.ceil(amount/8.0);
						int pagenumber = 1;
						if (args.length != 1){
							// A non-numeric page becomes 0, which the range check below rejects.
							try { pagenumber = Integer.parseInt(args[1]); } catch (NumberFormatException e) { pagenumber = 0; }
						}
						
						FancyMessage header = new FancyMessage("").then("§2======================")
								.then("§8[§6E§3motes§6+§8]")
								.tooltip("§2Plugin made by §6§lE§3§lxample§6§lD§3§lev"+" \n§2Version" + " " + "1.2.2")
								.then("§2=======================");
								// The header is sent before the page is validated, so a page that
								// doesn't exist still shows it.
								header.send(sender);
						
						HashMap<Integer, String> list = new HashMap<Integer, String>();
						int num = 1;
						if (highestpage >= pagenumber && pagenumber >= 1) {
							// Emotes are numbered from 1 in the order the keys are returned.
							for (String key : getConfig().getConfigurationSection("Emotes").getKeys(false)) {
								list.put(num, key);
								num++;
							}
						}
						else {
							sender.sendMessage("That page doesn't exist");
							return true;
						}
						
						for(Integer key : list.keySet()) {
							// Page p shows numbers 8p-7 through 8p, so page 2 shows 9 to 16.
							if (pagenumber * 8 >= key && pagenumber * 8 - 7 <= key){
							num++;
							FancyMessage message = new FancyMessage("")
									.then("§2|| ")
									.then("§6/" +list.get(key)+" §3<player>")
									.tooltip("§3Click to set " + "§6" + list.get(key))
									.suggest("/" + list.get(key) + " ");
							message.send(sender);
							}
						}
						// An arrow gets a click command only when the page it points to exists: a
						// single page has none, page 1 gets only Next, the last page only
						// Previous, and middle pages both.
						if (highestpage == 1) {
							FancyMessage footer = new FancyMessage("").then("§2=================")
									.then("§8<< Previous ").color(ChatColor.WHITE).tooltip("§8Previous Page")
									.then("§2||").then(" §8Next >>").tooltip("§8Next Page").then("§2==================");
									footer.send(sender);
						}
						else if (pagenumber == 1) {
							FancyMessage footer = new FancyMessage("").then("§2=================")
									.then("§8<< Previous ").color(ChatColor.WHITE).tooltip("§8Previous Page")
									.then("§2||").then(" §6Next >>").tooltip("§6Next Page").command("/emotes page 2").then("§2==================");
									footer.send(sender);
						}
						else if (pagenumber == highestpage) {
							FancyMessage footer = new FancyMessage("").then("§2=================")
									.then("§6<< Previous ").tooltip("§6Previous Page").command("/emotes page " + (pagenumber-1))
									.then("§2||").then(" §8Next >>").color(ChatColor.WHITE).tooltip("§8Next Page").then("§2==================");
									footer.send(sender);
						}
						else {
							FancyMessage footer = new FancyMessage("").then("§2=================")
									.then("§6<< Previous ").tooltip("§6Previous Page").command("/emotes page " + (pagenumber-1))
									.then("§2||").then(" §6Next >>").tooltip("§6Next Page").command("/emotes page "+(pagenumber+1)).then("§2==================");
									footer.send(sender);
						}
					}
				}
			}
			return true;
		}
	}
