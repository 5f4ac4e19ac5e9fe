// Stand-in for Minecraft's FoodData: each 4.0 of exhaustion takes a point of saturation, then of food.
package net.minecraft.world.food;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;
    private float exhaustionLevel;

    public void addExhaustion(float exhaustion) {
        // No cap here; Minecraft clamps exhaustion at 40.
        exhaustionLevel += exhaustion;
    }

    /**
     * Skips Minecraft's healing and starvation damage.
     */
    public void tick(Player player) {
        if (exhaustionLevel >= 4.0f) {
            exhaustionLevel -= 4.0f;
            if (saturationLevel > 0) {
                saturationLevel = Math.max(saturationLevel - 1.0f, 0);
            } else if (player.level().getDifficulty() != Difficulty.PEACEFUL) {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getExhaustionLevel() {
        return exhaustionLevel;
    }
}
