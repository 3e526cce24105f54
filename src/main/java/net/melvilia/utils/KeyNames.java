/*
 * format maps a GLFW key code to a label in a fixed order. -1 becomes None and printable
 * characters show themselves. Function keys and numpad digits get a computed number, and a fixed
 * set of named keys follows. Any other code falls back to Key plus its number, so every int gets
 * some label.
 */
package net.melvilia.utils;

import static org.lwjgl.glfw.GLFW.*;

/** Readable labels for GLFW key codes. */
public final class KeyNames {

    private KeyNames() {}

    public static String format(int key) {
        // -1 stands for no key; the keybind settings elsewhere in the mod default to it.
        if (key == -1) return "None";
        // Printable keys (' , - . / 0-9 ; = A-Z [ \ ] `) have their character as code.
        if (key > GLFW_KEY_SPACE && key <= GLFW_KEY_GRAVE_ACCENT) return String.valueOf((char) key);
        // Function key codes are consecutive, so F1 gives 1, F12 gives 12, and so on up to F25.
        if (key >= GLFW_KEY_F1 && key <= GLFW_KEY_F25) return "F" + (key - GLFW_KEY_F1 + 1);
        // Numpad digit codes are consecutive too, so the offset from KP_0 is the digit: KP_7 gives
        // Numpad 7.
        if (key >= GLFW_KEY_KP_0 && key <= GLFW_KEY_KP_9) return "Numpad " + (key - GLFW_KEY_KP_0);
        return switch (key) {
            // The printable range above starts strictly after Space, so Space reaches this case
            // and reads Space rather than a blank.
            case GLFW_KEY_SPACE -> "Space";
            case GLFW_KEY_ENTER -> "Enter";
            case GLFW_KEY_ESCAPE -> "Escape";
            case GLFW_KEY_TAB -> "Tab";
            case GLFW_KEY_BACKSPACE -> "Backspace";
            case GLFW_KEY_INSERT -> "Insert";
            case GLFW_KEY_DELETE -> "Delete";
            case GLFW_KEY_HOME -> "Home";
            case GLFW_KEY_END -> "End";
            case GLFW_KEY_PAGE_UP -> "Page Up";
            case GLFW_KEY_PAGE_DOWN -> "Page Down";
            case GLFW_KEY_UP -> "Up";
            case GLFW_KEY_DOWN -> "Down";
            case GLFW_KEY_LEFT -> "Left";
            case GLFW_KEY_RIGHT -> "Right";
            case GLFW_KEY_LEFT_SHIFT -> "Left Shift";
            case GLFW_KEY_RIGHT_SHIFT -> "Right Shift";
            case GLFW_KEY_LEFT_CONTROL -> "Left Ctrl";
            case GLFW_KEY_RIGHT_CONTROL -> "Right Ctrl";
            case GLFW_KEY_LEFT_ALT -> "Left Alt";
            case GLFW_KEY_RIGHT_ALT -> "Right Alt";
            case GLFW_KEY_CAPS_LOCK -> "Caps Lock";
            // Numpad operators and any other unlisted key show their raw code, such as Key 334.
            default -> "Key " + key;
        };
    }
}
