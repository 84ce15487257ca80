// Stand-in for Minecraft's FoodData: food, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5f;
    private float exhaustionLevel;

    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int v) { foodLevel = Math.max(0, Math.min(20, v)); }
    public float getSaturationLevel() { return saturationLevel; }
    public void setSaturation(float v) { saturationLevel = Math.max(0f, Math.min(v, foodLevel)); }
    public float getExhaustionLevel() { return exhaustionLevel; }
    public void addExhaustion(float v) { exhaustionLevel = Math.min(exhaustionLevel + v, 40f); }

    /** Every 4 exhaustion costs a point of saturation, then of food. */
    public void tick() {
        // Only drains food here, while Minecraft's tick also heals a well-fed player and starves
        // one with no food.
        if (exhaustionLevel > 4f) {
            exhaustionLevel -= 4f;
            if (saturationLevel > 0f) saturationLevel = Math.max(0f, saturationLevel - 1f);
            else foodLevel = Math.max(0, foodLevel - 1);
        }
    }
}
