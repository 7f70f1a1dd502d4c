// Stand-in for Minecraft's GoalSelector (class_1355): a mob's goal or target selector. The mod only
// reaches it through an accessor; no goals are added, so it holds none.
package net.minecraft;

public class class_1355 {
}
