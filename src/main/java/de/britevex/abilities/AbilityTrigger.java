/*
 * Names the input gestures and combat situations an ability can be bound to.
 */
package de.britevex.abilities;

public enum AbilityTrigger {

    RIGHT_CLICK,
    LEFT_CLICK,
    SHIFT_RIGHT_CLICK,
    SHIFT_LEFT_CLICK,
    DOUBLE_RIGHT_CLICK,
    FALL_ATTACK,
    BLOCK,
    SHIFT_BLOCK

}
