// Stand-in for the Minecraft client class of this name: GLFW key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int UNKNOWN = -1, KEY_SPACE = 32, KEY_SLASH = 47, KEY_0 = 48, KEY_A = 65, KEY_E = 69, KEY_Q = 81,
            KEY_T = 84, KEY_ESCAPE = 256, KEY_RETURN = 257, KEY_TAB = 258, KEY_BACKSPACE = 259, KEY_RIGHT = 262,
            KEY_LEFT = 263, KEY_DOWN = 264, KEY_UP = 265, KEY_F1 = 290, KEY_NUMPADENTER = 335, KEY_LSHIFT = 340,
            KEY_LCONTROL = 341, KEY_RSHIFT = 344;
    public static final int MOUSE_BUTTON_LEFT = 0, MOUSE_BUTTON_RIGHT = 1, MOUSE_BUTTON_MIDDLE = 2;

    private InputConstants() {}
}
