/*
 * Turns JSON request strings from the HTML renderer into changes to modules, settings,
 * preferences, macros and first-run flags, and turns current state back into JSON. dispatchJson
 * parses the request, reads its string "type" and routes it through dispatch to a handler;
 * handlers that change persisted values write BeaconConfig static fields and then call
 * BeaconConfig.save(). The response is built after the handler runs, so any snapshot it embeds
 * already shows the change. The validation helpers throw IllegalArgumentException, whose message
 * becomes the response's error text. Both dispatch and snapshot fetch the module manager from
 * Beacon on every call and fail with IllegalStateException while it is still null.
 */
package net.melvilia.webui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.melvilia.Beacon;
import net.melvilia.config.BeaconConfig;
import net.melvilia.gui.v2.BeaconLauncher;
import net.melvilia.macro.BeaconMacro;
import net.melvilia.module.Module;
import net.melvilia.module.ModuleManager;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.DoubleSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.melvilia.module.setting.KeybindSetting;
import net.melvilia.module.setting.Setting;
import net.melvilia.modules.utility.CommandMacros;
import net.melvilia.onboarding.IntroMusic;
import net.melvilia.onboarding.Onboarding;
import net.melvilia.utils.KeyNames;
import net.melvilia.utils.ModuleIds;
import net.melvilia.utils.UiPreferences;

/**
 * Versioned JSON contract between the HTML renderer and Beacon state.
 *
 * <p>Every UI request is validated and applied here; most requests are
 * answered with a fresh state snapshot.</p>
 */
public final class WebUiBridge {

	/** Version of the request/response contract reported in snapshots. */
	public static final int API_VERSION = 1;

	/** Delay before the onboarding overlay closes after completion. */
	private static final int ONBOARDING_CLOSE_TICKS = 50;

	private static final Gson GSON = new GsonBuilder()
		.disableHtmlEscaping()
		.create();

	/**
	 * Only used to look up the module manager on each request, so a manager that appears after
	 * this bridge is built is still found.
	 */
	private final Beacon beacon;

	public WebUiBridge(Beacon beacon) {
		// Fails at construction rather than on the first request if no Beacon is given.
		this.beacon = Objects.requireNonNull(beacon, "beacon");
	}

	/** Returns the current semantic Beacon UI state. */
	public String snapshotJson() {
		// Returns the bare state object, without the ok/error wrapper that dispatchJson adds.
		return GSON.toJson(snapshot());
	}

	/**
	 * Applies one request and returns a response with an ok flag, an error
	 * message on failure and, for most successful requests, a fresh snapshot.
	 */
	public String dispatchJson(String rawRequest) {
		// Every runtime failure becomes a response string, so the renderer always gets JSON back.
		// Malformed JSON makes Gson throw JsonSyntaxException, which is neither of the first two
		// types, so it reaches the logged generic branch.
		try {
			if (rawRequest == null || rawRequest.isBlank()) {
				throw new IllegalArgumentException("Request is empty");
			}
			JsonElement parsed = JsonParser.parseString(rawRequest);
			if (!parsed.isJsonObject()) throw new IllegalArgumentException("Request must be an object");
			JsonObject request = parsed.getAsJsonObject();
			// The type must be a JSON string; for example {"type":5} yields the error "type must
			// be a string".
			String type = requiredString(request, "type");
			dispatch(request, type);
			// needsSnapshot is called only after dispatch returns, so the snapshot includes the
			// effect of the request.
			return response(true, null, needsSnapshot(type));
		} catch (IllegalArgumentException | IllegalStateException exception) {
			// Validation and not-ready errors pass their message straight to the renderer and
			// never include a snapshot.
			return response(false, exception.getMessage(), false);
		} catch (RuntimeException exception) {
			// Any other failure is logged with its stack trace, and the renderer only sees a fixed
			// message.
			Beacon.LOGGER.error("[Beacon] HTML UI bridge request failed", exception);
			return response(false, "Could not apply UI request; see latest.log", false);
		}
	}

	/**
	 * Which branches save differs: state.get, intro-start, intro-end, onboarding.launcher and
	 * macros.replaceAll do not call BeaconConfig.save() here.
	 */
	private void dispatch(JsonObject request, String type) {
		switch (type) {
			case "state.get" -> {
				// The caller will receive a fresh snapshot after success.
			}
			case "module.toggle" -> {
				Module module = requireModule(request);
				module.toggle();
				BeaconConfig.save();
			}
			case "module.enabled" -> {
				Module module = requireModule(request);
				// requiredBoolean rejects the string "true" or the number 1; only a JSON boolean
				// is accepted.
				if (requiredBoolean(request, "enabled")) module.enable(); else module.disable();
				BeaconConfig.save();
			}
			case "module.favorite" -> {
				Module module = requireModule(request);
				// Favourites are keyed by the module's display name, not by the slug id the
				// snapshot sends.
				BeaconConfig.setFavorite(module.getName(), requiredBoolean(request, "favorite"));
				BeaconConfig.save();
			}
			case "module.reset" -> {
				Module module = requireModule(request);
				// Every setting goes back to its default and the module is then disabled, so a
				// reset module is always left off.
				for (Setting<?> setting : module.getSettings()) setting.reset();
				module.disable();
				BeaconConfig.save();
			}
			case "module.action" -> {
				// The save runs only if the action was declared and reported success; otherwise
				// runModuleAction has already thrown.
				runModuleAction(requireModule(request), requiredString(request, "action"));
				BeaconConfig.save();
			}
			case "setting.set" -> {
				setSetting(requireModule(request), requiredString(request, "setting"),
					requiredValue(request, "value"));
				BeaconConfig.save();
			}
			case "preferences.set" -> {
				setPreference(requiredString(request, "name"), requiredBoolean(request, "value"));
				BeaconConfig.save();
			}
			case "ui.theme.set" -> {
				// Only keys present in the request are changed. A present but non-string value
				// reaches the sanitizer as an empty string.
				if (request.has("theme")) {
					BeaconConfig.uiTheme = UiPreferences.sanitizeTheme(optionalString(request, "theme", ""));
				}
				if (request.has("accent")) {
					BeaconConfig.accent = UiPreferences.sanitizeAccent(optionalString(request, "accent", ""));
				}
				BeaconConfig.save();
			}
			case "gui.keybind.set" -> {
				// intValue truncates, so 65.9 becomes 65. The accepted range is -1 to 512
				// inclusive.
				int key = numberValue(requiredValue(request, "value"), "value").intValue();
				if (key < -1 || key > 512) {
					throw new IllegalArgumentException("Unsupported GUI key code: " + key);
				}
				BeaconConfig.guiKey = key;
				BeaconConfig.save();
			}
			case "onboarding.intro-start" -> IntroMusic.silence();
			case "onboarding.intro-end" -> IntroMusic.release();
			case "onboarding.intro-seen" -> {
				BeaconConfig.introSeen = true;
				BeaconConfig.save();
			}
			case "onboarding.launcher" -> parkLauncher(request);
			case "onboarding.complete" -> completeOnboarding(request);
			case "onboarding.reset" -> {
				// Clear the first-run flags so setup runs again on the next launch.
				BeaconConfig.onboardingSeen = false;
				BeaconConfig.introSeen = false;
				BeaconConfig.save();
				Beacon.LOGGER.info("[Beacon] First-run setup reset; it will run again on the next launch");
			}
			// Validation and storage are delegated to replaceMacros; no config save is called from
			// this branch.
			case "macros.replaceAll" -> replaceMacros(requiredArray(request, "macros"));
			// Unknown types throw before any state changes, so the response carries only the
			// error.
			default -> throw new IllegalArgumentException("Unknown UI request: " + type);
		}
	}

	/**
	 * Built from scratch on every call. Modules keep the order of manager.getModules(), and
	 * guiKeyLabel is derived from guiKey through KeyNames.format.
	 */
	private JsonObject snapshot() {
		JsonObject state = new JsonObject();
		state.addProperty("apiVersion", API_VERSION);
		state.addProperty("version", Beacon.VERSION);
		state.addProperty("htmlRendererAvailable", WebUiScreens.hasHtmlRenderer());
		JsonArray modules = new JsonArray();
		ModuleManager manager = moduleManager();
		for (Module module : manager.getModules()) modules.add(moduleJson(manager, module));
		state.add("modules", modules);
		JsonObject preferences = new JsonObject();
		preferences.addProperty("chatAutocomplete", BeaconConfig.chatAutocomplete);
		preferences.addProperty("guiKey", BeaconConfig.guiKey);
		preferences.addProperty("guiKeyLabel", KeyNames.format(BeaconConfig.guiKey));
		preferences.addProperty("autoLoadOnJoin", BeaconConfig.autoLoadOnJoin);
		preferences.addProperty("checkForUpdates", BeaconConfig.checkForUpdates);
		preferences.addProperty("soundEffects", BeaconConfig.soundEffects);
		preferences.addProperty("soundVolume", BeaconConfig.soundVolume);
		preferences.addProperty("accent", BeaconConfig.accent);
		preferences.addProperty("uiTheme", BeaconConfig.uiTheme);
		preferences.addProperty("onboardingSeen", BeaconConfig.onboardingSeen);
		preferences.addProperty("introSeen", BeaconConfig.introSeen);
		state.add("preferences", preferences);
		JsonArray favorites = new JsonArray();
		for (String favorite : BeaconConfig.getFavoriteList()) {
			favorites.add(favorite);
		}
		state.add("favorites", favorites);
		// Macros come from the CommandMacros module rather than from BeaconConfig.
		state.add("macros", macrosJson(manager));
		return state;
	}

	private JsonObject moduleJson(ModuleManager manager, Module module) {
		JsonObject value = new JsonObject();
		// The id is the slug of the display name, the same form that requireModule accepts through
		// ModuleIds.matches.
		value.addProperty("id", stableId(module.getName()));
		value.addProperty("name", module.getName());
		value.addProperty("description", module.getDescription());
		value.addProperty("category", module.getCategory().getName());
		value.addProperty("owner", manager.ownerOf(module));
		value.addProperty("enabled", module.isEnabled());
		value.addProperty("favorite", BeaconConfig.isFavorite(module.getName()));
		JsonArray settings = new JsonArray();
		for (Setting<?> setting : module.getSettings()) settings.add(settingJson(setting));
		value.add("settings", settings);
		value.add("actions", moduleActionsJson(module));
		return value;
	}

	/**
	 * Modules that are not WebUiActionProvider get an empty array, so every module entry carries
	 * an actions array.
	 */
	private JsonArray moduleActionsJson(Module module) {
		JsonArray actions = new JsonArray();
		if (module instanceof WebUiActionProvider provider) {
			for (WebUiModuleAction action : provider.webUiActions()) {
				JsonObject value = new JsonObject();
				value.addProperty("id", action.id());
				value.addProperty("label", action.label());
				value.addProperty("description", action.description());
				value.addProperty("destructive", action.destructive());
				actions.add(value);
			}
		}
		return actions;
	}

	/**
	 * The first matching instanceof branch decides the type tag and which extra fields appear;
	 * integer settings always report a step of 1.
	 */
	private JsonObject settingJson(Setting<?> setting) {
		JsonObject value = new JsonObject();
		value.addProperty("id", stableId(setting.getName()));
		value.addProperty("name", setting.getName());
		value.addProperty("description", setting.getDescription());
		value.addProperty("visible", setting.isVisible());
		if (setting instanceof BooleanSetting booleanSetting) {
			value.addProperty("type", "boolean");
			value.addProperty("value", booleanSetting.get());
			value.addProperty("default", booleanSetting.getDefault());
		} else if (setting instanceof IntSetting intSetting) {
			value.addProperty("type", "integer");
			value.addProperty("value", intSetting.get());
			value.addProperty("default", intSetting.getDefault());
			value.addProperty("min", intSetting.getMin());
			value.addProperty("max", intSetting.getMax());
			value.addProperty("step", 1);
		} else if (setting instanceof DoubleSetting doubleSetting) {
			value.addProperty("type", "decimal");
			value.addProperty("value", doubleSetting.get());
			value.addProperty("default", doubleSetting.getDefault());
			value.addProperty("min", doubleSetting.getMin());
			value.addProperty("max", doubleSetting.getMax());
			value.addProperty("step", doubleSetting.getStep());
		} else if (setting instanceof KeybindSetting keybind) {
			value.addProperty("type", "keybind");
			value.addProperty("value", keybind.get());
			value.addProperty("default", keybind.getDefault());
			value.addProperty("label", KeyNames.format(keybind.get()));
		} else if (setting instanceof EnumSetting<?> enumSetting) {
			value.addProperty("type", "enum");
			// Enum values travel as constant names, and setEnum later matches them ignoring case.
			value.addProperty("value", enumSetting.get().name());
			value.addProperty("default", enumSetting.getDefault().name());
			JsonArray choices = new JsonArray();
			for (Enum<?> choice : enumSetting.getValues()) {
				JsonObject option = new JsonObject();
				option.addProperty("value", choice.name());
				option.addProperty("label", enumLabel(choice));
				choices.add(option);
			}
			value.add("choices", choices);
		} else {
			// Setting types outside the chain are sent with a null value, and setSetting rejects
			// writes to them.
			value.addProperty("type", "unsupported");
			value.add("value", JsonNull.INSTANCE);
		}
		return value;
	}

	private JsonArray macrosJson(ModuleManager manager) {
		JsonArray array = new JsonArray();
		// A missing macros module produces an empty list here, whereas replaceMacros treats the
		// same case as an error.
		CommandMacros macros = manager.getByClass(CommandMacros.class);
		if (macros == null) return array;
		for (BeaconMacro macro : macros.macros()) {
			JsonObject value = new JsonObject();
			value.addProperty("id", stableId(macro.name));
			value.addProperty("name", macro.name);
			value.addProperty("key", macro.key);
			value.addProperty("keyLabel", KeyNames.format(macro.key));
			value.addProperty("mouseButton", macro.mouseButton);
			value.addProperty("stepDelayTicks", macro.stepDelayTicks);
			JsonArray messages = new JsonArray();
			for (String message : macro.messages) messages.add(message);
			value.add("messages", messages);
			array.add(value);
		}
		return array;
	}

	/**
	 * Each setting type accepts only its matching JSON type: integers and keybinds truncate
	 * numbers (3.7 becomes 3), decimals go through setSnapped, and enums take a name string.
	 */
	private void setSetting(Module module, String settingName, JsonElement rawValue) {
		Setting<?> setting = findSetting(module, settingName);
		if (setting instanceof BooleanSetting booleanSetting) {
			booleanSetting.set(booleanValue(rawValue, settingName));
		} else if (setting instanceof IntSetting intSetting) {
			intSetting.set(numberValue(rawValue, settingName).intValue());
		} else if (setting instanceof DoubleSetting doubleSetting) {
			doubleSetting.setSnapped(numberValue(rawValue, settingName).doubleValue());
		} else if (setting instanceof KeybindSetting keybind) {
			keybind.set(numberValue(rawValue, settingName).intValue());
		} else if (setting instanceof EnumSetting<?> enumSetting) {
			setEnum(enumSetting, stringValue(rawValue, settingName));
		} else {
			throw new IllegalArgumentException("Unsupported setting type: " + setting.getName());
		}
	}

	/**
	 * The raw cast is needed because a value cannot be passed to set on an EnumSetting<?>; the
	 * unchecked warning is suppressed for that cast.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static void setEnum(EnumSetting<?> setting, String requested) {
		for (Enum choice : setting.getValues()) {
			// The match ignores case, so "fast" selects FAST. If no constant matches, the setting
			// is left unchanged and the method throws.
			if (choice.name().equalsIgnoreCase(requested)) {
				((EnumSetting) setting).set(choice);
				return;
			}
		}
		throw new IllegalArgumentException("Unknown option for " + setting.getName());
	}

	/**
	 * Only these four boolean preferences can be written here; guiKey, theme, accent and volume
	 * have their own request paths.
	 */
	private void setPreference(String name, boolean value) {
		switch (name) {
			case "chatAutocomplete" -> BeaconConfig.chatAutocomplete = value;
			case "autoLoadOnJoin" -> BeaconConfig.autoLoadOnJoin = value;
			case "checkForUpdates" -> BeaconConfig.checkForUpdates = value;
			case "soundEffects" -> BeaconConfig.soundEffects = value;
			default -> throw new IllegalArgumentException("Unknown Beacon preference: " + name);
		}
	}

	/**
	 * Parks the minimized launcher at the position and size measured by the
	 * renderer.
	 */
	private void parkLauncher(JsonObject request) {
		// Each field must be a JSON number and is truncated to int; this method does no range
		// checking before handing the values to BeaconLauncher.park.
		int top = numberValue(requiredValue(request, "top"), "top").intValue();
		int right = numberValue(requiredValue(request, "right"), "right").intValue();
		int size = numberValue(requiredValue(request, "size"), "size").intValue();
		BeaconLauncher.park(top, right, size);
	}

	/**
	 * Applies the first-run setup page's selection (theme, accent, sound and
	 * favourites) and marks onboarding as seen.
	 */
	private void completeOnboarding(JsonObject request) {
		// Every field is optional and only keys present in the request are applied.
		if (request.has("theme")) {
			BeaconConfig.uiTheme = UiPreferences.sanitizeTheme(optionalString(request, "theme", ""));
		}
		if (request.has("accent")) {
			BeaconConfig.accent = UiPreferences.sanitizeAccent(optionalString(request, "accent", ""));
		}
		if (request.has("soundEffects")) {
			// A present but non-boolean soundEffects keeps the current value, because the fallback
			// is the existing setting.
			BeaconConfig.soundEffects = optionalBoolean(request, "soundEffects", BeaconConfig.soundEffects);
		}
		if (request.has("soundVolume")) {
			BeaconConfig.soundVolume = UiPreferences.clampVolume(
				numberValue(requiredValue(request, "soundVolume"), "soundVolume").intValue());
		}
		// A non-array favorites value is ignored. Primitive elements are read as strings, so a
		// number becomes its text, while objects and arrays are skipped. The ids are then resolved
		// against the current module names.
		if (request.has("favorites") && request.get("favorites").isJsonArray()) {
			java.util.List<String> ids = new java.util.ArrayList<>();
			for (JsonElement element : request.getAsJsonArray("favorites")) {
				if (element.isJsonPrimitive()) ids.add(element.getAsString());
			}
			java.util.List<String> moduleNames = new java.util.ArrayList<>();
			for (Module module : moduleManager().getModules()) {
				moduleNames.add(module.getName());
			}
			BeaconConfig.setFavorites(Onboarding.resolveFavorites(ids, moduleNames));
		}
		// The flag is set after all fields have been applied, and the config is saved once for all
		// of them.
		BeaconConfig.onboardingSeen = true;
		BeaconConfig.save();
		// The count is read back after setFavorites, so it reflects the resolved list rather than
		// the raw ids.
		Beacon.LOGGER.info("[Beacon] First-run onboarding completed (theme {}, accent {}, {} favourite(s))",
			BeaconConfig.uiTheme, BeaconConfig.accent, BeaconConfig.getFavoriteList().size());
		// Close the onboarding overlay after a short delay.
		WebUiScreens.scheduleClose(ONBOARDING_CLOSE_TICKS);
	}

	/**
	 * The whole replacement list is built before the module is touched, so one invalid entry
	 * throws and the existing macros stay as they were. Missing fields default to key -1,
	 * mouseButton -1 and stepDelayTicks 0.
	 */
	private void replaceMacros(JsonArray source) {
		List<BeaconMacro> replacement = new ArrayList<>();
		for (JsonElement element : source) {
			if (!element.isJsonObject()) throw new IllegalArgumentException("Every macro must be an object");
			JsonObject input = element.getAsJsonObject();
			BeaconMacro macro = new BeaconMacro(requiredString(input, "name"));
			macro.key = optionalInt(input, "key", -1);
			macro.mouseButton = optionalInt(input, "mouseButton", -1);
			macro.stepDelayTicks = optionalInt(input, "stepDelayTicks", 0);
			// The messages key is optional. When it is present it must be an array of strings; a
			// number such as 5 is rejected rather than converted.
			if (input.has("messages")) {
				for (JsonElement message : requiredArray(input, "messages")) {
					if (!message.isJsonPrimitive() || !message.getAsJsonPrimitive().isString()) {
						throw new IllegalArgumentException("Macro messages must be strings");
					}
					macro.messages.add(message.getAsString());
				}
			}
			replacement.add(macro);
		}
		CommandMacros macros = moduleManager().getByClass(CommandMacros.class);
		// IllegalStateException is also reported to the renderer as a plain error message.
		if (macros == null) throw new IllegalStateException("Macros module is unavailable");
		// A false result from the module is reported as invalid input, with no more detail.
		if (!macros.replaceMacros(replacement)) {
			throw new IllegalArgumentException("Invalid or duplicate macro definition");
		}
	}

	/**
	 * An id must appear in webUiActions() before runWebUiAction is called, so undeclared ids never
	 * reach the provider. An undeclared id and a failed run produce the same message.
	 */
	private static void runModuleAction(Module module, String actionId) {
		if (!(module instanceof WebUiActionProvider provider)) {
			throw new IllegalArgumentException("Module does not expose HTML UI actions: " + module.getName());
		}
		boolean declared = false;
		for (WebUiModuleAction action : provider.webUiActions()) {
			if (action.id().equals(actionId)) {
				declared = true;
				break;
			}
		}
		if (!declared || !provider.runWebUiAction(actionId)) {
			throw new IllegalArgumentException("Unknown action for " + module.getName());
		}
	}

	/**
	 * Modules are scanned in manager order, and the first one that ModuleIds.matches accepts wins.
	 */
	private Module requireModule(JsonObject request) {
		String supplied = requiredString(request, "module");
		for (Module module : moduleManager().getModules()) {
			if (ModuleIds.matches(module.getName(), supplied)) return module;
		}
		throw new IllegalArgumentException("Unknown module: " + supplied);
	}

	/**
	 * Accepts the display name ignoring case, or the exact slug. For example, a setting named
	 * "Range" is found by "range" or "RANGE".
	 */
	private static Setting<?> findSetting(Module module, String name) {
		for (Setting<?> setting : module.getSettings()) {
			if (setting.getName().equalsIgnoreCase(name) || stableId(setting.getName()).equals(name)) {
				return setting;
			}
		}
		throw new IllegalArgumentException("Unknown setting: " + name);
	}

	/**
	 * Called once per lookup, so a manager that later becomes available is used without rebuilding
	 * the bridge.
	 */
	private ModuleManager moduleManager() {
		ModuleManager manager = beacon.getModuleManager();
		if (manager == null) throw new IllegalStateException("Beacon module manager is not ready");
		return manager;
	}

	private static boolean needsSnapshot(String type) {
		// Theme and onboarding requests are answered without a snapshot;
		// every other request returns a fresh one.
		return "state.get".equals(type) || (!type.startsWith("onboarding.")
			&& !"ui.theme.set".equals(type));
	}

	/**
	 * The error key is always present and is null on success; state is added only when requested.
	 * For example, a successful state.get yields {"ok":true,"error":null,"state":{...}}.
	 */
	private String response(boolean ok, String error, boolean includeSnapshot) {
		JsonObject response = new JsonObject();
		response.addProperty("ok", ok);
		if (error == null) response.add("error", JsonNull.INSTANCE);
		else response.addProperty("error", error);
		if (includeSnapshot) response.add("state", snapshot());
		return GSON.toJson(response);
	}

	/**
	 * An explicit null fails with "must be a string", because JsonNull is not a primitive.
	 */
	private static String requiredString(JsonObject object, String name) {
		if (!object.has(name)) throw new IllegalArgumentException("Missing " + name);
		return stringValue(object.get(name), name);
	}

	/**
	 * An explicit JSON null is treated the same as an absent key.
	 */
	private static JsonElement requiredValue(JsonObject object, String name) {
		if (!object.has(name) || object.get(name).isJsonNull()) {
			throw new IllegalArgumentException("Missing " + name);
		}
		return object.get(name);
	}

	private static JsonArray requiredArray(JsonObject object, String name) {
		JsonElement value = requiredValue(object, name);
		if (!value.isJsonArray()) throw new IllegalArgumentException(name + " must be an array");
		return value.getAsJsonArray();
	}

	private static boolean requiredBoolean(JsonObject object, String name) {
		return booleanValue(requiredValue(object, name), name);
	}

	/**
	 * Unlike requiredString, a wrong type silently falls back instead of throwing.
	 */
	private static String optionalString(JsonObject object, String name, String fallback) {
		JsonElement value = object.get(name);
		return value != null && !value.isJsonNull() && value.isJsonPrimitive()
			&& value.getAsJsonPrimitive().isString() ? value.getAsString() : fallback;
	}

	private static boolean optionalBoolean(JsonObject object, String name, boolean fallback) {
		JsonElement value = object.get(name);
		return value != null && !value.isJsonNull() && value.isJsonPrimitive()
			&& value.getAsJsonPrimitive().isBoolean() ? value.getAsBoolean() : fallback;
	}

	private static boolean booleanValue(JsonElement value, String name) {
		if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
			return value.getAsBoolean();
		}
		throw new IllegalArgumentException(name + " must be a boolean");
	}

	/**
	 * A numeric string such as "5" is rejected, because Gson reports string primitives as not
	 * numbers.
	 */
	private static Number numberValue(JsonElement value, String name) {
		if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
			return value.getAsNumber();
		}
		throw new IllegalArgumentException(name + " must be a number");
	}

	private static String stringValue(JsonElement value, String name) {
		if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
			return value.getAsString();
		}
		throw new IllegalArgumentException(name + " must be a string");
	}

	/**
	 * Absence or null gives the fallback, but a present non-number still throws; for example
	 * "key":"A" yields "key must be a number".
	 */
	private static int optionalInt(JsonObject object, String name, int fallback) {
		return object.has(name) && !object.get(name).isJsonNull()
			? numberValue(object.get(name), name).intValue() : fallback;
	}

	private static String stableId(String value) {
		return ModuleIds.slug(value);
	}

	/**
	 * Builds a display label from the constant name: DOUBLE_JUMP becomes "Double Jump" and FAST
	 * becomes "Fast".
	 */
	private static String enumLabel(Enum<?> value) {
		String[] words = value.name().toLowerCase(Locale.ROOT).split("_");
		StringBuilder output = new StringBuilder();
		for (String word : words) {
			if (output.length() > 0) output.append(' ');
			output.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return output.toString();
	}
}
