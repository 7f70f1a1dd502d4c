// Stand-in for Cobblemon's Priority: the order event subscribers run in (highest first).
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
