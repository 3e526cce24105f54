// Stand-in for the Minecraft client class of this name: the first-time tutorial hints.
package net.minecraft.client.tutorial;

public enum TutorialSteps { MOVEMENT, NONE }
