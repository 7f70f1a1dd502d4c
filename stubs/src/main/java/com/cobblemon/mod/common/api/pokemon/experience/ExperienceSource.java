// Stand-in for Cobblemon's ExperienceSource: where gained experience comes from.
package com.cobblemon.mod.common.api.pokemon.experience;

public interface ExperienceSource {
}
