// Stand-in for the Minecraft class of this name: hunger.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = Math.max(0, Math.min(20, level)); }
    public boolean needsFood() { return foodLevel < 20; }
    public void eat(int nutrition) { setFoodLevel(foodLevel + nutrition); }
}
