/*
 * Supplies the fixed list of map layer names. Each call builds a new mutable list with the same
 * six names in the same order, so a caller can change its copy without affecting other callers.
 */
package com.jalberix.wialon.data.repository

import com.jalberix.wialon.domain.repository.MapLayersRepository
import javax.inject.Inject

internal class MapLayersRepositoryImpl @Inject constructor(): MapLayersRepository {
    override fun loadLayers(): MutableList<String> {
        val possibleLayers = mutableListOf<String>()
        possibleLayers.add("Jalberix Maps")
        possibleLayers.add("OpenStreetMap")
        possibleLayers.add("Google Default")
        possibleLayers.add("Google Satellite")
        possibleLayers.add("Google Terrain")
        possibleLayers.add("Google Hybrid")

        return possibleLayers
    }
}
