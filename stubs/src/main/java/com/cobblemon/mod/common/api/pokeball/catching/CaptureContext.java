// Stand-in for Cobblemon's CaptureContext: the outcome of a capture calculation.
package com.cobblemon.mod.common.api.pokeball.catching;

public record CaptureContext(int numberOfShakes, boolean isSuccessfulCapture, boolean isCriticalCapture) {
}
