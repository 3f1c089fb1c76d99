package com.jalberix.wialon.presentation.map.base.vtm

import org.oscim.layers.Layer
import org.oscim.map.Map

// Layer without content, holding a layer slot until the real layer is set
class VtmEmptyInitLayer(map: Map?) : Layer(map)
