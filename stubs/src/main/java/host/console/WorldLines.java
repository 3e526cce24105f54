// Host code (console client): input lines of this topic; filled in by the helper that owns it.
package host.console;

final class WorldLines {
    private WorldLines() {}

    static void register() {}
}
