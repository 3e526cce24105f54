package net.melvilia.webui;

/** A button in a module's HTML UI card; a destructive one asks before it runs. */
public record WebUiModuleAction(String id, String label, String description, boolean destructive) {
}
