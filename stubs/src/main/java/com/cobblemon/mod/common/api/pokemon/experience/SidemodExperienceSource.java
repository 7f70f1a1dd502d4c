// Stand-in for Cobblemon's SidemodExperienceSource: experience granted by another mod.
package com.cobblemon.mod.common.api.pokemon.experience;

public record SidemodExperienceSource(String sidemodId) implements ExperienceSource {
}
