// Stand-in for the Fanciful library: it builds Minecraft's JSON chat text with Gson.
package mkremins.fanciful;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FancyMessage {

	private final JsonArray parts = new JsonArray();
	private JsonObject latest;

	public FancyMessage(String text){
		then(text);
	}

	public FancyMessage then(String text){
		parts.add(latest = new JsonObject());
		latest.addProperty("text", text);
		return this;
	}

	public FancyMessage color(ChatColor color){
		latest.addProperty("color", color.name().toLowerCase());
		return this;
	}

	public FancyMessage tooltip(String text){
		return event("hoverEvent", "show_text", text);
	}

	public FancyMessage command(String command){
		return event("clickEvent", "run_command", command);
	}

	public FancyMessage suggest(String command){
		return event("clickEvent", "suggest_command", command);
	}

	private FancyMessage event(String name, String action, String value){
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		latest.add(name, event);
		return this;
	}

	public void send(CommandSender sender){
		// The JSON text itself reaches sendMessage here, whereas Fanciful sends players a raw JSON
		// chat message and other senders plain legacy text.
		sender.sendMessage(parts.toString());
	}
}
