// Stand-in for Minecraft's Items: the items the game's lines hold.
package net.minecraft.world.item;

public class Items {
    /**
     * A plain Item here; Minecraft's shield is a ShieldItem.
     */
    public static final Item SHIELD = new Item();
    public static final Item BOW = new BowItem();
    public static final Item CROSSBOW = new CrossbowItem();
    public static final Item TRIDENT = new TridentItem();
    public static final Item FISHING_ROD = new FishingRodItem();
    public static final Item IRON_HOE = new HoeItem();
    public static final Item IRON_SHOVEL = new ShovelItem();
    public static final Item IRON_AXE = new AxeItem();
    public static final Item IRON_PICKAXE = new Item();
}
