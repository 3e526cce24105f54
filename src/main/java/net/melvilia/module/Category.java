package net.melvilia.module;

/**
 * The groups modules are listed under; each matches a package in {@code modules/}.
 */
public enum Category {
    FUN("Fun"),
    MISC("Misc"),
    RENDER("Render"),
    UTILITY("Utility"),
    WORLD("World");

    private final String name;

    Category(String name) { this.name = name; }

    public String getName() { return name; }
}
