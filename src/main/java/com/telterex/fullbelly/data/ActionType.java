package com.telterex.fullbelly.data;

/**
 * Kinds of player action that can cost hunger, handed to FatigueProcessor.dispatch by the event
 * handlers.
 */
public enum ActionType {
    // 移动与状态
    MOVE_WALK,              // 普通行走 (通过坐标变化和非特殊状态触发)
    MOVE_SPRINT,            // 疾跑 (玩家处于疾跑状态)
    MOVE_SNEAK,             // 潜行移动 (处于潜行状态下移动)
    MOVE_SWIM,              // 水面游泳
    MOVE_SWIM_FAST,         // 水面快速游泳
    MOVE_SWIM_UNDERWATER,   // 水下潜泳
    MOVE_SWIM_UNDERWATER_FAST, // 水下快速潜泳
    HOLD_BREATH,            // 憋气
    MOVE_CLIMB,             // 梯子/藤蔓等可攀爬方块攀爬
    MOVE_FLY_ELYTRA,        // 鞘翅飞行

    // 基础与普通战斗
    JUMP,                   // 跳跃
    ATTACK_MELEE,           // 近战攻击
    ATTACK_CRITICAL,        // 暴击 (在空中且未受致盲影响时触发)

    // 工具使用
    TOOL_MINE,              // 使用锄/铲/斧等工具处理方块 (对接 BlockEvent)
    TOOL_FISH_CAST,         // 钓鱼抛竿
    TOOL_FISH_REEL,         // 钓鱼收线

    // 建造
    BLOCK_PLACE,            // 放置方块 (对接 BlockEvent)

    // 防御与格挡
    HURT_TAKEN,             // 玩家受伤
    BLOCK_SUCCESS,          // 盾牌格挡成功
    BLOCK_HOLDING,          // 举盾防御 (维持举盾状态的持续消耗)

    // 远程武器 (弓/弩/三叉戟)
    BOW_CHARGE,             // 拉弓蓄力
    BOW_SHOOT,              // 弓射击
    CROSSBOW_LOAD,          // 弩装填
    CROSSBOW_FIRE,          // 弩发射
    TRIDENT_CHARGE,         // 三叉戟蓄力
    TRIDENT_THROW,          // 三叉戟投掷

    // 环境与意外
    FALL_IMPACT,            // 落地冲击
    NATURAL_DRAIN;          // 自然消耗 (每tick触发，和平模式下不触发)

    /**
     * Chinese display label for each constant. The switch has no default, so a new constant
     * without a case here fails to compile.
     */
    public String getDescription() {
        return switch (this) {
            case MOVE_WALK -> "行走";
            case MOVE_SPRINT -> "奔跑";
            case MOVE_SNEAK -> "潜行";
            case MOVE_SWIM -> "自由泳";
            case MOVE_SWIM_FAST -> "快速自由泳";
            case MOVE_SWIM_UNDERWATER -> "潜泳";
            case MOVE_SWIM_UNDERWATER_FAST -> "快速潜泳";
            case HOLD_BREATH -> "憋气";
            case MOVE_CLIMB -> "攀爬";
            case MOVE_FLY_ELYTRA -> "鞘翅飞行";
            case JUMP -> "跳跃";
            case ATTACK_MELEE -> "近战攻击";
            case ATTACK_CRITICAL -> "暴击";
            case TOOL_MINE -> "工具挖掘";
            case TOOL_FISH_CAST -> "钓鱼抛竿";
            case TOOL_FISH_REEL -> "钓鱼收线";
            case BLOCK_PLACE -> "放置方块";
            case HURT_TAKEN -> "受伤";
            case BLOCK_SUCCESS -> "格挡成功";
            case BLOCK_HOLDING -> "举盾维持";
            case BOW_CHARGE -> "拉弓蓄力";
            case BOW_SHOOT -> "弓射击";
            case CROSSBOW_LOAD -> "弩装填";
            case CROSSBOW_FIRE -> "弩发射";
            case TRIDENT_CHARGE -> "三叉戟蓄力";
            case TRIDENT_THROW -> "三叉戟投掷";
            case FALL_IMPACT -> "落地冲击";
            case NATURAL_DRAIN -> "自然消耗";
        };
    }
}
