package container

/**
 * The home page container's look: its background colour resource, or null to keep the current one.
 */
data class ContainerState(val backgroundColor: Int?)
