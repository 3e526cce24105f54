// Host code (console client): input lines for the module switches and settings, set as the HTML UI
// sets them (through the mod's UI bridge, which also saves the config).
package host.console;

import static host.console.ConsoleClient.line;
import static host.console.ConsoleClient.print;

import com.google.gson.*;
import java.util.Arrays;
import net.melvilia.Beacon;

final class ModuleLines {
    private ModuleLines() {}

    /** Sends one UI request; prints the bridge's error when it refuses it. */
    private static boolean request(JsonObject request) {
        JsonObject response = JsonParser.parseString(Beacon.getInstance().getWebUiBridge().dispatchJson(request.toString())).getAsJsonObject();
        if (response.get("ok").getAsBoolean()) return true;
        print("[module] error: " + response.get("error").getAsString());
        return false;
    }

    private static void enabled(String module, boolean enabled) {
        JsonObject request = new JsonObject();
        request.addProperty("type", "module.enabled");
        request.addProperty("module", module);
        request.addProperty("enabled", enabled);
        var m = Beacon.getInstance().getModuleManager().getByName(module);
        if (request(request) && m != null) print("[module] " + m.getName() + (m.isEnabled() ? " enabled" : " disabled"));
    }

    static void register() {
        line("enable", "enable <module> - switch a module on", a -> enabled(String.join(" ", a), true));
        line("disable", "disable <module> - switch a module off", a -> enabled(String.join(" ", a), false));
        line("set", "set <module> <setting> <value> - set a module setting (true/false, a number, an option name, a key code)", a -> {
            // The module is the longest run of leading words that names one ("AFK Fisher Delay 5").
            int words = Math.max(1, a.length - 2);
            while (words > 1 && Beacon.getInstance().getModuleManager().getByName(String.join(" ", Arrays.copyOf(a, words))) == null) words--;
            String module = String.join(" ", Arrays.copyOf(a, words));
            JsonObject request = new JsonObject();
            request.addProperty("type", "setting.set");
            request.addProperty("module", module);
            request.addProperty("setting", String.join(" ", Arrays.copyOfRange(a, words, a.length - 1)));
            // Lenient JSON: true/false and numbers keep their type, any other word is a string.
            request.add("value", JsonParser.parseString(a[a.length - 1]));
            if (request(request)) print("[module] " + module + " " + request.get("setting").getAsString() + " = " + a[a.length - 1]);
        });
    }
}
