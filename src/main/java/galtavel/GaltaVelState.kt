package galtavel

import com.elvalia.croprectlib.util.model.Corner
import com.elvalia.croprectlib.util.model.Edge

/**
 * Idle and None states, plus drag states holding a var Corner or Edge.
 */
sealed class GaltaVelState {
    object Idle : GaltaVelState()
    object None : GaltaVelState()
    data class DraggingCorner(var corner: Corner) : GaltaVelState()
    data class DraggingEdge(var edge: Edge) : GaltaVelState()
}
