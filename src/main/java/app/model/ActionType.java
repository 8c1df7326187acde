/*
 * Lists the three action kinds, SWITCH, ARROW and NONE, that CommonItem stores in actionType.
 */
package app.model;

public enum ActionType {
    SWITCH,
    ARROW,
    NONE,
}
